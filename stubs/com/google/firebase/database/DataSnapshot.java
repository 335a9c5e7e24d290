// Stand-in for the Firebase Realtime Database client: the value of one path of the in-memory tree at one moment.
package com.google.firebase.database;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    /** Null, a Long, Double, String or Boolean, or a Map of children in key order (a fresh copy each call). */
    public Object getValue() {
        return FirebaseDatabase.copy(value);
    }

    public String getKey() {
        return key;
    }
}
