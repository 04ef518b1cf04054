/*
 * Stand-in for a Firebase event (obfuscated as com.google.firebase.b.a_2): its type and payload.
 */
package com.google.firebase.b;

public class a_2<T> {
    private final Class<T> type;
    private final T payload;

    public a_2(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** Its type. */
    public Class<T> a() {
        return type;
    }

    /** Its payload. */
    public T b() {
        return payload;
    }
}
