/*
 * Turns incoming Firebase Cloud Messaging messages into a system notification. onMessageReceived
 * reads the title and body from the message's notification part and passes them to
 * showNotification. That method builds a notification which opens MainActivity when tapped.
 */
package com.tortevo.leo.leodiary.Notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.tortevo.leo.leodiary.MainActivity;
import com.tortevo.leo.leodiary.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A message without a notification part shows nothing.
        String title = null, message = null;

        if (remoteMessage.getNotification() != null) {
            Log.d("FirebaseMessagingServce", "Message Notification Body: " + remoteMessage.getNotification().getBody());
            title = remoteMessage.getNotification().getTitle();
            message = remoteMessage.getNotification().getBody();
            showNotification(title, message);
        }

    }

    private void showNotification(String title, String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 and the one-shot flag give a pending intent that can be sent only once.
        // Clearing the top reuses an existing MainActivity in the task and removes the activities
        // above it.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // Auto-cancel removes the notification once it is tapped, and the default notification
        // ringtone plays when it is posted.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setSound(defaultSoundUri);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The ID is fixed at 0, so each new message replaces the notification still showing from
        // the previous one instead of adding a second.
        notificationManager.notify(0 /* IDofNotification */, notificationBuilder.build());
    }
}
