package com.google.firebase.auth;

import android.net.Uri;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

/**
 * Stand-in for a Firebase user (stubs/), made from the email the user signed in with: the same
 * email always gives the same uid, and the display name is the part before '@', capitalised.
 */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getUid() {
        // The uid is a name-based UUID of the email, whereas Firebase assigns it on the server.
        return UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        String name = email.split("@")[0];
        return name.isEmpty() ? email : name.substring(0, 1).toUpperCase(Locale.ROOT) + name.substring(1);
    }

    /**
     * An email sign-in has no photo.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
