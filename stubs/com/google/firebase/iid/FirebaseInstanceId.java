package com.google.firebase.iid;

import android.content.SharedPreferences;

import com.google.firebase.AppContextProvider;

import java.util.UUID;

/**
 * Stand-in for Firebase Instance ID (stubs/): the token is made on this device the first time it
 * is asked for and kept in the app's preferences, so every later call gives the same one.
 */
public class FirebaseInstanceId {

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId();
    }

    public String getToken() {
        SharedPreferences preferences = AppContextProvider.context().getSharedPreferences("firebase_iid", 0);
        String token = preferences.getString("token", null);
        if (token == null) {
            // The token is made locally and at once, whereas Firebase may return null until the
            // server sends a token.
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return token;
    }
}
