package f.e.a;

import f.e.a.b.d.AdService;

/**
 * Stand-in for the ad SDK's factory, which can't be had here: it gives the one AdService.
 */
public class AdFactory {
    private static final AdFactory sInstance = new AdFactory();
    private final AdService mAdService = new AdService();

    public static AdFactory getInstance() {
        return sInstance;
    }

    public <T> T getService(Class<T> cls) {
        return cls.cast(mAdService);
    }
}
