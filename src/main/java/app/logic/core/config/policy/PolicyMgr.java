/*
 * Stores the privacy-policy consent as one boolean in the private "policy" preferences file,
 * reached through AppContext, so AppContext.init must run before any call. A missing key reads as
 * false, and setPolicyAgreed only ever writes true.
 */
package app.logic.core.config.policy;

import android.content.Context;
import android.content.SharedPreferences;

import f.b.c.AppContext;

public class PolicyMgr implements IPolicyMgr {
    public static final String NAME = "policy";
    public static final String KEY_AGREED = "policy_agreed";

    private SharedPreferences sp() {
        return AppContext.context().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean isPolicyAgreed() {
        return sp().getBoolean(KEY_AGREED, false);
    }

    @Override
    public void setPolicyAgreed() {
        sp().edit().putBoolean(KEY_AGREED, true).apply();
    }
}
