// Stand-in for the Firebase Realtime Database client: the exception of its errors.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
