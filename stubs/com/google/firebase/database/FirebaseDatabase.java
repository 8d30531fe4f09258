// Stand-in for Firebase Realtime Database: one in-memory tree.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance(String url) {
        // URL ignored; all instances share one static tree.
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
