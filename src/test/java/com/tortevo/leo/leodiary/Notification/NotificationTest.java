/*
 * Runs both Firebase services as Robolectric builds them and checks what they leave behind: the
 * notifications held by the shadow NotificationManager and the lines held by ShadowLog. The
 * message test needs the service to post every notification under one fixed id, so a second
 * message replaces the first. The token test relies on FirebaseInstanceId keeping its token in
 * preferences after the first call, so both refreshes log the same value.
 */
package com.tortevo.leo.leodiary.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.tortevo.leo.leodiary.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push message's notification and the logged token, through the services as the host makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void messageShowsANotificationThatOpensMainAndTheNextReplacesIt() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage("Meeting", "At 7"));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Meeting", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("At 7", notification.extras.getString(Notification.EXTRA_TEXT));
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertNotNull(notification.getSmallIcon());
        // The content intent is a PendingIntent; its shadow keeps the Intent it was made from, and
        // that Intent's component must name MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        service.onMessageReceived(new RemoteMessage("Moved", "At 8"));
        // Still one, not two: NotificationManager replaces a notification posted again under the
        // same id and tag.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("Moved", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void tokenRefreshLogsTheSameTokenEachTime() {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onTokenRefresh();
        service.onTokenRefresh();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MyFirebaseIIDService");
        assertEquals(2, logs.size());
        // The pattern \S+ requires a non-empty token with no spaces; the message is passed as the
        // assert text so that a failure shows the logged line.
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches("Refreshed token: \\S+"));
        assertEquals(logs.get(0).msg, logs.get(1).msg);
    }
}
