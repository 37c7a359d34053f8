package app.lib.utils;

import android.os.Build;

public class RomUtils {
    /** Makers whose ROMs put their own live wallpaper chooser in front of the system one. */
    private static final String[] SPECIAL_MAKERS = {"xiaomi", "huawei", "oppo", "vivo"};

    public static boolean isSpecialRom() {
        for (String maker : SPECIAL_MAKERS) {
            if (maker.equalsIgnoreCase(Build.MANUFACTURER)) {
                return true;
            }
        }
        return false;
    }
}
