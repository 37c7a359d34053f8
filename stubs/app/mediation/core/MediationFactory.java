package app.mediation.core;

import app.mediation.core.ad.MediationMgr;

/**
 * Stand-in for the mediation SDK's factory, which can't be had here: it gives the one
 * IMediationMgr.
 */
public class MediationFactory {
    private static final MediationFactory sInstance = new MediationFactory();
    private final MediationMgr mMediationMgr = new MediationMgr();

    public static MediationFactory getInstance() {
        return sInstance;
    }

    public <T> T createInstance(Class<T> cls) {
        return cls.cast(mMediationMgr);
    }
}
