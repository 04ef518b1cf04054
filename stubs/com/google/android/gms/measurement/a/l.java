/*
 * Stand-in for Play services' measurement start parameters (obfuscated as
 * com.google.android.gms.measurement.a.l).
 */
package com.google.android.gms.measurement.a;

import android.os.Bundle;

public class l {
    final Bundle parameters;

    private l(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The start parameters. */
    public static l a(Bundle parameters) {
        return new l(parameters);
    }
}
