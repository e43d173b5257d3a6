/*
 * Builds the single app-open ad manager in onCreate, before any activity exists, and keeps it in a
 * package-visible field that tests read.
 */
package com.telsarel.povestilenoastre;

import android.app.Application;

/**
 * Creates the app-open ad before any screen opens.
 */
public class MyApplication extends Application {

    AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
