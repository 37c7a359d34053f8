/*
 * Stores listeners, ignoring the activity; a close reaches every stored one with null cm.
 */
package app.mediation.core.ad;

import android.app.Activity;

import app.mediation.core.ad.intf.IAdInfo;
import app.mediation.core.ad.intf.IMediationMgr;
import app.mediation.core.ad.listener.SimpleAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the mediation SDK's manager.
 */
public class MediationMgr implements IMediationMgr {
    private final List<SimpleAdListener> mListeners = new ArrayList<>();

    @Override
    public void addListener(Activity activity, SimpleAdListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void notifyAdClosed(IAdInfo adInfo) {
        for (SimpleAdListener listener : new ArrayList<>(mListeners)) {
            listener.onAdClosed(adInfo, null);
        }
    }
}
