// Stand-in for the Firebase Realtime Database client: a reference to one path of the in-memory tree.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null);
    }

    /** The reference at a relative path, which may hold several segments ("a/b"). */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // Unlike Firebase, keys with '.', '#' or '$' are not rejected.
        childPath.addAll(FirebaseDatabase.segments(pathString));
        return new DatabaseReference(database, childPath);
    }

    /** A child with a new unique key; keys of later pushes sort after earlier ones. */
    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /** The last segment of the path, or null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the node with the value; null deletes it. */
    public Task<Void> setValue(Object value) {
        database.write(Collections.singletonMap(path, value));
        // Done at once here; Firebase completes the task only when the server confirms the write.
        return Tasks.forResult(null);
    }

    /** Sets each given child (keys may be paths "a/b") and leaves the other children as they are. */
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            List<String> childPath = new ArrayList<>(path);
            childPath.addAll(FirebaseDatabase.segments(entry.getKey()));
            writes.put(childPath, entry.getValue());
        }
        database.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DatabaseReference && path.equals(((DatabaseReference) other).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
