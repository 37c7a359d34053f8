package app.wallpaper;

import android.app.Application;

import app.wallpaper.core.IWallpaperMgr;
import app.wallpaper.core.WallpaperMgr;

/**
 * Gives the wallpaper manager, the same instance to every caller, and the application that the
 * app hands in at start.
 */
public class WallpaperFactory {
    private static final WallpaperFactory sInstance = new WallpaperFactory();
    private static Application sApplication;
    private IWallpaperMgr mWallpaperMgr;

    public static WallpaperFactory getInstance() {
        return sInstance;
    }

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public synchronized <T> T createInstance(Class<T> cls) {
        if (mWallpaperMgr == null) {
            mWallpaperMgr = new WallpaperMgr();
        }
        return cls.cast(mWallpaperMgr);
    }
}
