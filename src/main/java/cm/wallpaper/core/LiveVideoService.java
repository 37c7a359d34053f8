/*
 * A live wallpaper service that loops a video on the wallpaper surface. Each engine registers with
 * the wallpaper manager as a change listener. It rebuilds its MediaPlayer when the surface is
 * created or the wallpaper changes, and pauses or resumes it as visibility changes. On destroy it
 * releases the player and unregisters, and a preview engine prefers the preview video URI, falling
 * back to the saved one.
 */
package cm.wallpaper.core;

import android.media.MediaPlayer;
import android.net.Uri;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.WallpaperFactory;
import app.wallpaper.core.IWallpaperMgr;

import base.tools.android.utils.MediaPlayerUtils;

/**
 * 动态壁纸核心代码
 */
public class LiveVideoService extends WallpaperService {
    /**
     * Shared by every engine and set in the service's onCreate, which runs before the system asks
     * for any engine.
     */
    public IWallpaperMgr settings;

    @Override
    public void onCreate() {
        super.onCreate();
        settings = WallpaperFactory.getInstance().createInstance(IWallpaperMgr.class);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine implements IWallpaperMgr.WallpaperChangeListener {
        public SurfaceHolder surfaceHolder;
        public MediaPlayer mediaPlayer;

        @Override
        public void onWallpaperChanged() {
            startPlayback();
        }

        /**
         * Rebuilds the player from scratch. Called when the surface is created and whenever the
         * wallpaper changes. While the wallpaper is visible the new player starts at once.
         */
        public final void startPlayback() {
            try {
                // The old player is released first, so a rebuild never leaves two players drawing
                // to the same surface.
                releasePlayer();
                //获取视频地址
                Uri uri = null;
                if (isPreview()) {
                    uri = settings.getPreviewVideoUri();
                }
                if (uri == null) {
                    uri = settings.getVideoUri();
                }
                // With no URI the engine is left without a player, and visibility changes then do
                // nothing.
                if (uri == null) {
                    return;
                }
                //设置播放组件
                mediaPlayer = MediaPlayerUtils.create(getApplicationContext(), uri);
                // surfaceHolder is assigned in onSurfaceCreated before its call here; if a change
                // notification came earlier, this would throw and the exception would be caught
                // below.
                mediaPlayer.setSurface(surfaceHolder.getSurface());
                mediaPlayer.setLooping(true);
                applyVolume(settings.isVoiceOn());
                if (isVisible()) {
                    mediaPlayer.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void releasePlayer() {
            try {
                if (mediaPlayer == null) {
                    return;
                }
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception ignored) {
            }
        }

        public final void applyVolume(boolean hasVolume) {
            if (mediaPlayer != null) {
                // Volume is all or nothing, 1 when sound is on and 0 when muted, applied equally
                // to both channels.
                float volume = hasVolume ? 1 : 0;
                mediaPlayer.setVolume(volume, volume);
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // The preview engine and the real wallpaper engine report different states to the
            // manager.
            if (!isPreview()) {
                settings.markWallpaperSet();
            } else {
                settings.markPreviewing();
            }
            settings.addWallpaperChangeListener(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            releasePlayer();
            settings.removeWallpaperChangeListener(this);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder surfaceHolder) {
            super.onSurfaceCreated(surfaceHolder);
            this.surfaceHolder = surfaceHolder;
            startPlayback();
        }
    }
}
