/*
 * Stand-in for the Firebase app (obfuscated as com.google.firebase.c_2): whether it is the default
 * app and whether data collection is on by default.
 */
package com.google.firebase;

public class c_2 {
    private final boolean defaultApp;
    private final boolean dataCollectionDefaultEnabled;

    public c_2(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Data collection on by default. */
    public boolean e() {
        return dataCollectionDefaultEnabled;
    }

    /** The default app. */
    public boolean f() {
        return defaultApp;
    }
}
