/*
 * Stand-in for the payload of Firebase's data-collection change event (obfuscated as
 * com.google.firebase.a_2).
 */
package com.google.firebase;

public class a_2 {
    /** Whether data collection is now on. */
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
