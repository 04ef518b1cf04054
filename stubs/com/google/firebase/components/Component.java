/*
 * Stand-in for a Firebase component: the interfaces it provides, its dependencies, its factory and
 * when it is made.
 */
package com.google.firebase.components;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;

public final class Component<T> {
    /** Made on first use. */
    public static final int LAZY = 0;
    /** Made when the container starts. */
    public static final int ALWAYS_EAGER = 1;
    /** Made when the container starts in the foreground of the default app. */
    public static final int EAGER_IN_DEFAULT_APP = 2;

    private final Set<Class<? super T>> interfaces;
    private final Set<Dependency> dependencies;
    private final Function<ComponentContainer, T> factory;
    private final int instantiation;

    public Component(Set<Class<? super T>> interfaces, Set<Dependency> dependencies,
                     Function<ComponentContainer, T> factory, int instantiation) {
        this.interfaces = Collections.unmodifiableSet(interfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.factory = factory;
        this.instantiation = instantiation;
    }

    /** A lazy component that provides the given instance under the given interfaces. */
    @SafeVarargs
    public static <T> Component<T> of(final T instance, Class<T> anInterface,
                                      Class<? super T>... moreInterfaces) {
        Set<Class<? super T>> interfaces = new HashSet<>();
        interfaces.add(anInterface);
        interfaces.addAll(Arrays.asList(moreInterfaces));
        return new Component<>(interfaces, Collections.<Dependency>emptySet(), container -> instance, LAZY);
    }

    /** The interfaces it provides. */
    public Set<Class<? super T>> getProvidedInterfaces() {
        return interfaces;
    }

    /** Its dependencies. */
    public Set<Dependency> getDependencies() {
        return dependencies;
    }

    /** Its factory. */
    public Function<ComponentContainer, T> getFactory() {
        return factory;
    }

    /** Always made eagerly. */
    public boolean isAlwaysEager() {
        return instantiation == ALWAYS_EAGER;
    }

    /** Made eagerly in the default app. */
    public boolean isEagerInDefaultApp() {
        return instantiation == EAGER_IN_DEFAULT_APP;
    }

    @Override
    public String toString() {
        return "Component" + interfaces;
    }
}
