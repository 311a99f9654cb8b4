package com.google.firebase.messaging;

/**
 * Stand-in for Firebase's RemoteMessage (no messaging service here): a message with its
 * notification body.
 */
public class RemoteMessage {

    private final Notification mNotification;

    public RemoteMessage(String body) {
        mNotification = new Notification(body);
    }

    /**
     * Never null in this stub; Firebase gives null when the message has no notification payload.
     */
    public Notification getNotification() {
        return mNotification;
    }

    public static class Notification {

        private final String mBody;

        private Notification(String body) {
            mBody = body;
        }

        public String getBody() {
            return mBody;
        }
    }
}
