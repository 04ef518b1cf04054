/*
 * Stand-in for the Play services precondition checks (obfuscated as
 * com.google.android.gms.common.internal.z).
 */
package com.google.android.gms.common.internal;

public final class z {

    private z() {
    }

    /** The object, or a NullPointerException when it is null. */
    public static <T> T a(T object) {
        if (object == null) {
            throw new NullPointerException("null reference");
        }
        return object;
    }

    /** The object, or a NullPointerException with the message when it is null. */
    public static <T> T a(T object, Object message) {
        if (object == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return object;
    }
}
