/*
 * Forwards each of the six StorageObserver callbacks by wrapping the call in a Runnable, posting
 * it to the handler and returning right away, so the caller never waits on the wrapped observer.
 * Posts on one handler run in the order they were made, so the observer sees events in arrival
 * order. A RemoteException thrown by the observer is caught and dropped inside each Runnable.
 */
package com.bratano.services;

import android.net.Uri;
import android.os.Handler;
import android.os.RemoteException;

/**
 * Moves binder-thread storage callbacks onto the handler's thread before the wrapped observer sees
 * them.
 */
class HandlerObserverStub extends StorageObserverStub {

    /**
     * Supplies the thread and message queue for every forwarded callback.
     */
    private final Handler handler;
    /**
     * Receives the forwarded calls, never directly from onChanged and its siblings but only from
     * the posted Runnables.
     */
    final StorageObserver observer;

    public HandlerObserverStub(Handler handler, StorageObserver observer) {
        this.handler = handler;
        this.observer = observer;
    }

    @Override
    public void onChanged(final Uri uri) {
        // The return value of post is not checked, so a callback posted to a looper that has quit
        // is not delivered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    observer.onChanged(uri);
                } catch (RemoteException remoteException) {
                }
            }
        });
    }

    @Override
    public void onRemoved(final Uri uri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    observer.onRemoved(uri);
                } catch (RemoteException remoteException) {
                }
            }
        });
    }

    @Override
    public void onRenamed(final Uri uri) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    observer.onRenamed(uri);
                } catch (RemoteException remoteException) {
                }
            }
        });
    }

    @Override
    public void onIntChanged(final Uri uri, final int value) {
        // The int is captured as a final copy, so the observer sees the value passed at call time.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    observer.onIntChanged(uri, value);
                } catch (RemoteException remoteException) {
                }
            }
        });
    }

    @Override
    public void onBoolChanged(final Uri uri, final boolean value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    observer.onBoolChanged(uri, value);
                } catch (RemoteException remoteException) {
                }
            }
        });
    }

    @Override
    public void onSelfChanged(final boolean value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    observer.onSelfChanged(value);
                } catch (RemoteException remoteException) {
                }
            }
        });
    }
}
