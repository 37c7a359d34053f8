/*
 * Plays the chosen video in a looping preview and lets the user apply it as the wallpaper. The
 * video comes from the wallpaper manager, using the preview URI first and then the saved one. The
 * apply button has the manager apply the preview and mark the wallpaper set, then closes. Playback
 * follows the activity lifecycle through pause, resume and stop.
 */
package cm.wallpaper.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import app.lib.view.BaseActivity;
import app.wallpaper.WallpaperFactory;
import app.wallpaper.core.IWallpaperMgr;

import cm.wallpaper.R;

/**
 * 自定义视频壁纸预览界面
 */
public class CustomVideoWallPreviewActivity extends BaseActivity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CustomVideoWallPreviewActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_wall_preview);
        IWallpaperMgr settings = WallpaperFactory.getInstance().createInstance(IWallpaperMgr.class);
        videoView = findViewById(R.id.video_view);
        Uri uri = settings.getPreviewVideoUri();
        if (uri == null) {
            uri = settings.getVideoUri();
        }
        videoView.setVideoURI(uri);
        // Restarting on completion makes the video loop, and the prepared listener starts playback
        // as soon as the video is ready.
        videoView.setOnCompletionListener((MediaPlayer mediaPlayer) -> videoView.start());
        videoView.setOnPreparedListener((MediaPlayer mediaPlayer) -> videoView.start());

        int statusBarHeight = 0;
        // The status bar height comes from the platform's status_bar_height dimension. If it
        // cannot be found, the spacer view keeps the height from its layout.
        int resourceId = getApplicationContext().getResources().getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
        );
        if (resourceId > 0) {
            statusBarHeight = getApplicationContext().
                    getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight != 0) {
            View statusView = findViewById(R.id.view_status);
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            layoutParams.height = statusBarHeight;
            statusView.setLayoutParams(layoutParams);
        }

        findViewById(R.id.tv_apply).setOnClickListener(v -> {
            settings.markPreviewing();
            settings.applyPreviewVideo();
            settings.markWallpaperSet();
            finish();
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopPlayback ends playback and frees the video player when the screen is destroyed.
        videoView.stopPlayback();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView.resume();
    }
}
