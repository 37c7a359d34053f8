/*
 * Cancels the given animator; a null animator throws NullPointerException.
 */
package f.d.d;

import android.animation.Animator;

public class AnimUtils {

    public static void cancel(Animator animator) {
        animator.cancel();
    }
}
