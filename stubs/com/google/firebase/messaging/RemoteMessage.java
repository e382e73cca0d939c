package com.google.firebase.messaging;

/**
 * Stand-in for a Firebase message (stubs/), made by the host: with a notification title and body,
 * or with neither for a data-only message, which has no notification part.
 */
public class RemoteMessage {
    private final Notification notification;

    public RemoteMessage(String title, String body) {
        // Firebase has no constructor that takes a title and body; here, passing both as null
        // makes a data-only message.
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
