/*
 * Stand-in for a Firebase component dependency (obfuscated as com.google.firebase.components.f).
 */
package com.google.firebase.components;

public final class f {
    private final Class<?> anInterface;
    private final boolean required;

    public f(Class<?> anInterface, boolean required) {
        this.anInterface = anInterface;
        this.required = required;
    }

    /** The interface depended on. */
    public Class<?> a() {
        return anInterface;
    }

    /** Whether it is required. */
    public boolean b() {
        return required;
    }
}
