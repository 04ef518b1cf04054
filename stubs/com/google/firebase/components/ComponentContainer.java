/*
 * Stand-in for the Firebase component container.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

public interface ComponentContainer {
    /** The instance registered for the interface, or null. */
    <T> T get(Class<T> anInterface);

    /** The provider registered for the interface, or null. */
    <T> Provider<T> getProvider(Class<T> anInterface);
}
