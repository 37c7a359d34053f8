/*
 * Displays a text line naming where the screen was opened from, taken from the from extra; a
 * missing extra prints null. start adds the new-task flag through BaseActivity.startScreen when it
 * is called without an activity.
 */
package com.candy.cmwifi.main.new_clean;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.lib.view.BaseActivity;

/**
 * The junk clean screen, opened directly when the clean course ran lately.
 */
public class JunkCleanActivity extends BaseActivity {
    public static final String EXTRA_FROM = "from";

    public static void start(Context context, String from) {
        startScreen(context, new Intent(context, JunkCleanActivity.class).putExtra(EXTRA_FROM, from));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("junk clean from " + getIntent().getStringExtra(EXTRA_FROM));
        setContentView(textView);
    }
}
