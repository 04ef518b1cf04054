/*
 * Stand-in for a Firebase component dependency.
 */
package com.google.firebase.components;

public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;

    public Dependency(Class<?> anInterface, boolean required) {
        this.anInterface = anInterface;
        this.required = required;
    }

    /** The interface depended on. */
    public Class<?> getInterface() {
        return anInterface;
    }

    /** Whether it is required. */
    public boolean isRequired() {
        return required;
    }
}
