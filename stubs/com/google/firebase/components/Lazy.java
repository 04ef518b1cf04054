/*
 * Stand-in for the Firebase lazy provider: makes its instance once, on first use.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

import java.util.function.Function;

final class Lazy<T> implements Provider<T> {
    private Function<ComponentContainer, T> factory;
    private final ComponentContainer container;
    private volatile T instance;

    /**
     * This stub takes a factory and a container, whereas Firebase's Lazy wraps a Provider.
     */
    Lazy(Function<ComponentContainer, T> factory, ComponentContainer container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public T get() {
        if (factory != null) {
            synchronized (this) {
                if (factory != null) {
                    instance = factory.apply(container);
                    factory = null;
                }
            }
        }
        return instance;
    }
}
