/*
 * Stand-in for the Firebase component container (obfuscated as com.google.firebase.components.b).
 */
package com.google.firebase.components;

public interface b {
    /** The instance registered for the interface, or null. */
    <T> T a(Class<T> anInterface);

    /** The provider registered for the interface, or null. */
    <T> com.google.firebase.c.a_2<T> b(Class<T> anInterface);
}
