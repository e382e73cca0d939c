package com.google.firebase.database;

/**
 * Stand-in for the Realtime Database's value listener (stubs/).
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
