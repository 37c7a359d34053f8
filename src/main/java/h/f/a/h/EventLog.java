package h.f.a.h;

import android.util.Log;

/**
 * Logs the user's actions, one event name each.
 */
public class EventLog {
    public static final String TAG = "EventLog";
    private static final EventLog sInstance = new EventLog();

    public static EventLog getInstance() {
        return sInstance;
    }

    public void log(String event) {
        Log.i(TAG, event);
    }
}
