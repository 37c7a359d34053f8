package app.mediation.core.ad.bean;

import app.mediation.core.ad.intf.IAdInfo;

/**
 * Stand-in for the mediation SDK's ad bean.
 */
public class AdBean implements IAdInfo {
    public String adId;

    public AdBean(String adId) {
        this.adId = adId;
    }

    @Override
    public String getAdId() {
        return adId;
    }
}
