/*
 * Stand-in for Play services' measurement service: one per process, started with the parameters
 * of its first caller ("dataCollectionDefaultEnabled" decides whether measurement starts on).
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public class MeasurementService {
    private static MeasurementService instance;
    private final AppMeasurement measurement;

    private MeasurementService(MeasurementParameters parameters) {
        measurement = new AppMeasurement(
                parameters.bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }

    /** The service, started on first use. */
    public static synchronized MeasurementService start(Context context, MeasurementParameters parameters) {
        if (instance == null) {
            instance = new MeasurementService(parameters);
        }
        return instance;
    }

    /** Its AppMeasurement. */
    public AppMeasurement getAppMeasurement() {
        return measurement;
    }
}
