package com.google.firebase.auth;

import android.content.SharedPreferences;

import com.google.firebase.AppContextProvider;

import java.util.Locale;

/**
 * Stand-in for Firebase Authentication (stubs/): the signed-in user is the email that the sign-in
 * screen of the AuthUI stand-in was given, kept in the app's preferences until sign-out.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        String email = preferences().getString("email", null);
        return email == null ? null : new FirebaseUser(email);
    }

    /**
     * Signs the user of this email in; only the stand-in's sign-in screen calls it.
     */
    public void signIn(String email) {
        // Firebase has no signIn(String); here the email is stored trimmed and lower-cased, so
        // "Ann@X" and "ann@x" are the same user.
        preferences().edit().putString("email", email.trim().toLowerCase(Locale.ROOT)).apply();
    }

    public void signOut() {
        preferences().edit().remove("email").apply();
    }

    private SharedPreferences preferences() {
        return AppContextProvider.context().getSharedPreferences("firebase_auth", 0);
    }
}
