/*
 * Looks up a string resource through AppContext, which must be initialized first.
 */
package h.f.a.j;

import f.b.c.AppContext;

public class ResUtils {

    public static String getString(int resId) {
        return AppContext.context().getString(resId);
    }
}
