/*
 * Stand-in for the Firebase event publisher (obfuscated as com.google.firebase.b.c).
 */
package com.google.firebase.b;

public interface c {
    void a(a_2<?> event);
}
