// Stand-in for Firebase Realtime Database's DatabaseReference: writes go to FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** A child under a new unique key. */
    public DatabaseReference push() {
        // UUID keys, unlike Firebase push IDs, don't sort by creation time.
        return child(UUID.randomUUID().toString());
    }

    private String getKey() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Task<Void> setValue(Object value) {
        synchronized (database) {
            String parent = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
            // Null is stored as an entry here, where Firebase deletes the location instead.
            node(parent).put(getKey(), value);
        }
        return Tasks.forResult(null);
    }

    /** Merges the given keys into this node and leaves its other children as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        synchronized (database) {
            // Slash keys stay literal keys here, unlike Firebase's deep-path updates.
            node(path).putAll(update);
        }
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> node(String nodePath) {
        Map<String, Object> node = database.root;
        for (String key : nodePath.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            Object next = node.get(key);
            if (!(next instanceof Map)) {
                next = new LinkedHashMap<String, Object>();
                node.put(key, next);
            }
            node = (Map<String, Object>) next;
        }
        return node;
    }
}
