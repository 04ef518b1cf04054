/*
 * Stand-in for the Firebase lazy provider (obfuscated as com.google.firebase.components.p): makes
 * its instance once, on first use.
 */
package com.google.firebase.components;

import java.util.function.Function;

final class p<T> implements com.google.firebase.c.a_2<T> {
    private Function<b, T> factory;
    private final b container;
    private volatile T instance;

    p(Function<b, T> factory, b container) {
        this.factory = factory;
        this.container = container;
    }

    @Override
    public T a() {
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
