package h.f.a.f.k;

import h.f.a.j.SpUtils;

/**
 * Remembers when each course last ran, so that a course is not animated again soon after.
 */
public class CleanManager {
    private static final long COURSE_INTERVAL = 5 * 60 * 1000L;

    /**
     * True when the course of this type has not run within COURSE_INTERVAL.
     */
    public boolean checkState(int type) {
        return System.currentTimeMillis() - SpUtils.getLong(key(type)) > COURSE_INTERVAL;
    }

    public void markRun(int type) {
        SpUtils.putLong(key(type), System.currentTimeMillis());
    }

    private static String key(int type) {
        return "course_last_run_" + type;
    }
}
