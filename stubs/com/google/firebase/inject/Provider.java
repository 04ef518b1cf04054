/*
 * Stand-in for a Firebase provider.
 */
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
