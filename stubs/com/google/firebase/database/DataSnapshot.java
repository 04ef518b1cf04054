/*
 * Stand-in for a Firebase Realtime Database snapshot: a node of the JSON tree with its key.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

/**
 * Wraps one JSON node with its key and ordered children; getValue fills only public non-static
 * fields, without the getters, setters or nested conversion Firebase uses.
 */
public class DataSnapshot {
    private final String key;
    private final Object value;
    private final List<DataSnapshot> children;

    DataSnapshot(String key, Object value, List<DataSnapshot> children) {
        this.key = key;
        this.value = value;
        this.children = children;
    }

    String key() {
        return key;
    }

    Object child(String name) {
        return value instanceof JSONObject ? ((JSONObject) value).opt(name) : null;
    }

    /** The children, in query order. */
    public Iterable<DataSnapshot> getChildren() {
        return children == null ? Collections.<DataSnapshot>emptyList() : children;
    }

    /** The node as an object of that class, its public fields filled from the node's children. */
    public <T> T getValue(Class<T> type) {
        // A plain value such as a string gives null here, where Firebase converts it.
        if (!(value instanceof JSONObject)) {
            return null;
        }
        try {
            T result = type.getConstructor().newInstance();
            for (Field field : type.getFields()) {
                Object child = child(field.getName());
                if (child == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                if (fieldType == String.class) {
                    field.set(result, String.valueOf(child));
                } else if (fieldType == int.class || fieldType == Integer.class) {
                    field.set(result, ((Number) child).intValue());
                } else if (fieldType == long.class || fieldType == Long.class) {
                    field.set(result, ((Number) child).longValue());
                } else {
                    field.set(result, child);
                }
            }
            return result;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalArgumentException("Cannot convert " + key + " to " + type.getName(), e);
        }
    }
}
