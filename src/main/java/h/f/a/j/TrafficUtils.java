package h.f.a.j;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.format.Formatter;

import f.b.c.AppContext;

/**
 * Download and upload speeds of the whole device, each from the bytes counted since it was last
 * asked for.
 */
public class TrafficUtils {
    private static final TrafficUtils sInstance = new TrafficUtils();

    /** Bytes and time of the last reading: received, then sent. */
    private final long[] mRx = {TrafficStats.getTotalRxBytes(), SystemClock.elapsedRealtime()};
    private final long[] mTx = {TrafficStats.getTotalTxBytes(), SystemClock.elapsedRealtime()};

    public static TrafficUtils getInstance() {
        return sInstance;
    }

    public synchronized String downloadSpeed() {
        return speed(TrafficStats.getTotalRxBytes(), mRx);
    }

    public synchronized String uploadSpeed() {
        return speed(TrafficStats.getTotalTxBytes(), mTx);
    }

    private static String speed(long bytes, long[] last) {
        long now = SystemClock.elapsedRealtime();
        long perSecond = 0;
        if (now > last[1] && bytes > last[0]) {
            perSecond = (bytes - last[0]) * 1000 / (now - last[1]);
        }
        last[0] = bytes;
        last[1] = now;
        return Formatter.formatShortFileSize(AppContext.context(), perSecond) + "/s";
    }
}
