/*
 * Stand-in for the Firebase container helper that gets an instance through its provider.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

final class ProviderInstance {

    private ProviderInstance() {
    }

    /** The provider's instance, or null where no provider is registered. */
    static <T> T get(ComponentContainer container, Class<T> anInterface) {
        Provider<T> provider = container.getProvider(anInterface);
        return provider == null ? null : provider.get();
    }
}
