/*
 * Converts dp to pixels with rounding: 10 dp at density 2.75 gives 27.5, which rounds to 28.
 */
package f.a.e;

import android.content.Context;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
