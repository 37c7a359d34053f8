/*
 * Builds shareable URIs for files through this provider, whose authority is the app's package name
 * plus a fixed suffix. From Android N on it returns a content URI; earlier versions get a plain
 * file URI.
 */
package cm.wallpaper.provider;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import app.wallpaper.WallpaperFactory;

import java.io.File;

public class WallFileProvider extends FileProvider {

    /**
     * 本 FileProvider 的 authority
     */
    public static String getAuthority() {
        return WallpaperFactory.getApplication().getPackageName() + ".wall.fileprovider";
    }

    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return WallFileProvider.getUriForFile(context, getAuthority(), file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
