package app.mediation.core.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the mediation SDK's context helper.
 */
public class ContextUtils {

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
