/*
 * Adapts the services client to the CloudDataSource Rx interface. Construction wires this object
 * as connection and status listener, then connects. On connect it registers a
 * UserActivationObserver and queries activation, and both answers reach the sign-in
 * BehaviorSubject through notifyUserActivation. Restore and thumbnail requests share one subject
 * per item through two PublishersMaps. The first request stores a subject and then enqueues the
 * service call, passing a progress listener and a result callback that both look the subject up by
 * item. Later requests get that subject until it terminates and is removed. Cancel observables are
 * cached per id in cancelSubjects until CancelRestoreCallback removes them.
 */
package com.bratano.gallery.model.csDataSource;

import android.content.Context;
import android.graphics.Point;

import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BlankSnapshot;
import com.bratano.gallery.model.DeleteResult;
import com.bratano.gallery.model.EmptyTimeRange;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.SignInState;
import com.bratano.gallery.model.TimeRange;
import com.bratano.services.CallResult;
import com.bratano.services.ConnectionCallbacks;
import com.bratano.services.ConnectionResult;
import com.bratano.services.OnStatusChangedListener;
import com.bratano.services.PackageServiceCalls;
import com.bratano.services.ProgressObserverStub;
import com.bratano.services.ResourceServiceCalls;
import com.bratano.services.ServicesClient;
import com.bratano.services.ServicesClientBuilder;
import com.bratano.services.Status;
import com.bratano.services.UriChangeDispatcher;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class CloudDataSourceImpl implements CloudDataSource, OnStatusChangedListener, ConnectionCallbacks {

    static final String TAG = CloudDataSourceImpl.class.getSimpleName();

    final ServiceConnectionManager connection;
    private final BehaviorSubject<SignInState> subject;
    /**
     * Holds a BehaviorSubject per item. RestoreProgressListener and RestoreMediaCallback cast
     * entries back to that type, so entries must stay BehaviorSubjects.
     */
    final PublishersMap restoreSubjects;
    final Map<Long, Observable<Void>> cancelSubjects;
    /**
     * Holds a PublishSubject per item, the type that ThumbnailProgressListener and
     * RestoreThumbnailCallback cast to.
     */
    final PublishersMap thumbnailSubjects;
    private final UriChangeDispatcher observer;

    public CloudDataSourceImpl(Context appContext) {
        ServicesClient client = new ServicesClientBuilder(appContext).build();
        connection = new ServiceConnectionManager(client);
        connection.addConnectionListener(this);
        connection.addStatusListener(this);

        subject = BehaviorSubject.create(new BlankSnapshot());
        restoreSubjects = new PublishersMap();
        cancelSubjects = new ConcurrentHashMap<Long, Observable<Void>>();
        thumbnailSubjects = new PublishersMap();
        observer = new UserActivationObserver(this);

        // All fields are set before this call, so a connection callback arriving early finds the
        // subject and observer ready.
        connection.connect();
    }


    @Override
    public BehaviorSubject<SignInState> getSignInState() {
        return subject;
    }

    @Override
    public Observable<DeleteResult> deleteSnapshot(MediaSnapshot snapshot) {
        // A null snapshot fails on subscription with IllegalArgumentException. Otherwise every
        // subscriber gets its own DeleteAction run.
        return snapshot == null ?
                Observable.<DeleteResult>error(new IllegalArgumentException()) :
                Observable.create(new DeleteAction(this, snapshot));
    }

    @Override
    public Observable<DeleteResult> deleteSnapshots(Collection<? extends MediaSnapshot> snapshots) {
        // Batch deletion is not supported. This always yields UnsupportedOperationException.
        return Observable.error(new UnsupportedOperationException());
    }

    @Override
    public synchronized Observable<TimeRange<Long>> restore(MediaItem item) {
        // Local items need no download, so the caller gets a single EmptyTimeRange and completion,
        // and no entry is stored.
        if (item.isLocal()) {
            return Observable.just(EmptyTimeRange.getInstance());
        }

        Log2.debug(TAG, "Restore media: " + item);

        // The method is synchronized, so this lookup and the put below do not interleave with
        // other restore, restoreThumbnail or cancelRestore calls on this instance.
        BehaviorSubject<TimeRange<Long>> subject = (BehaviorSubject<TimeRange<Long>>) restoreSubjects.get(item);
        if (subject != null) {
            Log2.debug(TAG, "Returning existing observable for media");
            return subject;
        }

        Log2.debug(TAG, "Creating new observable for restoring thumbnail");
        subject = BehaviorSubject.create();
        try {
            // The subject is stored before the service call is enqueued, so the progress listener
            // and result callback, which look it up by item, can find it.
            restoreSubjects.put(item, subject);
        } catch (PublishersMap.SubjectAlreadyExistsForKeyException e) {
            subject = (BehaviorSubject<TimeRange<Long>>) restoreSubjects.get(item);
            // Reached only when put found an entry. That entry is returned, or EmptyTimeRange if
            // it has since been removed.
            return subject == null ? Observable.<TimeRange<Long>>just(EmptyTimeRange.getInstance()) : subject;
        }

        Log2.debug(TAG, "Triggering image restoration");
        ProgressObserverStub restoreProgressListener = new RestoreProgressListener(this, item);
        ResourceServiceCalls.queryResource(connection.getServiceClient(), item.getId(), restoreProgressListener)
                .enqueue(new RestoreMediaCallback(this, item));
        return subject;
    }

    @Override
    public boolean hasRestore(MediaItem item) {
        // True from put until the item's subject completes or fails and PublisherRemovalCallback
        // removes it. This method is not synchronized and reads the concurrent map directly.
        return restoreSubjects.contains(item);
    }

    @Override
    public synchronized Observable<Void> cancelRestore(long itemId) {
        Log2.debug(TAG, "Canceling media: " + itemId);
        Observable<Void> cancel = cancelSubjects.get(itemId);
        if (cancel != null) {
            Log2.debug(TAG, "Returning existing observable for media");
            return cancel;
        }

        Log2.debug(TAG, "Creating new observable to cancel media restoring");
        // Cached with its schedulers, so the call runs once on the computation thread whoever
        // subscribes first, and every subscriber gets the outcome on the main thread.
        cancel = Observable.create(new CancelRestoreAction(this, itemId))
                .subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).cache();
        // Subscribing here starts the call at once, because cache subscribes upstream on its first
        // subscriber. The callback then drops the entry, so a later cancel for the same id runs a
        // new call.
        cancel.subscribe(new CancelRestoreCallback(this, itemId));

        cancelSubjects.put(itemId, cancel);
        return cancel;
    }

    @Override
    public synchronized Observable<TimeRange<Long>> restoreThumbnail(MediaItem item, int thumbnailWidth, int thumbnailHeight) {
        Log2.debug(TAG, "Restore media: " + item);

        // Unlike restore, local items are not short-circuited here. A PublishSubject is used, so
        // subscribers see only progress emitted after they subscribe.
        PublishSubject<TimeRange<Long>> subject = (PublishSubject<TimeRange<Long>>) thumbnailSubjects.get(item);
        if (subject != null) {
            Log2.debug(TAG, "Returning existing observable for media");
            return subject;
        }

        Log2.debug(TAG, "Creating new observable for restoring thumbnail");
        subject = PublishSubject.create();
        try {
            thumbnailSubjects.put(item, subject);
        } catch (PublishersMap.SubjectAlreadyExistsForKeyException e) {
            subject = (PublishSubject<TimeRange<Long>>) thumbnailSubjects.get(item);
            return subject == null ? Observable.<TimeRange<Long>>just(EmptyTimeRange.getInstance()) : subject;
        }

        Log2.debug(TAG, "Triggering thumbnail restoration");
        Point dimens = new Point(thumbnailWidth, thumbnailHeight);
        ProgressObserverStub thumbnailProgressListener = new ThumbnailProgressListener(this, item);
        ResourceServiceCalls.queryThumbnail(connection.getServiceClient(), item.getId(), dimens, thumbnailProgressListener)
                .enqueue(new RestoreThumbnailCallback(this, item));
        return subject;
    }

    @Override
    public void onConnected() {
        Log2.debug(TAG, "Connected");
        // The observer is registered again on each connect, because suspension and failure below
        // unregister it.
        connection.registerObserver(this.observer);
        PackageServiceCalls.queryUserActivation(connection.getServiceClient()).enqueue(new UserActivationCallback(this));
    }

    @Override
    public void onSuspended() {
        Log2.debug(TAG, "Connection suspended");
        connection.unregisterObserver(this.observer);
    }

    @Override
    public void onConnectionStatus(ConnectionResult connectionStatus) {
        Log2.debug(TAG, "Connection failed");
        connection.unregisterObserver(this.observer);
    }

    void notifyUserActivation(CallResult result) {
        Log2.debug(TAG, "Notify UserActivationDataChanged " + result);

        Status status = result.getStatus();
        // A missing or failed status leaves the sign-in state unchanged. Success with true
        // publishes a fixed SignInState, and false publishes BlankSnapshot.
        if ((status != null) && status.isSuccess()) {
            boolean enabled = (Boolean) result.getData();
            subject.onNext(enabled ? new SignInState("Users name", "user@mail.example", 0L, 0L) : new BlankSnapshot());
        }
    }
}
