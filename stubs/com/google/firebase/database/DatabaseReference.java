/*
 * Stand-in for a Firebase Realtime Database reference: a path in the JSON file's tree.
 */
package com.google.firebase.database;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, Integer.MAX_VALUE);
    }

    /** The reference to a child. */
    public DatabaseReference child(String child) {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(child);
        return new DatabaseReference(database, childPath);
    }

    /** Removes the value at this path from the file. */
    public void removeValue() {
        try {
            JSONObject tree = database.read();
            JSONObject parent = tree;
            for (String segment : path.subList(0, path.size() - 1)) {
                parent = parent.optJSONObject(segment);
                if (parent == null) {
                    return;
                }
            }
            parent.remove(path.get(path.size() - 1));
            database.write(tree);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot remove " + String.join("/", path), e);
        }
    }
}
