package com.google.firebase.database;

/**
 * Stand-in for a Realtime Database error (stubs/): the in-memory tree never cancels a listener,
 * so none is made.
 */
public class DatabaseError {
}
