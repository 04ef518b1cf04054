/*
 * Stand-in for a Firebase provider (obfuscated as com.google.firebase.c.a_2).
 */
package com.google.firebase.c;

public interface a_2<T> {
    T a();
}
