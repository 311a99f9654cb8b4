package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase messaging (no messaging service here): keeps the topics this app is
 * subscribed to.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> mTopics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Takes effect at once; Firebase subscribes asynchronously over the network.
     */
    public void subscribeToTopic(String topic) {
        mTopics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        mTopics.remove(topic);
    }

    public Set<String> getSubscribedTopics() {
        return Collections.unmodifiableSet(mTopics);
    }
}
