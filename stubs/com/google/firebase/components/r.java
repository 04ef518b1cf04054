/*
 * Stand-in for the container a Firebase component's factory is given (obfuscated as
 * com.google.firebase.components.r): it hands out only what the component declared it depends on.
 */
package com.google.firebase.components;

final class r implements b {
    private final a_2<?> component;
    private final b container;

    r(a_2<?> component, b container) {
        this.component = component;
        this.container = container;
    }

    private void check(Class<?> anInterface) {
        for (f dependency : component.b()) {
            if (dependency.a() == anInterface) {
                return;
            }
        }
        throw new IllegalArgumentException(
                String.format("%s requests %s, which is not among its dependencies", component, anInterface));
    }

    @Override
    public <T> T a(Class<T> anInterface) {
        check(anInterface);
        return container.a(anInterface);
    }

    @Override
    public <T> com.google.firebase.c.a_2<T> b(Class<T> anInterface) {
        check(anInterface);
        return container.b(anInterface);
    }
}
