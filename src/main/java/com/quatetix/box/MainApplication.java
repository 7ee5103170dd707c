/*
 * Keeps the running application in a static field and sends every thread's uncaught exceptions to
 * a CrashReporter from startup on.
 */
package com.quatetix.box;

import android.app.Application;

import app.crash.CrashReporter;

public final class MainApplication extends Application {
    public static MainApplication instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
    }
}
