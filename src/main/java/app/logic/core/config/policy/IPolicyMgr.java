package app.logic.core.config.policy;

/**
 * Whether the user agreed to the privacy policy.
 */
public interface IPolicyMgr {
    boolean isPolicyAgreed();

    void setPolicyAgreed();
}
