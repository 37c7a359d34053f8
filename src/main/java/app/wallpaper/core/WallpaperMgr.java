/*
 * Persists the video wallpaper's settings in the private "wallpaper" preferences of the
 * application that WallpaperFactory holds, so WallpaperFactory.setApplication must run before any
 * call. Videos are kept as URI strings: a preview is stored first, then applyPreviewVideo copies
 * it to the applied key and notifies the change listeners. The state key moves to previewing, then
 * to set, either through markWallpaperSet directly or when onSettingResult finds this app's own
 * live wallpaper active. Reaching set notifies the set listeners. Both listener lists live only in
 * this instance, not in the preferences.
 */
package app.wallpaper.core;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import app.wallpaper.WallpaperFactory;

import java.util.ArrayList;
import java.util.List;

public class WallpaperMgr implements IWallpaperMgr {
    public static final String NAME = "wallpaper";
    public static final String KEY_VIDEO = "video_uri";
    public static final String KEY_PREVIEW_VIDEO = "preview_video_uri";
    public static final String KEY_VOICE = "voice_on";
    public static final String KEY_TYPE = "wallpaper_type";
    public static final String KEY_STATE = "wallpaper_state";
    public static final int STATE_PREVIEWING = 1;
    public static final int STATE_SET = 2;

    /**
     * Plain unsynchronized lists that allow duplicates: a listener added twice is called twice,
     * and one remove drops only one copy.
     */
    private final List<IWallpaperSetListener> mSetListeners = new ArrayList<>();
    private final List<WallpaperChangeListener> mChangeListeners = new ArrayList<>();

    private SharedPreferences sp() {
        return WallpaperFactory.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    private Uri getUri(String key) {
        String uri = sp().getString(key, null);
        // A missing key gives null, not an empty Uri.
        return uri == null ? null : Uri.parse(uri);
    }

    @Override
    public Uri getVideoUri() {
        return getUri(KEY_VIDEO);
    }

    @Override
    public Uri getPreviewVideoUri() {
        return getUri(KEY_PREVIEW_VIDEO);
    }

    @Override
    public void setPreviewVideoUri(Uri uri) {
        // Putting null removes the key from SharedPreferences, so later reads of the preview
        // return null.
        sp().edit().putString(KEY_PREVIEW_VIDEO, uri == null ? null : uri.toString()).apply();
    }

    @Override
    public void applyPreviewVideo() {
        // Copies the stored string, not a parsed Uri; with no preview stored, the null removes the
        // applied video too. Listeners are called from a copy of the list, so one can unregister
        // itself during its callback.
        sp().edit().putString(KEY_VIDEO, sp().getString(KEY_PREVIEW_VIDEO, null)).apply();
        for (WallpaperChangeListener listener : new ArrayList<>(mChangeListeners)) {
            listener.onWallpaperChanged();
        }
    }

    @Override
    public boolean isVoiceOn() {
        return sp().getBoolean(KEY_VOICE, false);
    }

    @Override
    public int getWallpaperType() {
        // 0 when never stored, which selects LiveVideoService.
        return sp().getInt(KEY_TYPE, 0);
    }

    @Override
    public void markPreviewing() {
        sp().edit().putInt(KEY_STATE, STATE_PREVIEWING).apply();
    }

    @Override
    public void markWallpaperSet() {
        sp().edit().putInt(KEY_STATE, STATE_SET).apply();
        // A listener may remove itself in onSuccess.
        for (IWallpaperSetListener listener : new ArrayList<>(mSetListeners)) {
            listener.onSuccess();
        }
    }

    @Override
    public void onSettingResult(Activity activity) {
        WallpaperInfo info = WallpaperManager.getInstance(activity).getWallpaperInfo();
        // Only a live wallpaper from this app's package counts; a static wallpaper gives null info
        // and changes nothing.
        if (info != null && activity.getPackageName().equals(info.getPackageName())) {
            markWallpaperSet();
        }
    }

    @Override
    public void addListener(Context context, IWallpaperSetListener listener) {
        // The context argument is not used by this implementation.
        mSetListeners.add(listener);
    }

    @Override
    public void removeListener(IWallpaperSetListener listener) {
        mSetListeners.remove(listener);
    }

    @Override
    public void addWallpaperChangeListener(WallpaperChangeListener listener) {
        mChangeListeners.add(listener);
    }

    @Override
    public void removeWallpaperChangeListener(WallpaperChangeListener listener) {
        mChangeListeners.remove(listener);
    }
}
