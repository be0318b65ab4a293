/*
 * Keeps one Rx subject per key until the subject terminates. put refuses a key that already has a
 * subject and subscribes a PublisherRemovalCallback, which calls remove when the subject completes
 * or fails. remove also ends a still-running subject, with an InterruptedException error or with
 * completion, as requested.
 */
package com.bratano.gallery.model.csDataSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.bratano.gallery.logging.Log2;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

class PublishersMap {

    private static final String TAG = PublishersMap.class.getSimpleName();

    public static class SubjectAlreadyExistsForKeyException extends Exception {}

    /**
     * Keys are compared by equals and hashCode. As a ConcurrentHashMap, it accepts no null keys or
     * subjects.
     */
    private final Map<Object, Subject> publishers = new ConcurrentHashMap<Object, Subject>(16);

    public boolean contains(Object key) {
        return publishers.containsKey(key);
    }

    public Subject get(Object key) {
        Subject subject = publishers.get(key);
        Log2.debug(TAG, "Get " + key + " returns: " + subject);
        return subject;
    }

    public void put(Object key, Subject subject) throws SubjectAlreadyExistsForKeyException {
        // Checked before subscribing, so a refused subject gets no removal callback.
        if (get(key) != null) {
            throw new SubjectAlreadyExistsForKeyException();
        }
        Subscription s = subject.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new PublisherRemovalCallback(this, key));
        Log2.debug(TAG, "Put " + key + " inserts: " + subject + " and " + s);
        publishers.put(key, subject);
    }

    public void remove(Object key, boolean didError) {
        Subject subject = publishers.remove(key);
        if (subject != null) {
            if (subject instanceof BehaviorSubject) {
                BehaviorSubject operator = (BehaviorSubject)subject;
                // An already terminated subject is only dropped from the map and is not signalled
                // again.
                if (operator.hasCompleted() || operator.hasThrowable()) {
                    return;
                }
            }
            if (subject instanceof PublishSubject) {
                PublishSubject operator = (PublishSubject)subject;
                if (operator.hasCompleted() || operator.hasThrowable()) {
                    return;
                }
            }
            if (didError) {
                subject.onError(new InterruptedException());
            }
            else {
                subject.onCompleted();
            }
        }
    }
}
