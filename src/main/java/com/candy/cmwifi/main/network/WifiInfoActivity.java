/*
 * Reads the scan result last saved in the WifiScanService instance from MyFactory, not from the
 * intent, so the caller must save a result before starting this screen. With none saved, the text
 * view stays empty.
 */
package com.candy.cmwifi.main.network;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.widget.TextView;

import app.lib.view.BaseActivity;

import h.f.a.f.MyFactory;
import h.f.a.f.i.WifiScanService;

/**
 * Shows the network that was saved in WifiScanService.
 */
public class WifiInfoActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "type";

    public static void start(Context context, int type) {
        startScreen(context, new Intent(context, WifiInfoActivity.class).putExtra(EXTRA_TYPE, type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanResult result = MyFactory.getInstance().getService(WifiScanService.class).getResult();
        TextView textView = new TextView(this);
        if (result != null) {
            // One line each for the name, BSSID, signal in dBm and the security capabilities
            // string.
            textView.setText(result.SSID + "\n" + result.BSSID + "\n" + result.level + " dBm\n" + result.capabilities);
        }
        setContentView(textView);
    }
}
