/*
 * Stand-in for the Firebase container helper (obfuscated as com.google.firebase.components.c).
 */
package com.google.firebase.components;

final class c {

    private c() {
    }

    /** The provider's instance, or null where no provider is registered. */
    static <T> T a(b container, Class<T> anInterface) {
        com.google.firebase.c.a_2<T> provider = container.b(anInterface);
        return provider == null ? null : provider.a();
    }
}
