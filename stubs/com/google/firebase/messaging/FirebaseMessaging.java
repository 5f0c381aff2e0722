// Stand-in for Firebase Cloud Messaging's topic API (com.google.firebase.messaging.FirebaseMessaging):
// keeps the set of subscribed topics for this process.
package com.google.firebase.messaging;

import java.util.Set;
import java.util.TreeSet;

public final class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new TreeSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public synchronized void subscribeToTopic(String topic) {
        // Any name is stored without a check, whereas the real class rejects topic names outside
        // its allowed pattern.
        topics.add(topic);
    }

    public synchronized void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    /**
     * The topics currently subscribed, in name order.
     */
    public synchronized Set<String> getSubscribedTopics() {
        return new TreeSet<>(topics);
    }
}
