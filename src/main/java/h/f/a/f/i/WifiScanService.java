package h.f.a.f.i;

import android.net.wifi.ScanResult;

/**
 * Keeps the scan result that the user picked, for the screen that shows it.
 */
public class WifiScanService {
    private ScanResult mResult;

    public void saveResult(ScanResult result) {
        mResult = result;
    }

    public ScanResult getResult() {
        return mResult;
    }
}
