/*
 * Stand-in for Play services' measurement start parameters.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class MeasurementParameters {
    final Bundle bundle;

    private MeasurementParameters(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The start parameters. */
    public static MeasurementParameters of(Bundle bundle) {
        return new MeasurementParameters(bundle);
    }
}
