/*
 * Static getters and setters over the private "wifi_settings" preferences, reached through
 * AppContext, where missing keys read as 0. Writes use apply, so a read sees them at once while
 * they reach disk later.
 */
package h.f.a.j;

import android.content.Context;
import android.content.SharedPreferences;

import f.b.c.AppContext;

/**
 * The app's own settings, in one SharedPreferences file.
 */
public class SpUtils {
    public static final String NAME = "wifi_settings";

    private static SharedPreferences sp() {
        return AppContext.context().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static String trimText(String text) {
        // Null stays null instead of throwing.
        return text == null ? null : text.trim();
    }
}
