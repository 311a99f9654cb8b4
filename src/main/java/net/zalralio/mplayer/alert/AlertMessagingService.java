package net.zalralio.mplayer.alert;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import net.zalralio.mplayer.ui.util.DialogBuilder;

/**
 * Receives the messages of the alert topic and shows each as a notification.
 */
public class AlertMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the notification body is shown; the message's data payload is not read.
        DialogBuilder.sendNotification(this, remoteMessage.getNotification().getBody());
    }
}
