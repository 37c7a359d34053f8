/*
 * Adds a grey placeholder naming the ad id and a close label whose tap reports this ad closed to
 * the shared manager.
 */
package app.mediation.core.ad;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import app.mediation.core.MediationFactory;
import app.mediation.core.ad.bean.AdBean;
import app.mediation.core.ad.intf.IMediationMgr;
import app.mediation.core.ad.intf.ISplashAd;

/**
 * Stand-in for the mediation SDK's splash ad: a plain placeholder with a close button, which
 * reports the close through the manager.
 */
public class SplashAd implements ISplashAd {

    @Override
    public void showSplash(AdBean ad, ViewGroup container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("AD " + ad.adId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        container.addView(placeholder, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView close = new TextView(container.getContext());
        close.setText("关闭");
        close.setPadding(32, 32, 32, 32);
        close.setOnClickListener(v -> MediationFactory.getInstance().createInstance(IMediationMgr.class).notifyAdClosed(ad));
        container.addView(close);
    }
}
