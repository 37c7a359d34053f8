package app.wallpaper.core;

import android.content.Context;

public interface IWallpaperSetListener {
    /** The app's wallpaper was set. */
    void onSuccess();

    void onRequest(Context context);
}
