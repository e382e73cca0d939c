/*
 * Reacts to Firebase issuing a new instance ID token by reading the current token, logging it
 * under the MyFirebaseIIDService tag and handing it to sendTokenToServer.
 */
package com.tortevo.leo.leodiary.Notification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        String token= FirebaseInstanceId.getInstance().getToken();
        Log.d("MyFirebaseIIDService", "Refreshed token: "+token);
        sendTokenToServer(token);
    }

    private void sendTokenToServer(String token) {

    }
}
