// Stand-in for the Firebase Realtime Database client: a query on the in-memory tree of this device.
package com.google.firebase.database;

import java.util.List;
import java.util.Objects;

/**
 * A path of the tree, optionally limited to its last children. Children are always in key order
 * here, so orderByKey keeps the query as it is.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final Integer limitLast;

    Query(FirebaseDatabase database, List<String> path, Integer limitLast) {
        this.database = database;
        this.path = path;
        this.limitLast = limitLast;
    }

    public Query orderByKey() {
        return new Query(database, path, limitLast);
    }

    public Query limitToLast(int limit) {
        // There is no check of the limit here, where Firebase throws for zero or less.
        return new Query(database, path, limit);
    }

    /** The listener gets the current value now and the new one after each change. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addListener(this, listener, false);
        return listener;
    }

    /** The listener gets the current value once and is then detached. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.addListener(this, listener, true);
    }

    /** Detaches every registration of this listener on the same path and limit. */
    public void removeEventListener(ValueEventListener listener) {
        database.removeListener(this, listener);
    }

    public void keepSynced(boolean keepSynced) {
        // Nothing is remote: the whole tree is always on this device.
    }

    boolean sameSpec(Query other) {
        return path.equals(other.path) && Objects.equals(limitLast, other.limitLast);
    }
}
