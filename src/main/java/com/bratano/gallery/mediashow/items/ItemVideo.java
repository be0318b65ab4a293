/*
 * FrameLayout page for one video. It shows a Picasso-loaded preview first, then a NextbitVideoView
 * inserted beneath it once the media is playable, and a notification view that tracks any restore
 * of remote media. bind supplies the listener, snapshot and autoplay flag and must come first.
 * Attaching starts a restore for remote media and subscribes to this item's data source events;
 * detaching drops both subscriptions. handleDataEvent feeds onMediaLoaded, which swaps in the new
 * MediaItem and adds the video view when the item first becomes playable, while onDisplayed and
 * onHidden build and tear down that view and carry playbackPosition across.
 */
package com.bratano.gallery.mediashow.items;

import android.animation.LayoutTransition;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bratano.gallery.AppComponent;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediarestore.MediaRestorer;
import com.bratano.gallery.mediarestore.result.RestoreSuccess;
import com.bratano.gallery.mediashow.MediaItemListener;
import com.bratano.gallery.model.DeletionTracker;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.TimeRange;
import com.bratano.gallery.model.dataSource.event.DataSourceEvent;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.NotificationView;
import com.bratano.gallery.logging.Log2;
import com.squareup.picasso.Picasso;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ItemVideo extends FrameLayout implements PlaybackItem, NextbitVideoEventListener {

    /**
     * Log tag, also used by DebouncedClickListener.
     */
    static final String TAG = ItemVideo.class.getSimpleName();
    /**
     * Set by startRestore and never cleared here. onMediaLoaded passes it as autoPlay when the
     * media first becomes playable, so a video whose restore ran in this view starts playing when
     * it arrives.
     */
    private boolean restoreStarted;

    final ImageView previewView;
    final ImageButton restoreButton;
    final ProgressBar progressBar;
    /**
     * Starts true and is remembered, so each new video view, each start and each drag apply the
     * latest value.
     */
    private boolean controlsVisible = true;
    final NotificationView notificationView;
    /**
     * SystemClock.elapsedRealtime of the last system UI visibility change; DebouncedClickListener
     * drops taps within 200 ms of it.
     */
    long lastSystemUiChangeTime;
    MediaSnapshot snapshot;
    MediaItem media;
    private boolean autoPlay;
    final private DeletionTracker deletionTracker;
    private final MediaRestorer restoreManager;

    MediaItemListener mediaShowListener;
    Subscription restoreSubscription;

    private NextbitVideoView videoView;
    /**
     * Kept across hide and show and in instance state: onHidden and onSaveInstanceState save it,
     * and onVideoPrepared and onRestoreInstanceState push it back to the view. It also picks the
     * preview frame, and a value of 0 is what lets onDisplayed autoplay.
     */
    private int playbackPosition;
    /**
     * A single shared instance, so scheduleHide and showRestoreError both post the same Runnable.
     */
    private final Runnable hideOverlayTask = new HideVideoNotificationTask(this);
    /**
     * Shared by this frame and by each video view, so taps on either go through the same 200 ms
     * debounce.
     */
    private final OnClickListener clickListener = new DebouncedClickListener(this);
    /**
     * Data source event subscription, alive from attach to detach.
     */
    private Subscription changeSubscription;

    /**
     * Every public constructor ends here. The layout is inflated before the findViewById calls,
     * which would otherwise find nothing.
     */
    private ItemVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflate(context, R.layout.item_video_content, this);

        setOnClickListener(clickListener);

        previewView = (ImageView) findViewById(R.id.preview);
        restoreButton = (ImageButton) findViewById(R.id.restore_button);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        notificationView = (NotificationView) findViewById(R.id.notification_view);

        // MediaRestorer and DeletionTracker are fetched from the application component once per
        // view.
        AppComponent galleryApp = GalleryApplication.getComponent();
        restoreManager = galleryApp.getMediaRestorer();
        deletionTracker = galleryApp.getDeletionTracker();

        notificationView.setOnVisibilityChangedListener(new VideoPositionListener(this));
        notificationView.setOnCancelListener(new VideoLoadAction(this));

        restoreButton.setOnClickListener(new VideoClickListener(this));
        // LayoutTransition animates children being added or removed, such as the video view
        // inserted by addVideoView.
        setLayoutTransition(new LayoutTransition());
    }

    public ItemVideo(Context context) {
        this(context, null);
    }

    public ItemVideo(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);

    }

    /**
     * Throws IllegalStateException if the model has no media for the snapshot. State 3 shows the
     * restore button.
     */
    public void bind(MediaItemListener listener, MediaSnapshot snapshot, boolean autoPlay) {
        // bind must run before the view is attached, since onAttachedToWindow and the other
        // callbacks read media without a null check.
        this.mediaShowListener = listener;
        this.snapshot = snapshot;
        this.autoPlay = autoPlay;
        this.media = GalleryApplication.getComponent().getModel().getItem(snapshot);
        if (this.media == null) {
            throw new IllegalStateException("Null media returned for video view");
        }
        if (this.media.getState() == 3) {
            restoreButton.setVisibility(VISIBLE);
        }

        // The preview is requested here and again on attach.
        loadPreview(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Remote media starts restoring as soon as the view is attached, with requested false
        // passed on to notificationView.show.
        if (media.isRemote()) {
            startRestore(false);
        }

        // The media stays marked cancelled while attached; onDetachedFromWindow clears it, and
        // onDisplayed and onHidden toggle the same flag.
        deletionTracker.setCancelled(media, true);
        // Events are filtered by VideoIdMatcher and delivered on the main thread to
        // VideoDataSubscriber until detach.
        changeSubscription = GalleryApplication.getModel().getDataSourceEvents()
                .filter(new VideoIdMatcher(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new VideoDataSubscriber(this));

        // Second preview request, now made with the view attached.
        loadPreview(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Nulled after unsubscribing so that requestRestore sees no running restore and can start
        // one again.
        MediaUtils.unsubscribeQuietly(restoreSubscription);
        restoreSubscription = null;

        MediaUtils.unsubscribeQuietly(changeSubscription);
        changeSubscription = null;

        deletionTracker.setCancelled(media, false);
    }

    void handleDataEvent(DataSourceEvent event) {
        // Looks the item up again in the model by the event's snapshot.
        loadMedia(event.getSnapshot());
    }

    void loadMedia(final MediaSnapshot snapshot) {
        onMediaLoaded(GalleryApplication.getModel().getItem(snapshot));
    }

    void onMediaLoaded(MediaItem media) {
        // The previous item is kept to detect the change from not playable to playable below.
        MediaItem original = this.media;

        // The pending-restore check uses the previous item, and startRestore does nothing while
        // the notification is already visible.
        if (GalleryApplication.getModel().hasRestore(this.media)) {
            startRestore(true);
        }

        // the media just became available: add the video view
        if (!isPlayable(original) && isPlayable(media)) {
            Log2.debug(TAG, "Loading completed for media: " + this.media.getId());
            scheduleHide();
            progressBar.setVisibility(GONE);

            // Assigned before addVideoView because that method binds this.media.
            this.media = media;
            // restoreStarted serves as the autoplay flag, so only a restore run in this view
            // starts playback.
            addVideoView(restoreStarted);
        }
        // Every playable update schedules the notification hide again, including right after the
        // change above.
        if (isPlayable(media)) {
            scheduleHide();
        }
        this.media = media;
        // The listener is refreshed after every load, playable or not.
        mediaShowListener.updateUi();
    }

    private void startRestore(boolean requested) {
        // Runs only while the notification is not visible, so a second call during a restore does
        // nothing.
        if (notificationView.getVisibility() != VISIBLE) {
            restoreStarted = true;
            restoreButton.setVisibility(View.GONE);
            notificationView.setCancelVisible(true);

            // show the notification
            notificationView.show(requested);
            notificationView.setMessage(R.string.notification_restore_starting);
            notificationView.setOverlayVisible(false, false);
            // Media that is already playable skips the notification's first animation.
            notificationView.setShouldSkipFirstAnimation(isPlayable(this.media));
            mediaShowListener.updateUi();
            // restore the media
            MediaUtils.unsubscribeQuietly(restoreSubscription);
            // Schedulers.immediate subscribes on the calling thread, and VideoRestoreSubscriber
            // receives results on the main thread.
            restoreSubscription = restoreManager.restore(this.media)
                    .subscribeOn(Schedulers.immediate())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VideoRestoreSubscriber(this));
        }
    }

    void updateRestoreProgress(RestoreSuccess restoreResult) {
        // update the progress
        TimeRange progress = restoreResult.getResult();
        long progressValue;
        // Equal values, including 0/0, skip the division and count as complete. An end of 0 means
        // the total is not known yet, so nothing counts as done.
        if (progress.getStart() != progress.getEnd()) {
            // Scaling by 1000 before dividing keeps precision: start 30 and end 120 give 30000 /
            // 120 = 250, while 30 / 120 alone would truncate to 0.
            progressValue = progress.getEnd() == 0 ? 0 : (1000L * progress.getStart()) / progress.getEnd();
        } else {
            progressValue = 1000L;
        }
        // A start above the end gives more than 1000, which is capped here as well.
        if (progressValue < 1000L) {
            setProgressValue((int) progressValue);
        } else {
            // cap below 1000; full progress is set once loading completes
            setProgressValue(999);
        }
    }

    final void showRestoreError() {
        // Error state: the overlay is shown and the error message is set with progress 0.
        notificationView.setOverlayVisible(true, true);
        notificationView.updateProgress(R.string.toast_restoring_error, 0);

        // dismiss the notification
        MediaUtils.mainHandler.postDelayed(hideOverlayTask, getHideAnimationLength());
    }

    /**
     * AUTO_HIDE_DELAY is 2000 ms, so an overlay animation of 300 ms gives 2300 ms.
     */
    private long getHideAnimationLength() {
        return AUTO_HIDE_DELAY + notificationView.getOverlayStateAnimationDuration();
    }


    public MediaItem getMedia() {
        return this.media;
    }

    private void loadPreview(boolean reattempt) {
        Uri imageUri;
        // Asks for the frame at the saved position, so the preview matches where playback resumes.
        // Without a file path it falls back to getThumbnailUri.
        if (media.getFilePath() != null) {
            imageUri = MediaUtils.getVideoFrameUri(getContext(), media, playbackPosition * 1000L);
        } else {
            imageUri = media.getThumbnailUri();
        }
        // On a reattempt the cached image for this URI is invalidated, so Picasso loads it again
        // instead of serving the cache.
        if (reattempt && imageUri != null) {
            Picasso.with(getContext()).invalidate(imageUri);
        }

        // With no URI nothing loads and the progress bar is left as it was.
        if (imageUri != null) {
            // Stays visible until onVideoPrepared, onVideoError, onHidden or the playable change
            // in onMediaLoaded hides it.
            progressBar.setVisibility(VISIBLE);
            Picasso.with(getContext()).load(imageUri).into(previewView, new ThumbnailLoadCallback(this));
        }
    }

    @Override
    public void requestRestore(boolean followingUserAction) {
        // Starts only when no restore subscription exists or the last one has ended; otherwise the
        // request is ignored.
        if (restoreSubscription == null || restoreSubscription.isUnsubscribed()) {
            startRestore(true);

            deletionTracker.setCancelled(this.media, true);
            // The pending deletion update is given getCompletionAnimationTime, which is 2300 ms.
            deletionTracker.updatePending(this.media, followingUserAction, getCompletionAnimationTime());
        }
    }

    /**
     * AUTO_HIDE_DELAY of 2000 ms plus 300 ms.
     */
    private static long getCompletionAnimationTime() {
        return PlaybackItem.AUTO_HIDE_DELAY + 300;
    }

    /**
     * Stored even when no video view exists; addVideoView applies it later.
     */
    public void setControlsVisible(boolean visible) {
        Log2.debug(TAG, "Show video controls, should be visible? " + visible);
        this.controlsVisible = visible;
        if (videoView != null) {
            videoView.setMediaControllerVisibility(visible);
        }
    }

    @Override
    public void onDragStart() {
        // NextbitVideoView.pause pauses through the controller, so the play/pause button stays
        // in sync.
        if (videoView != null && videoView.isPlaying()) {
            Log2.debug(TAG, "Drag, pause video");
            videoView.pause();
        }
        Log2.debug(TAG, "Drag: update media controls");
        // After the pause above, a false controlsVisible leaves only the play/pause button,
        // because NextbitVideoView shows just that when controls are hidden and playback is
        // stopped.
        if (videoView != null) {
            videoView.setMediaControllerVisibility(controlsVisible);
        }
    }

    @Override
    public float getZoomScale() {
        // Videos don't zoom, so the scale is fixed at 1.
        return 1f;
    }

    @Override
    public boolean isNotificationVisible() {
        return notificationView.getVisibility() == VISIBLE;
    }

    @Override
    public void onDisplayed() {
        deletionTracker.setCancelled(this.media, true);
        // A repeated onDisplayed keeps the existing view and its playback.
        if (videoView != null) {
            Log2.debug(TAG, "Video item displayed, view already added for media with id: "
                    + this.media.getId());
        } else if (isPlayable(this.media)) {
            // Autoplay applies only when nothing has been played yet, so returning with a nonzero
            // saved position does not restart playback by itself.
            boolean autoPlay = this.autoPlay && playbackPosition == 0;
            addVideoView(autoPlay);
        }
    }

    /**
     * Needs this.media to be set and playable, since the new view is bound to it.
     */
    private void addVideoView(boolean autoPlay) {
        Log2.debug(TAG, "Video item displayed, adding view for media with id: "
                + this.media.getId());

        this.videoView = new NextbitVideoView(getContext());
        // Applied before binding; NextbitVideoView ignores it until prepared and then chooses
        // again from the window flags.
        videoView.setMediaControllerVisibility(controlsVisible);
        videoView.setOnClickListener(clickListener);
        // initialize the video view
        videoView.bindMedia(this.media, this, autoPlay);
        // Index 0 draws the video beneath the inflated children, including the preview, until
        // HidePreviewTask removes the preview.
        addView(videoView, 0);
    }

    @Override
    public void onHidden() {
        deletionTracker.setCancelled(this.media, false);
        if (videoView != null) {
            Log2.debug(TAG, "Video item hidden, removing view for media with id: "
                    + this.media.getId());
            // The position is saved before stopping, so onDisplayed and onVideoPrepared can resume
            // there.
            playbackPosition = videoView.getCurrentPlaybackPosition();
            videoView.stopPlayback();
            removeView(videoView);
        }
        this.videoView = null;
        // The preview is shown again for the next display; its image is not reloaded here.
        previewView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public MediaSnapshot getMediaSnapshot() {
        return this.snapshot;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Without a live view, the position saved by onHidden is stored.
        if (videoView != null) {
            playbackPosition = videoView.getCurrentPlaybackPosition();
        }

        Parcelable superState = super.onSaveInstanceState();
        bundle.putInt("PLAYER_POS", playbackPosition);
        bundle.putParcelable("SUPER_STATE", superState);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable receivedState) {
        if (receivedState instanceof Bundle) {
            Bundle bundle = (Bundle) receivedState;
            // Bundle.getInt gives 0 when the key is missing.
            playbackPosition = bundle.getInt("PLAYER_POS");
            // the position is applied once the video is prepared if the view does not exist yet
            if (videoView != null) {
                videoView.setCurrentPlaybackPosition(playbackPosition);
            }
            // The FrameLayout's own state is unwrapped before being passed up; a state that is not
            // a Bundle goes up unchanged.
            receivedState = bundle.getParcelable("SUPER_STATE");
        }
        super.onRestoreInstanceState(receivedState);
    }

    private void scheduleHide() {
        // No hide is scheduled while the notification is hidden or the media is not playable.
        if (!notificationView.isHidden() && isPlayable(media)) {
            // Shows full progress before the delayed hide.
            setProgressValue(1000);
            MediaUtils.mainHandler.postDelayed(hideOverlayTask, getHideAnimationLength());
        }
    }

    private void setProgressValue(Integer progressValue) {
        notificationView.updateProgress(R.string.notification_restoring_progress, progressValue);
    }

    /**
     * True for local media and for state -1.
     */
    private static boolean isPlayable(MediaItem media) {
        return media.isLocal() || media.getState() == -1;
    }

    @Override
    public void onVideoPrepared() {
        Log2.debug(TAG, "Video prepared");
        // A new Handler on the calling thread's looper hides the preview 150 ms after prepare
        // rather than at once.
        new Handler().postDelayed(new HidePreviewTask(this), 150);

        progressBar.setVisibility(GONE);
        // videoView is null after onHidden, in which case the seek is skipped.
        if (videoView != null) {
            videoView.setCurrentPlaybackPosition(playbackPosition);
        }
    }

    @Override
    public void onVideoStarted() {
        Log2.debug(TAG, "Video started, update controls visibility: " + controlsVisible);
        // Applied again on start because NextbitVideoView's choice of controls depends on whether
        // playback runs.
        videoView.setMediaControllerVisibility(controlsVisible);
        mediaShowListener.onVideoStarted();
    }

    @Override
    public void onVideoPaused() {
        Log2.debug(TAG, "Video paused");
    }

    /**
     * Called from NextbitVideoView.onError. It brings the preview back and reports the error.
     */
    @Override
    public void onVideoError(MediaItem media) {
        Log2.debug(TAG, "Video error, notify listener");
        progressBar.setVisibility(View.GONE);
        previewView.setVisibility(View.VISIBLE);
        mediaShowListener.onVideoError();
    }

    @Override
    public void onVideoCompleted() {
        Log2.debug(TAG, "Video completed");
        mediaShowListener.onVideoCompleted();
    }

    @Override
    public void onWindowSystemUiVisibilityChanged(int visibility) {
        super.onWindowSystemUiVisibilityChanged(visibility);
        // Read by DebouncedClickListener to drop taps that follow a system UI change.
        lastSystemUiChangeTime = SystemClock.elapsedRealtime();
    }
}
