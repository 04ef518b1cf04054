/*
 * Stand-in for a Firebase event handler (obfuscated as com.google.firebase.b.b).
 */
package com.google.firebase.b;

public interface b<T> {
    void a(a_2<T> event);
}
