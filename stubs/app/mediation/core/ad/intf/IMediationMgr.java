package app.mediation.core.ad.intf;

import android.app.Activity;

import app.mediation.core.ad.listener.SimpleAdListener;

/**
 * Stand-in for the mediation SDK's manager: listeners hear of the ads' closes.
 */
public interface IMediationMgr {
    void addListener(Activity activity, SimpleAdListener listener);

    /** Reported by an ad when the user closes it. */
    void notifyAdClosed(IAdInfo adInfo);
}
