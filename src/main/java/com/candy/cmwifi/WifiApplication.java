/*
 * Registers the application with AppContext and WallpaperFactory before any activity or service
 * starts, since the preference helpers read them.
 */
package com.candy.cmwifi;

import android.app.Application;

import app.wallpaper.WallpaperFactory;

import f.b.c.AppContext;

public class WifiApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        WallpaperFactory.setApplication(this);
    }
}
