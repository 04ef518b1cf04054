/*
 * Stand-in for a Firebase event: its type and payload.
 */
package com.google.firebase.events;

public class Event<T> {
    private final Class<T> type;
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.type = type;
        this.payload = payload;
    }

    /** Its type. */
    public Class<T> getType() {
        return type;
    }

    /** Its payload. */
    public T getPayload() {
        return payload;
    }
}
