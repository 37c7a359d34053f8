package app.mediation.core.ad.intf;

import android.view.ViewGroup;

import app.mediation.core.ad.bean.AdBean;

/**
 * Stand-in for the mediation SDK's splash ad, which shows itself in a container.
 */
public interface ISplashAd {
    void showSplash(AdBean ad, ViewGroup container);
}
