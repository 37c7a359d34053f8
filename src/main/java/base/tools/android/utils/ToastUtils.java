/*
 * Shows a toast the caller has already built; nothing is created here.
 */
package base.tools.android.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void show(Toast toast) {
        toast.show();
    }
}
