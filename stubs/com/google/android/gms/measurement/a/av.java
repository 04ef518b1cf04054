/*
 * Stand-in for Play services' measurement service (obfuscated as
 * com.google.android.gms.measurement.a.av): one per process, started with the parameters of its
 * first caller ("dataCollectionDefaultEnabled" decides whether measurement starts on).
 */
package com.google.android.gms.measurement.a;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public class av {
    private static av instance;
    private final AppMeasurement measurement;

    private av(l parameters) {
        measurement = new AppMeasurement(
                parameters.parameters.getBoolean("dataCollectionDefaultEnabled", true));
    }

    /** The service, started on first use. */
    public static synchronized av a(Context context, l parameters) {
        if (instance == null) {
            instance = new av(parameters);
        }
        return instance;
    }

    /** Its AppMeasurement. */
    public AppMeasurement i() {
        return measurement;
    }
}
