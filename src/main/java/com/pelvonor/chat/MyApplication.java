package com.pelvonor.chat;

import android.app.Application;
import android.content.Context;

/**
 * The application: holds the context the rest of the app reaches statically.
 */
public class MyApplication extends Application {

    public static Context applicationContext;

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationContext = getApplicationContext();
    }
}
