/*
 * Stand-in for the container a Firebase component's factory is given: it hands out only what the
 * component declared it depends on.
 */
package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * Passes get and getProvider through only for declared dependency interfaces; others throw
 * IllegalArgumentException here, where Firebase throws DependencyException.
 */
final class RestrictedComponentContainer implements ComponentContainer {
    private final Component<?> component;
    private final ComponentContainer container;

    RestrictedComponentContainer(Component<?> component, ComponentContainer container) {
        this.component = component;
        this.container = container;
    }

    private void check(Class<?> anInterface) {
        for (Dependency dependency : component.getDependencies()) {
            if (dependency.getInterface() == anInterface) {
                return;
            }
        }
        throw new IllegalArgumentException(
                String.format("%s requests %s, which is not among its dependencies", component, anInterface));
    }

    @Override
    public <T> T get(Class<T> anInterface) {
        check(anInterface);
        return container.get(anInterface);
    }

    @Override
    public <T> Provider<T> getProvider(Class<T> anInterface) {
        check(anInterface);
        return container.getProvider(anInterface);
    }
}
