/*
 * Stand-in for the Firebase app: whether it is the default app and whether data collection is on
 * by default.
 */
package com.google.firebase;

public class FirebaseApp {
    private final boolean defaultApp;
    private final boolean dataCollectionDefaultEnabled;

    public FirebaseApp(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
    }

    /** Data collection on by default. */
    public boolean isDataCollectionDefaultEnabled() {
        return dataCollectionDefaultEnabled;
    }

    /** The default app. */
    public boolean isDefaultApp() {
        return defaultApp;
    }
}
