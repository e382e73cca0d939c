package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for a Realtime Database reference (stubs/): a path in the FirebaseDatabase stand-in's
 * tree, with its parts joined by '/'.
 */
public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        return new DatabaseReference(database, path + "/" + pathString);
    }

    public DatabaseReference push() {
        return child(database.nextPushKey());
    }

    /**
     * Stores the value here, replacing what was here; null removes the node.
     */
    public Task<Void> setValue(Object value) {
        database.setValue(path, value);
        // The task is already complete here, whereas Firebase's completes when the server has the
        // write.
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.addValueEventListener(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.removeEventListener(listener);
    }
}
