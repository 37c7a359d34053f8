/*
 * Shows a text line for a course type and stamps that type's run time through CleanManager on
 * every create, including a recreation, which restarts the interval that CleanManager.checkState
 * measures. The type defaults to 0 when the extra is missing. start goes through startScreen, so
 * it works from any context.
 */
package com.candy.cmwifi.main.anim;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.lib.view.BaseActivity;

import h.f.a.f.MyFactory;
import h.f.a.f.k.CleanManager;

/**
 * Runs one course (clean, boost, cool, network check ...), given by its type, and records the run
 * in CleanManager.
 */
public class CourseAnimActivity extends BaseActivity {
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_FROM = "from";

    public static void start(Context context, int type, String from) {
        startScreen(context, new Intent(context, CourseAnimActivity.class).putExtra(EXTRA_TYPE, type).putExtra(EXTRA_FROM, from));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        MyFactory.getInstance().getService(CleanManager.class).markRun(type);
        TextView textView = new TextView(this);
        // A missing from extra prints as null.
        textView.setText("course " + type + " from " + getIntent().getStringExtra(EXTRA_FROM));
        setContentView(textView);
    }
}
