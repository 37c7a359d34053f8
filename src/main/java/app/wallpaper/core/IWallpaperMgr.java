package app.wallpaper.core;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * The video wallpaper's settings: the applied and the preview video, voice, type and state.
 */
public interface IWallpaperMgr {
    Uri getVideoUri();

    Uri getPreviewVideoUri();

    void setPreviewVideoUri(Uri uri);

    /** Makes the preview video the applied one and tells the WallpaperChangeListeners. */
    void applyPreviewVideo();

    boolean isVoiceOn();

    /** 1 for LiveWallPaperService, any other value for LiveVideoService. */
    int getWallpaperType();

    void markPreviewing();

    /** Records the wallpaper as set and tells the IWallpaperSetListeners. */
    void markWallpaperSet();

    /** Called with the result of the system chooser. */
    void onSettingResult(Activity activity);

    void addListener(Context context, IWallpaperSetListener listener);

    void removeListener(IWallpaperSetListener listener);

    void addWallpaperChangeListener(WallpaperChangeListener listener);

    void removeWallpaperChangeListener(WallpaperChangeListener listener);

    interface WallpaperChangeListener {
        void onWallpaperChanged();
    }
}
