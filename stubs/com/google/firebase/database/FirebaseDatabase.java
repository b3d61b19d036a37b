// A small working replacement for the Firebase Realtime Database, whose server can't be had here: it stores and
// reads back values by path, in memory for the life of the process.
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The whole tree, under the key "root". */
    final Map<String, Object> data = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return getReference("");
    }

    public DatabaseReference getReference(String path) {
        // Accepts any path; Firebase rejects '.', '#', '$', '[' and ']'.
        return new DatabaseReference(this, "root/" + path);
    }
}
