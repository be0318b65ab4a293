/*
 * Shows one media item's image with pinch and double-tap zoom, and restores the item whenever the
 * repository reports a restore for it. initialize looks the item up from its snapshot and starts
 * the image load with this view as the rx Observer, so the load result returns through onCompleted
 * and onError. While attached, the view listens for data-source events about its snapshot and
 * swaps in the changed item, reloading the image when the item becomes local. Restore progress
 * appears in a NotificationView, and a delayed hide task is posted when the restore fails or
 * completes for a local item. The DeletionTracker marks the item cancelled while it is attached or
 * displayed and clears the mark on detach or hide.
 */
package com.bratano.gallery.mediashow.items;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratano.gallery.AppComponent;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediarestore.MediaRestorer;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.mediashow.MediaItemListener;
import com.bratano.gallery.mediashow.imageloading.CouldNotLoadFullResImageException;
import com.bratano.gallery.mediashow.imageloading.CouldNotRestoreThumbnailException;
import com.bratano.gallery.mediashow.imageloading.ImageLoadFailure;
import com.bratano.gallery.mediashow.imageloading.ImageLoader;
import com.bratano.gallery.model.DeletionTracker;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.TimeRange;
import com.bratano.gallery.model.dataSource.event.DataSourceEvent;
import com.bratano.gallery.model.dataSource.event.ElementChangedEvent;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.NotificationView;
import com.ortiz.touch.TouchImageView;

import rx.schedulers.Schedulers;

public class ItemImage extends FrameLayout implements View.OnClickListener, PlaybackItem, rx.Observer {

    static final String TAG = ItemImage.class.getSimpleName();

    /**
     * setMedia replaces media as data-source events arrive, while snapshot stays the one passed to
     * initialize.
     */
    MediaItem media;
    MediaItemListener listener;

    final TouchImageView photoView;
    ImageLoader imageLoader;
    MediaSnapshot snapshot;
    final NotificationView notificationView;

    /**
     * Zoom level recorded when a load completes; it is package-private, so helpers in this package
     * can read it.
     */
    float currentZoom = 1f;
    boolean fullResRequested = false;

    /**
     * Kept from initialize so that later reloads in setMedia and onError use the same target size.
     */
    Point displaySize;
    private final ProgressBar progressBar;
    private final MediaRestorer restorer;

    private DeletionTracker deletionTracker;
    final MediaRepository mediaRepository;
    /**
     * Package-private so helpers in this package can reach it. isRestoreInProgress treats a live
     * subscription here as a running restore.
     */
    rx.Subscription restoreSubscription;
    private rx.Subscription changeSubscription;

    /**
     * Set when the full-resolution load fails and cleared when the item becomes local and is
     * reloaded. While it is set, the maximum zoom stays at 3.
     */
    private boolean fullResFailed;

    /**
     * Posted on the main handler with a delay once the restore fails or completes for a local
     * item.
     */
    private final Runnable hideRunnable = new HideImageNotificationTask(this);

    public ItemImage(Context context) {
        this(context, null);
    }

    public ItemImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemImage(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every public constructor ends here. The layout is inflated into this view, the three child
     * views are looked up, and the restorer, deletion tracker and repository come from the
     * application component.
     */
    private ItemImage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        inflate(context, R.layout.item_image_content, this);

        photoView = (TouchImageView) findViewById(R.id.photoView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        notificationView = (NotificationView) findViewById(R.id.notification_view);

        AppComponent gApp = GalleryApplication.getComponent();
        restorer = gApp.getMediaRestorer();
        deletionTracker = gApp.getDeletionTracker();
        mediaRepository = gApp.getModel();

        initListeners();
    }

    /**
     * Takes the views and collaborators directly, and no layout is inflated, so the given views
     * are used as they are.
     */
    protected ItemImage(final Context context,
                        final TouchImageView photoView,
                        final ProgressBar progressBar,
                        final NotificationView notificationView,
                        final MediaRestorer restorer,
                        final MediaRepository mediaRepository,
                        final DeletionTracker deletionTracker) {
        super(context);
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.notificationView = notificationView;
        this.restorer = restorer;
        this.mediaRepository = mediaRepository;
        this.deletionTracker = deletionTracker;
        initListeners();
    }

    /**
     * AUTO_HIDE_DELAY plus 300 ms, passed to the deletion tracker when a restore is requested.
     */
    private static long getCompletionAnimationTime() {
        return AUTO_HIDE_DELAY + 300L;
    }

    /**
     * Taps on this view go to the item listener, zoom and double-tap events go to helper listeners
     * built around this view, and the notification starts out invisible.
     */
    private void initListeners() {
        this.setOnClickListener(this);
        photoView.setOnTouchImageViewListener(new ZoomTouchListener(this));
        photoView.setOnDoubleTapListener(new DoubleTapListener(this));

        notificationView.setVisibility(INVISIBLE);
        notificationView.setOnVisibilityChangedListener(new ImageRefreshListener(this));
        notificationView.setOnCancelListener(new ImageLoadCallback(this));
    }

    /**
     * This must run before the view is attached, because onAttachedToWindow, setMedia and the
     * click and load callbacks all read media, and only this method sets it first. A null snapshot
     * throws IllegalStateException before any field is set; an item the repository cannot find
     * throws it after the fields are set.
     */
    public void initialize(final MediaItemListener listener,
                           final ImageLoader imageLoader,
                           final MediaSnapshot snapshot,
                           final Point screenSize) {

        if (snapshot == null) {
            throw new IllegalStateException();
        }

        this.listener = listener;
        this.snapshot = snapshot;
        this.imageLoader = imageLoader;
        displaySize = screenSize;

        Log2.debug(TAG, "Initialized item for media: " + snapshot.getId());

        media = mediaRepository.getItem(snapshot);

        if (media == null) {
            throw new IllegalStateException("Null media returned for image load");
        }

        // This object receives the load result through onCompleted() and onError(Throwable).
        imageLoader.loadImage(media, photoView, screenSize, true, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Checked on every attach, so a restore the repository knows about resumes whenever the
        // view is attached again, without the start animation.
        if (mediaRepository.hasRestore(media)) {
            startRestore(false);
        }

        // Subscribed on every attach and released in onDetachedFromWindow. It is paired with
        // setCancelled true/false in the same way.
        changeSubscription = mediaRepository.getDataSourceEvents()
                .filter(new SnapshotMatchFunction(this))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SnapshotSubscriber(this));

        deletionTracker.setCancelled(media, true);
    }

    /**
     * An ElementChangedEvent carries the new item itself; any other event is resolved again from
     * its snapshot through the repository.
     */
    void onMediaResult(final DataSourceEvent event) {

        if (event instanceof ElementChangedEvent) {
            setMedia(((ElementChangedEvent) event).getMediaItem());
        } else {
            loadSnapshot(event.getSnapshot());
        }
    }

    void loadSnapshot(final MediaSnapshot snapshot) {
        setMedia(mediaRepository.getItem(snapshot));
    }

    void setMedia(final MediaItem media) {
        final MediaItem oldMedia = this.media;

        // This runs before this.media is replaced, so the restore check here and finishProgress
        // below both see the previous item.
        if (mediaRepository.hasRestore(this.media)) {
            startRestore(true);
        }

        // The image is reloaded only when the item changes from non-local to local, and
        // fullResFailed is cleared so the maximum zoom can return to 5. A change from one local
        // item to another keeps the current image.
        if (!oldMedia.isLocal() && media.isLocal()) {
            fullResFailed = false;
            imageLoader.loadImage(media, photoView, displaySize, true, true, this);
        }

        if (media.isLocal()) {
            finishProgress();
        }

        this.media = media;
        // The listener is told on every call, whether or not anything was reloaded.
        listener.updateUi();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both subscriptions are released and the fields cleared, so isRestoreInProgress reports
        // false until a later attach or request starts a new restore.
        MediaUtils.unsubscribeQuietly(restoreSubscription);
        MediaUtils.unsubscribeQuietly(changeSubscription);

        restoreSubscription = null;
        changeSubscription = null;

        deletionTracker.setCancelled(media, false);

        super.onDetachedFromWindow();
    }

    public MediaItem getMedia() {
        return media;
    }

    @Override
    public void requestRestore(final boolean restoreFullRes) {
        // A running restore makes the request do nothing. startRestore may still skip the restore
        // when the notification is already visible, but the tracker is updated either way.
        if (!isRestoreInProgress()) {
            startRestore(true);
            deletionTracker.setCancelled(media, true);
            deletionTracker.updatePending(media, restoreFullRes, getCompletionAnimationTime());
        }
    }

    private void startRestore(final boolean showStartAnimation) {
        // Nothing happens while the notification is visible. Any earlier subscription is dropped
        // before a new one replaces it; the restore is subscribed on the calling thread and its
        // results arrive on the main thread.
        if (notificationView.getVisibility() != VISIBLE) {
            showRestoreStarting(showStartAnimation);
            listener.updateUi();
            MediaUtils.unsubscribeQuietly(restoreSubscription);
            restoreSubscription = restorer.restore(media)
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new RestoreSubscriber(this));
        }
    }

    private void showRestoreStarting(final boolean showStartAnimation) {
        notificationView.setCancelVisible(true);
        notificationView.show(showStartAnimation);
        notificationView.setMessage(R.string.notification_restore_starting);
        notificationView.setOverlayVisible(false, false);
        // Remote items skip the notification's first animation.
        notificationView.setShouldSkipFirstAnimation(getMedia().isRemote());
    }

    void updateRestoreProgress(final RestoreSuccess restorationResult) {
        final TimeRange timeRange = restorationResult.getResult();

        final long percentProgress;
        // Progress is on a 0..1000 scale. For example, start 250 of end 1000 gives 250, and equal
        // start and end count as done. Done is shown as 999, so only finishProgress ever shows
        // 1000. An end of 0 means the total is not known yet, so nothing counts as done.
        if (timeRange.getStart() == timeRange.getEnd()) {
            percentProgress = 1000;
        } else {
            percentProgress = timeRange.getEnd() == 0 ? 0 : (timeRange.getStart() * 1000L) / timeRange.getEnd();
        }

        if (percentProgress != 1000) {
            setProgressValue((int) percentProgress);
        } else {
            setProgressValue(999);
        }
    }

    /**
     * Uses the notification's own hidden state, while startRestore and isNotificationVisible check
     * view visibility.
     */
    private boolean isNotificationShown() {
        return !notificationView.isHidden();
    }

    private void setProgressValue(final Integer value) {
        notificationView.updateProgress(R.string.notification_restoring_progress, value);
    }

    /**
     * Turns the overlay on, shows the error text with progress 0 and schedules the hide task after
     * the overlay animation plus AUTO_HIDE_DELAY.
     */
    final void showRestoreError() {
        notificationView.setOverlayVisible(true, true);
        notificationView.updateProgress(R.string.toast_restoring_error, 0);
        MediaUtils.mainHandler.postDelayed(hideRunnable, notificationView.getOverlayStateAnimationDuration() + AUTO_HIDE_DELAY);
    }

    /**
     * Acts only when the notification is shown and the current item is local. Progress jumps to
     * 1000 and the hide task is posted after the overlay animation plus AUTO_HIDE_DELAY.
     */
    private void finishProgress() {
        if (isNotificationShown() && getMedia().isLocal()) {
            setProgressValue(1000);
            MediaUtils.mainHandler.postDelayed(hideRunnable, notificationView.getOverlayStateAnimationDuration() + AUTO_HIDE_DELAY);
        }
    }

    private boolean isRestoreInProgress() {
        // In progress means a subscription exists and its isUnsubscribed() reports false.
        return restoreSubscription != null && !restoreSubscription.isUnsubscribed();
    }

    @Override
    public void onDragStart() {
        Log2.debug(TAG, "Reset image item for media: " + media.getId());
        // Zoom is reset to 1 whenever a drag starts.
        photoView.setZoom(1f);
    }

    @Override
    public float getZoomScale() {
        return photoView.getCurrentZoom();
    }

    @Override
    public boolean isNotificationVisible() {
        return notificationView.getVisibility() == VISIBLE;
    }

    @Override
    public void onDisplayed() {
        // onDisplayed and onHidden set and clear the item's mark in the deletion tracker, as
        // attach and detach do.
        deletionTracker.setCancelled(media, true);
    }

    @Override
    public void onClick(final View v) {
        Log2.debug(TAG, "Item clicked: " + media.getId());
        listener.onItemTapped();
    }

    @Override
    public void onHidden() {
        deletionTracker.setCancelled(media, false);
    }

    @Override
    public MediaSnapshot getMediaSnapshot() {
        return snapshot;
    }

    /**
     * This is a raw rx.Observer, so items arrive as Object and are cast; anything other than a
     * MediaItem throws ClassCastException.
     */
    @Override
    public void onNext(Object item) {
        onMediaLoaded((MediaItem) item);
    }

    public void onMediaLoaded(final MediaItem media) {

    }

    //region Image load callbacks
    @Override
    public void onCompleted() {
        // Runs once the load finishes. The restore notification may be closed, zoom can reach 5
        // only for a local item whose full-resolution load did not fail, and the spinner is
        // removed.
        Log2.debug(TAG, "Loading image completed for media: " + media.getId());
        finishProgress();
        if (!fullResFailed && media.isLocal()) {
            photoView.setMaxZoom(5f);
        } else {
            photoView.setMaxZoom(3f);
        }

        progressBar.setVisibility(GONE);
        currentZoom = photoView.getCurrentZoom();
    }

    @Override
    public void onError(final Throwable e) {
        // The notification is hidden before any branch runs. A full-resolution failure falls back
        // to the shorter loadImage overload and keeps the spinner. Both thumbnail failures show a
        // centred error icon, and any other error is only logged, leaving the spinner and image
        // unchanged.
        notificationView.hide(true);

        if (e instanceof CouldNotLoadFullResImageException) {
            Log2.error(TAG, "Could not restore full res image for media: " + media.getId());
            fullResFailed = true;
            imageLoader.loadImage(media, photoView, displaySize, this);

        } else if (e instanceof CouldNotRestoreThumbnailException) {
            Log2.error(TAG, "Could not restore thumbnail for media: " + media.getId());

            progressBar.setVisibility(GONE);
            photoView.setImageResource(R.drawable.ic_vector_error);
            photoView.setScaleType(ImageView.ScaleType.CENTER);

        } else if (e instanceof ImageLoadFailure) {
            Log2.error(TAG, "Could not load restored thumbnail for media: " + media.getId());

            progressBar.setVisibility(GONE);
            photoView.setImageResource(R.drawable.ic_vector_error);
            photoView.setScaleType(ImageView.ScaleType.CENTER);
        } else {
            Log2.error(TAG, "Unknown error while loading image for media: " + media.getId());
        }
    }
    //endregion

}
