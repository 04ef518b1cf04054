/*
 * Stand-in for a Firebase Realtime Database query: children of a path ordered by one child's
 * value, limited to the first n, delivered once on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final int limit;

    Query(FirebaseDatabase database, List<String> path, String orderBy, int limit) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.limit = limit;
    }

    /** Orders the children by the value of that child. */
    public Query orderByChild(String child) {
        return new Query(database, path, child, limit);
    }

    /** Keeps the first n children. */
    public Query limitToFirst(int n) {
        return new Query(database, path, orderBy, n);
    }

    /** Reads the result once and hands it to the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        final DataSnapshot snapshot;
        try {
            snapshot = snapshot(database.read());
        } catch (Exception e) {
            main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            return;
        }
        main.post(() -> listener.onDataChange(snapshot));
    }

    private DataSnapshot snapshot(JSONObject tree) {
        Object node = tree;
        for (String segment : path) {
            node = node instanceof JSONObject ? ((JSONObject) node).opt(segment) : null;
        }
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) {
                String key = keys.next();
                children.add(new DataSnapshot(key, ((JSONObject) node).opt(key), null));
            }
            Collections.sort(children, Comparator.comparing(DataSnapshot::key));
            if (orderBy != null) {
                Collections.sort(children, (x, y) -> compare(x.child(orderBy), y.child(orderBy)));
            }
            if (children.size() > limit) {
                children = new ArrayList<>(children.subList(0, limit));
            }
        }
        return new DataSnapshot(path.get(path.size() - 1), node, children);
    }

    /** Missing values first, then numbers by value, then strings. */
    private static int compare(Object x, Object y) {
        int rankX = rank(x), rankY = rank(y);
        if (rankX != rankY) {
            return Integer.compare(rankX, rankY);
        }
        if (x instanceof Number) {
            return Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
        }
        return rankX == 0 ? 0 : String.valueOf(x).compareTo(String.valueOf(y));
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Number ? 1 : 2;
    }
}
