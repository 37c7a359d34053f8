package app.mediation.core.ad.intf;

/**
 * Stand-in for the mediation SDK's ad info.
 */
public interface IAdInfo {
    String getAdId();
}
