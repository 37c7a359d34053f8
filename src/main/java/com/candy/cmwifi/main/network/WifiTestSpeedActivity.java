/*
 * Shows one snapshot of device-wide speeds at creation. Each reading resets the TrafficUtils
 * baseline, so a figure covers only the time since the previous reading by any caller.
 */
package com.candy.cmwifi.main.network;

import android.os.Bundle;
import android.widget.TextView;

import app.lib.view.BaseActivity;

import h.f.a.j.TrafficUtils;

/**
 * Shows the current download and upload speeds.
 */
public class WifiTestSpeedActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("↓ " + TrafficUtils.getInstance().downloadSpeed() + "\n↑ " + TrafficUtils.getInstance().uploadSpeed());
        setContentView(textView);
    }
}
