// Stand-in for Firebase's DatabaseError: the in-memory tree never cancels a read.
package com.google.firebase.database;

/**
 * Empty here; the real class carries a code and message.
 */
public class DatabaseError {
}
