package app.mediation.core.ad.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mediation.core.ad.intf.IAdInfo;

/**
 * Stand-in for the mediation SDK's ad listener, with empty callbacks to override.
 */
public class SimpleAdListener {

    public void onAdClicked(@NonNull IAdInfo adInfo, @Nullable Object cm) {
    }

    public void onAdClosed(@NonNull IAdInfo adInfo, Object cm) {
    }
}
