/*
 * Stand-in for the Firebase Realtime Database: the tree is a JSON file named by the system property
 * "firebase.database.file", read on each query and written back on each removal; with no file the
 * tree is empty.
 */
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The instance. */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** A reference to the path (segments split at '/'). */
    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Arrays.asList(path.split("/")));
    }

    private static File file() {
        String name = System.getProperty("firebase.database.file");
        return name == null ? null : new File(name);
    }

    synchronized JSONObject read() throws IOException, JSONException {
        File file = file();
        if (file == null || !file.exists()) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    synchronized void write(JSONObject tree) throws IOException {
        File file = file();
        if (file != null) {
            Files.write(file.toPath(), Collections.singletonList(tree.toString()), StandardCharsets.UTF_8);
        }
    }
}
