package app.logic.utils;

import android.util.Log;

/**
 * Logs what the user does with the policy dialog.
 */
public class PolicyLog {
    public static final String TAG = "PolicyLog";

    public static void logShow() {
        Log.i(TAG, "show");
    }

    public static void logClick(String action) {
        Log.i(TAG, "click " + action);
    }
}
