// Part of the in-memory replacement for the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Keys are not checked in this stub, so names containing '.', '#', '$', '[' or ']' are
     * accepted, whereas Firebase throws for such keys.
     */
    public DatabaseReference child(String name) {
        return new DatabaseReference(database, path + "/" + name);
    }

    /** Stores the value here, whole numbers as Long; null removes what is stored here. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        // In this stub the write takes effect at once and nothing is returned, whereas Firebase's
        // setValue returns a Task that completes later.
        String[] keys = path.split("/+");
        Map<String, Object> node = database.data;
        for (int i = 0; i < keys.length - 1; i++) {
            if (!(node.get(keys[i]) instanceof Map)) {
                if (value == null) {
                    return;
                }
                node.put(keys[i], new HashMap<String, Object>());
            }
            node = (Map<String, Object>) node.get(keys[i]);
        }
        String last = keys[keys.length - 1];
        if (value == null) {
            node.remove(last);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            node.put(last, ((Number) value).longValue());
        } else {
            // Custom objects are stored here as given, whereas Firebase turns such an object into
            // a map of its properties.
            node.put(last, value);
        }
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        DataSnapshot snapshot = new DataSnapshot(database.data);
        for (String key : path.split("/+")) {
            snapshot = snapshot.child(key);
        }
        // This stub calls back before returning and never calls onCancelled, whereas Firebase
        // delivers the snapshot asynchronously.
        listener.onDataChange(snapshot);
    }
}
