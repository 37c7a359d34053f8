/*
 * Lazily creates one PolicyMgr under the factory's lock and returns it cast to the requested
 * class, so every caller shares that one object.
 */
package app.logic;

import app.logic.core.config.policy.IPolicyMgr;
import app.logic.core.config.policy.PolicyMgr;

/**
 * Gives this module's managers; every caller gets the same instance.
 */
public class LogicFactory {
    private static final LogicFactory sInstance = new LogicFactory();
    private IPolicyMgr mPolicyMgr;

    public static LogicFactory getInstance() {
        return sInstance;
    }

    public synchronized <T> T createInstance(Class<T> cls) {
        if (mPolicyMgr == null) {
            mPolicyMgr = new PolicyMgr();
        }
        // A class that PolicyMgr does not implement throws ClassCastException here.
        return cls.cast(mPolicyMgr);
    }
}
