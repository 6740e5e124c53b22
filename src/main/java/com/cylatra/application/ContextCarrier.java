/*
 * Keeps the application context in a static field when Android creates the application, so static
 * helpers can reach resources and assets; get() returns null until onCreate has run.
 */
package com.cylatra.application;

import android.app.Application;
import android.content.Context;

/**
 * The application, created by Android from the manifest. It keeps the application context so
 * that every class can reach resources, assets and content through get().
 */
public class ContextCarrier extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context get() {
        return sContext;
    }
}
