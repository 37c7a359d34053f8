/*
 * A screen with no layout of its own that opens the system live wallpaper picker as soon as it is
 * created and closes when the picker returns. It preselects one of two wallpaper services based on
 * the wallpaper type. On ROMs that RomUtils flags as special, it targets the second matching
 * picker directly and also closes when the manager reports success. If the picker cannot be
 * opened, it shows a toast and closes.
 */
package cm.wallpaper.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.lib.utils.RomUtils;
import app.lib.view.BaseActivity;
import app.wallpaper.WallpaperFactory;
import app.wallpaper.core.IWallpaperMgr;
import app.wallpaper.core.IWallpaperSetListener;

import base.tools.android.utils.ToastUtils;

import cm.wallpaper.core.LiveVideoService;
import cm.wallpaper.core.LiveWallPaperService;

import java.util.List;

/**
 * 设置壁纸
 */
public class WallSettingActivity extends BaseActivity {

    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, WallSettingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public boolean openLiveWallpaperPicker() {
        try {
            IWallpaperMgr settings = WallpaperFactory.getInstance().createInstance(IWallpaperMgr.class);
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            Class<?> cls = LiveWallPaperService.class;
            // Type 1 selects LiveWallPaperService; any other type selects the video service.
            if (settings.getWallpaperType() != 1) {
                cls = LiveVideoService.class;
            }
            intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, cls)
            );
            // Lists the activities that can handle the picker intent, in the order the package
            // manager returns them.
            List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // With a flagged ROM and, say, three matches, index 1 is launched explicitly. The
            // listener removes itself before finishing, so it acts on only one success report.
            if (RomUtils.isSpecialRom() && list.size() > 1) {
                ResolveInfo resolveInfo = list.get(1);
                intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                WallpaperFactory.getInstance().createInstance(IWallpaperMgr.class).addListener(this, new IWallpaperSetListener() {
                    @Override
                    public void onSuccess() {
                        WallpaperFactory.getInstance().createInstance(IWallpaperMgr.class).removeListener(this);
                        finish();
                    }

                    @Override
                    public void onRequest(Context context) {

                    }
                });
            }
            // Request code 2 ties the picker's result back to onActivityResult.
            startActivityForResult(intent, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ToastUtils.show(Toast.makeText(this, "开启失败", Toast.LENGTH_SHORT));
            } catch (Exception ignored) {
            }
            finish();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IWallpaperMgr settings = WallpaperFactory.getInstance().createInstance(IWallpaperMgr.class);
        // Only the picker's result is handled: the manager gets this activity for its result
        // handling, and then the screen closes whatever the result code.
        if (requestCode == 2) {
            settings.onSettingResult(this);
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openLiveWallpaperPicker();
    }
}
