package f.e.a.b.d;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's ad service, which can't be had here: no ad is loaded, the container
 * gets one plain placeholder view for the key.
 */
public class AdService {

    public boolean showAd(String key, ViewGroup container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("AD " + key);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setMinHeight(160);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        container.removeAllViews();
        container.addView(placeholder);
        return true;
    }
}
