/*
 * Shows a full-screen pager of images and videos. A launch intent or a saved bundle becomes a
 * MediaShowActivityState, which holds the current snapshot, position, bucket and one-shot start
 * flags, and is saved again under "medias.show.state". onStart takes one of two paths. It either
 * subscribes to repository snapshots and pages through the state's bucket via showMediaList, or it
 * shows only the single snapshot. Page selection, taps, zoom, key presses, video and slideshow
 * callbacks update the state or cancel the pending hide-controls runnable, then call updateUi.
 * updateUi does nothing until onStart sets started, and initialize must build the presenter before
 * the menu controller.
 */
package com.bratano.gallery.mediashow;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.main.MainActivity;
import com.bratano.gallery.mediaactions.PresenterBuilder;
import com.bratano.gallery.mediaactions.MediaPresenter;
import com.bratano.gallery.mediaactions.ProgressView;
import com.bratano.gallery.mediaactions.SaveView;
import com.bratano.gallery.mediaactions.ShareView;
import com.bratano.gallery.mediaactions.SnapshotListener;
import com.bratano.gallery.mediaactions.TrashView;
import com.bratano.gallery.mediashow.imageloading.ImageLoader;
import com.bratano.gallery.mediashow.items.ItemVideo;
import com.bratano.gallery.mediashow.items.PlaybackItem;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.ExternalMediaSnapshot;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaRepository;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.MediaRepositoryImpl;
import com.bratano.gallery.permissions.PermissionActivity;
import com.bratano.gallery.permissions.PermissionResult;
import com.bratano.gallery.share.ShareHelper;
import com.bratano.gallery.util.DeleteDialogCallback;
import com.bratano.gallery.util.DeleteDialogController;
import com.bratano.gallery.util.DeleteDialogHost;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.RestoreNotifier;
import org.apache.commons.io.FileUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The activity is its own listener for pager pages, clicks, touches, immersive-mode changes, media
 * items and slideshow events, and it is the host for the delete dialog, so all UI events come back
 * through the methods below.
 */
public class MediaShowActivity extends PermissionActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener,
        ImmersiveChangeListener, MediaShowHost, MediaItemListener, SlideshowCallbacks, DeleteDialogHost
{
    final static String TAG = MediaShowActivity.class.getSimpleName();

    /**
     * Main-thread handler used only to post and cancel hideControlsRunnable.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so removeCallbacks in showControls, scheduleHideControls and
     * resetHideTimer can cancel a hide that is already posted.
     */
    private final Runnable hideControlsRunnable = new DelayedImmersiveTask(this);
    /**
     * Registered in initialize only when permissions are granted, and unregistered in onDestroy.
     */
    private final BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    private final SnapshotListener detailsListener = new ViewDetailsCallback(this);
    /**
     * These callbacks are wired into the presenter in initPresenter, and their field names differ
     * from the slots they fill: editView goes to setSaveView, setAsView to setShareView, and
     * shareView to setProgressView.
     */
    private final SaveView editView = new EditCallback(this);
    private final ShareView setAsView = new SetAsCallback(this);
    private final ProgressView shareView = new MediaShowActionListener(this);
    private final TrashView deleteView = new DeleteCallback(this);

    private FloatingActionButton fab;
    /**
     * Uri returned by a successful edit in onActivityResult. findEditedMedia reads it on later
     * bucket loads and clears it only once the edited item is found in the list.
     */
    private Uri pendingEditUri;
    /**
     * Opened in onStart when the state is started or hidden, and ended in onStop.
     */
    private Subscription mediaSubscription;
    private MediaPagerAdapter pagerAdapter;
    private MediaShowMenuController optionsMenuHelper;
    /**
     * Any dialog stored here is cancelled and cleared in onStop.
     */
    Dialog dialog;
    SlideshowViewPager viewPager;
    MediaPresenter presenter;
    MediaRepository mediaRepository;
    DeleteDialogController deleteDialogController;
    ImmersiveModeController systemUi;
    /**
     * Null until parseIntent succeeds, and updateUi finishes the activity if it is still null.
     */
    protected MediaShowActivityState state;
    /**
     * A value of 0 means no zoom sample has been seen yet, which onZoomChanged treats like a
     * growing scale.
     */
    private float lastZoomScale;
    /**
     * True from a permitted onStart until onStop. It is shadowed by a local variable of the same
     * name inside updateUi.
     */
    private boolean started;

    public static Intent createIntent(final Context context, final MediaSnapshot snapshot)
    {
        // Same as the three-argument form with the slideshow flag off.
        return createIntent(context, snapshot, false);
    }

    /**
     * Returns null for a null snapshot or for one that is neither image nor video, so callers must
     * check the result. The internal extra set to true makes parseIntent take the snapshot from
     * the extras, not from the intent data.
     */
    public static Intent createIntent(final Context context, final MediaSnapshot snapshot, boolean startSlideshow)
    {
        if(snapshot == null)
        {
            Log2.warn(TAG, "Invalid operation for null media");
            return null;
        }

        if(!(snapshot.isImage() || snapshot.isVideo()))
        {
            Log2.warn(TAG, "Not supported media type");
            return null;
        }

        final Intent intent = new Intent(context, MediaShowActivity.class);
        intent.putExtra("com.bratano.gallery.extra.media", snapshot);
        intent.putExtra("com.bratano.gallery.extra.internal", true);
        intent.putExtra("com.bratano.gallery.extra.start_slideshow", startSlideshow);
        return intent;
    }

    private static boolean isNotZoomed(float scale)
    {
        // Allows a small tolerance above 1. For example, a scale of 1.04 counts as not zoomed and
        // paging stays on, while 1.06 turns paging off.
        return scale <= 1.05f;
    }

    @Override
    public String[] getPermissions()
    {
        return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // fab is still null when permissions were missing in initialize, because setupFab never
        // ran.
        if(fab == null) return;

        // Dimensions are read again so that values for the new configuration, such as landscape,
        // take effect. The end margin is also set so the position holds in right-to-left layouts.
        final int bottomMargin = (int) getResources().getDimension(R.dimen.fab_bottom_margin);
        final int rightMargin = (int) getResources().getDimension(R.dimen.fab_right_margin);

        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fab.getLayoutParams();
        layoutParams.setMargins(0, 0, rightMargin, bottomMargin);
        layoutParams.setMarginEnd(rightMargin);

        Log2.debug(TAG, "Fab margins after config changed: end: " + rightMargin + ", bottom: " + bottomMargin);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
    }

    /**
     * Protected so subclasses can extend setup. Everything after the permission check runs only
     * when storage permissions are already granted, and otherwise the pager, FAB and receiver are
     * never set up.
     */
    protected void initialize(final Bundle savedInstanceState)
    {
        mediaRepository = GalleryApplication.getComponent().getModel();
        setContentView(R.layout.activity_item_preview);

        // presenter must exist before the options menu controller, which is built from it.
        initPresenter();
        optionsMenuHelper = createOptionsMenuHelper(presenter);
        systemUi = new ImmersiveModeController(getWindow().getDecorView(), this);
        deleteDialogController = new DeleteDialogController(this);

        if(permissionHelper.checkPermissions() == PermissionResult.PERMISSIONS_GRANTED)
        {
            try
            {
                // A missing data Uri or type raises MediaShowException, which leads to the main
                // screen. A state without a snapshot raises IllegalArgumentException, which only
                // finishes the activity.
                parseIntent(savedInstanceState);
                setupFab();
                // Runs after parseIntent so a delete dialog that was open before recreation can be
                // shown again.
                deleteDialogController.restoreDialogState(savedInstanceState);
            }
            catch(MediaShowException e)
            {
                Log2.errorWithThrowable(TAG, "Malformed intent", e);
                final Intent mainIntent = new Intent(this, MainActivity.class);
                finish();
                startActivity(mainIntent);
            }
            catch(IllegalArgumentException e)
            {
                Log2.errorWithThrowable(TAG, "Illegal argument", e);
                finish();
            }

            setupActionBar();
            setupViewPager();
            systemUi.exitImmersiveMode();
            registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
    }

    /**
     * Hook that lets a subclass supply a different menu controller, built from the presenter made
     * just before it.
     */
    protected MediaShowMenuController createOptionsMenuHelper(final MediaPresenter presenter)
    {
        return new MediaShowMenuController(getMenuInflater(), presenter, this);
    }

    private void initPresenter()
    {
        presenter = new PresenterBuilder()
                .setDeleteView(deleteView)
                .setShareView(setAsView)
                .setSaveView(editView)
                .setSnapshotListener(detailsListener)
                .setProgressView(shareView)
                .build();
    }

    void restoreCurrentItem()
    {
        // Package-private so helper classes can ask the visible page to restore without the
        // zoom-triggered mode, then refresh the UI. Nothing happens if the page isn't attached.
        final PlaybackItem currentItem = getCurrentItem();
        if(currentItem != null)
        {
            currentItem.requestRestore(false);
            updateUi();
        }
    }

    /**
     * A fresh launch is read from the intent, and a saved bundle replaces whatever state the
     * intent gave. An internal launch with a snapshot extra uses that snapshot directly. Any other
     * launch needs both a data Uri and a MIME type.
     */
    protected void parseIntent(final Bundle savedInstanceState) throws MediaShowException
    {
        if(savedInstanceState == null)
        {
            final boolean isInternalIntent = getIntent().getBooleanExtra("com.bratano.gallery.extra.internal", false);
            final boolean isCameraLaunch = getIntent().getBooleanExtra("com.bratano.gallery.extra.camera", false);
            final boolean showStartSlideshow = getIntent().getBooleanExtra("com.bratano.gallery.extra.start_slideshow", false);
            final boolean isFullPreview = getIntent().getBooleanExtra("com.bratano.gallery.extra.full_preview", false);
            final MediaSnapshot snapshotFromIntent = getIntent().getParcelableExtra("com.bratano.gallery.extra.media");

            if(isInternalIntent && snapshotFromIntent != null)
            {
                state = MediaShowActivityState.createRestored(showStartSlideshow, isFullPreview, snapshotFromIntent);
                // An internal launch with a snapshot also cancels the restore notification for
                // that snapshot.
                RestoreNotifier.cancelNotification(this, snapshotFromIntent);
            }
            else
            {
                final Uri uri = getIntent().getData();
                final String type = getIntent().getType();

                if(uri == null || TextUtils.isEmpty(type))
                {
                    Log2.error(TAG, "Data in intent is null. Launching main screen");
                    throw new MediaShowException();
                }

                // type is known non-empty here, so resolveMediaUri can call startsWith on it.
                final Uri resolved = resolveMediaUri(type, uri);
                // Only internal or camera launches try the external item with the true flag. If
                // that gives null, or the launch is a plain outside VIEW intent, the state is
                // built from createExternalItem with false through createForSnapshot.
                final ExternalMediaSnapshot externalSnapshot = isInternalIntent || isCameraLaunch
                        ? MediaRepositoryImpl.createExternalItem(resolved, type, true) : null;

                if(externalSnapshot != null)
                {
                    state = MediaShowActivityState.createRestored(showStartSlideshow, isFullPreview, externalSnapshot);
                }
                else
                {
                    state = MediaShowActivityState.createForSnapshot(MediaRepositoryImpl.createExternalItem(resolved, type, false));
                }
            }
        }

        if(savedInstanceState != null)
        {
            // The bundle written by onSaveInstanceState takes priority, so a recreated activity
            // keeps its position and flags.
            state = savedInstanceState.getParcelable("medias.show.state");
        }

        // This guard turns both a failed intent parse and a bad saved bundle into
        // IllegalArgumentException, which initialize handles.
        if(state == null || state.getSnapshot() == null)
        {
            throw new IllegalArgumentException("Couldn't create media object");
        }
    }

    /**
     * Only file: Uris are changed, and content: and other Uris are returned as they are. The
     * file's media store id is appended to the collection that matches the MIME prefix; for
     * example, "image/jpeg" with id 42 becomes the external images collection plus "/42". If that
     * Uri can't be opened, the same id is used under the generic Files collection. An
     * IllegalArgumentException during lookup leaves the original Uri in place.
     */
    private Uri resolveMediaUri(final String type, final Uri data)
    {
        Uri translatedUri = data;
        if(data != null && data.toString().startsWith("file:"))
        {
            try
            {
                final int mediaStoreId = MediaUtils.getMediaStoreId(this, new File(data.getPath()));
                // This generic collection is the default when the type is neither image nor video,
                // so unknown types still get a content Uri.
                Uri uri = MediaStore.Files.getContentUri("external");

                if(type.startsWith("image"))
                {
                    uri = MediaStore.Images.Media.getContentUri("external");
                }
                else if(type.startsWith("video"))
                {
                    uri = MediaStore.Video.Media.getContentUri("external");
                }
                else
                {
                    Log2.warn(TAG, "Unsupported type : '" + type + "' for uri " + data);
                }

                Uri contentUri = Uri.withAppendedPath(uri, String.valueOf(mediaStoreId));

                if(!canOpenUri(contentUri))
                {
                    Log2.debug(TAG, "Created uri has wrong base. Base is changed to file.");
                    contentUri = Uri.withAppendedPath(MediaStore.Files.getContentUri("external"),
                            String.valueOf(mediaStoreId));
                }

                translatedUri = contentUri;
            }
            catch(IllegalArgumentException e)
            {
                Log2.debugWithThrowable(TAG, e.getMessage(), e);
            }
        }
        return translatedUri;
    }

    /**
     * Probes the Uri by opening a read-only descriptor and closing it right away. Only
     * FileNotFoundException counts as not openable. A null descriptor or a failure while closing
     * still counts as openable.
     */
    private boolean canOpenUri(final Uri uri)
    {
        try
        {
            final AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
            if(descriptor != null)
            {
                descriptor.close();
            }
        }
        catch(FileNotFoundException e)
        {
            return false;
        }
        catch(IOException e)
        {
            // the uri could be opened, only closing it failed
        }
        return true;
    }

    protected void setupActionBar()
    {
        final ActionBar actionBar = getSupportActionBar();
        if(actionBar != null)
        {
            // The title is left blank, and the up arrow is handled by the menu controller or by
            // super in onOptionsItemSelected.
            actionBar.setTitle("");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The FAB starts the share flow through onClick. It is made invisible when the repository has
     * no item for the snapshot or the item is remote.
     */
    private void setupFab()
    {
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(this);

        if(state != null && state.getSnapshot() != null)
        {
            final MediaItem mediaItem = mediaRepository.getItem(state.getSnapshot());
            if(mediaItem == null || mediaItem.isRemote())
            {
                fab.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setupViewPager()
    {
        viewPager = (SlideshowViewPager) findViewById(R.id.viewpager);
        viewPager.setOnClickListener(this);
        // Keeps pages up to two positions on each side attached, so getPageItems and getVideoItems
        // also see neighbouring pages, not only the visible one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnSlideshowActionListener(this);
        viewPager.setOnTouchListener(this);

        final ImageLoader imageLoader = new ImageLoader(this, GalleryApplication.getComponent().getModel());
        pagerAdapter = new MediaPagerAdapter(this, imageLoader);

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        return optionsMenuHelper.inflateMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // The controller gets the first chance at the item, and super runs only when the
        // controller returns false.
        return optionsMenuHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        if(permissionHelper.checkPermissions() == PermissionResult.PERMISSIONS_GRANTED)
        {
            // Must be set before updateUi, which returns early while not started.
            started = true;
            updateUi();
            // The one-shot flags are read and then cleared, so a later onStart or a restore from
            // the saved state doesn't start the slideshow or auto-play again.
            final boolean startSlideshow = state.isStartSlideshow();
            final boolean autoPlay = state.isAutoPlay();
            state.setStartSlideshow(false);
            state.setAutoPlay(false);

            // Neither the slideshow nor auto-play starts while a delete dialog is showing, though
            // both flags are still cleared.
            if(!deleteDialogController.isDeleteDialogShowing())
            {
                if(startSlideshow)
                {
                    // The 750 ms delay passes to scheduleHideControls, so the controls stay
                    // visible briefly before being hidden.
                    startSlideshow(750);
                }
                else if(autoPlay)
                {
                    if(!state.isStarted()) fab.setVisibility(View.INVISIBLE);
                    state.setLoaded(true);
                    pagerAdapter.setAutoPlay(autoPlay);
                }
            }

            // A started or hidden state loads whole buckets from the repository, and results are
            // delivered on the main thread. Otherwise the pager holds just the launched snapshot.
            if(state.isStarted() || state.isHidden())
            {
                mediaSubscription = GalleryApplication.getComponent().getModel()
                        .getSnapshots()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MediaLoadSubscriber(this));
            }
            else
            {
                pagerAdapter.setMediaList(Collections.singletonList(state.getSnapshot()));
            }
        }
    }

    /**
     * Package-private entry point for a loaded bucket collection. It finishes when the state's
     * bucket is missing or empty. Otherwise it replaces the pager list, records the chosen
     * position and snapshot in the state, and moves the pager there.
     */
    void showMediaList(final BucketCollection mediaBuckets)
    {
        MediaBucket mediaBucket = mediaBuckets.getBucket(state.getBucketId());

        if(mediaBucket == null)
        {
            finish();
        }
        else
        {
            final List<MediaSnapshot> mediaList = mediaBucket.getMediaList();
            if(mediaList == null || mediaList.isEmpty())
            {
                finish();
                return;
            }

            final int startPosition = findStartPosition(mediaList);
            pagerAdapter.setMediaList(mediaList);
            final MediaSnapshot currentMedia = pagerAdapter.getMedia(startPosition);

            Log2.debug(TAG, "Current Bucket  : " + currentMedia.getBucketId());
            Log2.debug(TAG, "Media List size : " + mediaList.size());
            Log2.debug(TAG, "Current Position: " + startPosition);

            final PlaybackItem itemFor = findItemFor(currentMedia);
            state.setPosition(startPosition);
            state.setSnapshot(currentMedia);
            // The page view may not exist yet right after the adapter list changes, and in that
            // case a scale of 1 is assumed.
            final float zoomScale = itemFor == null ? 1f : itemFor.getZoomScale();
            // Paging needs at least two items and no zoom. For example, a 5-item list at scale 1.0
            // pages, a 1-item list never does, and a 5-item list at scale 2 doesn't.
            final boolean paging = mediaList.size() > 1 && isNotZoomed(zoomScale);
            viewPager.setPagingEnabled(paging);
            viewPager.setCurrentItem(startPosition, true);
            // Posted so the refresh runs on a later pass of the main loop, after this method has
            // returned.
            viewPager.post(new DeferredRefreshTask(this));
        }
    }

    /**
     * Chooses the page to open. For an external snapshot, it looks up the repository item by Uri.
     * Otherwise it looks for a just-edited item, and as a last resort it uses the item for the
     * state's snapshot. If that item is in the list, its index is returned; otherwise the old
     * position is clamped, so position 7 in a 5-item list becomes 4. Callers pass a non-empty
     * list.
     */
    private int findStartPosition(final List<MediaSnapshot> mediaList)
    {
        MediaItem mediaItem = null;

        final MediaSnapshot s = state.getSnapshot();

        if(s instanceof ExternalMediaSnapshot)
        {
            final Uri data = ((ExternalMediaSnapshot)s).getMedia().getUri();
            mediaItem = (MediaItem) mediaRepository.getMediaByUri(data).toBlocking().first();
        }
        else
        {
            mediaItem = findEditedMedia(mediaList);
        }

        if(mediaItem == null)
        {
            mediaItem = mediaRepository.getItem(state.getSnapshot());
        }

        final MediaSnapshot snapshot = MediaRepositoryImpl.toSnapshot(mediaItem);
        // The null check on mediaItem keeps a null lookup result from matching anything in the
        // list.
        final boolean mediaPresentInCurrentPage = mediaItem != null && mediaList.contains(snapshot);

        return mediaPresentInCurrentPage ? mediaList.indexOf(snapshot) : Math.min(state.getPosition(), mediaList.size() - 1);
    }

    /**
     * Tries the edit result Uri first, then the media store id taken from its last path segment;
     * for example, a Uri ending in "/42" is looked up as id 42. pendingEditUri stays set when
     * neither match is in the list, so a later bucket update can try again. Any RuntimeException,
     * such as a non-numeric segment or an empty lookup, gives null.
     */
    private MediaItem findEditedMedia(final Collection<MediaSnapshot> mediaList)
    {
        MediaItem mediaItem = null;
        try
        {
            if(pendingEditUri != null)
            {
                Log2.debug(TAG, "Trying to find just edited photo: " + pendingEditUri);
                mediaItem = (MediaItem) mediaRepository.getMediaByUri(pendingEditUri).toBlocking().first();
                Log2.debug(TAG, "Fetched edited media object: " + mediaItem);

                final boolean present = mediaItem != null && mediaList.contains(MediaRepositoryImpl.toSnapshot(mediaItem));

                if(present)
                {
                    Log2.debug(TAG, "Media object is present in the data set, returning fetched media");
                    pendingEditUri = null;
                }
                else
                {
                    final long mediaStoreId = Long.parseLong(pendingEditUri.getLastPathSegment());
                    Log2.debug(TAG, "Media object is not present in the data set, trying to find media by media store id: " + mediaStoreId);
                    mediaItem = (MediaItem) mediaRepository.getMediaByMediaStoreId(mediaStoreId).toBlocking().first();
                    final boolean present2 = mediaItem != null && mediaList.contains(MediaRepositoryImpl.toSnapshot(mediaItem));
                    if(present2)
                    {
                        Log2.debug(TAG, "Media object is present in the data set, returning fetched media");
                        pendingEditUri = null;
                    }
                    else
                    {
                        // still not in the list
                        mediaItem = null;
                    }
                }
            }
        }
        catch(RuntimeException e)
        {
            mediaItem = null;
        }
        return mediaItem;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // A pending restore is cancelled and the visible page is told it is hidden. onResume does
        // the reverse with onDisplayed.
        presenter.cancelRestore();
        final PlaybackItem item = getCurrentItem();

        if(item != null)
        {
            item.onHidden();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        final PlaybackItem item = getCurrentItem();
        if(item != null)
        {
            item.onDisplayed();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // After this, updateUi ignores UI updates until the next onStart.
        started = false;

        // A slideshow is not kept running while the activity is not visible.
        if(viewPager != null && viewPager.isSlideshowRunning())
        {
            Log2.debug(TAG, "Stop slideshow in on stop");
            stopSlideshow();
        }

        if(dialog != null)
        {
            Log2.debug(TAG, "Cancel dialog");
            dialog.cancel();
            dialog = null;
        }

        // Stops bucket updates while stopped, and onStart subscribes again.
        MediaUtils.unsubscribeQuietly(mediaSubscription);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered, which is the case when initialize ran without permissions, so the
            // exception is swallowed.
            unregisterReceiver(screenOffReceiver);
        }
        catch(Exception e)
        {
            // do nothing
        }
    }

    @Override
    public void startSlideshow(final int delay)
    {
        Log2.debug(TAG, "Starting slideshow");

        if(viewPager != null)
        {
            // Controls are hidden after the given delay, and each attached page gets onDragStart
            // before the pager starts cycling.
            scheduleHideControls(delay);

            for(final PlaybackItem item : getPageItems())
            {
                item.onDragStart();
            }

            viewPager.startSlideshow(5);
        }
    }

    final void stopSlideshow()
    {
        Log2.debug(TAG, "Stopping slideshow");

        if(viewPager != null)
        {
            // Controls are shown before the pager's slideshow is stopped.
            showControls();
            viewPager.stopSlideshow();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        deleteDialogController.saveDialogState(outState);

        if(state != null)
        {
            // Saved under the key that parseIntent reads back when the activity is recreated.
            outState.putParcelable("medias.show.state", state);
        }
    }

    @Override
    public void onImmersiveChanged(final boolean systemUiVisible)
    {
        Log2.debug(TAG, "Immersive mode changed, is system ui visible? " + systemUiVisible);

        updateUi();
    }

    @Override
    public void updateUi()
    {
        if(!started)
        {
            Log2.debug(TAG, "Update UI called, but activity didn't start yet");
            return;
        }

        if(state == null)
        {
            Log2.warn(TAG, "Update UI called, but activity state is null. Finishing.");
            finish();
            return;
        }

        final PlaybackItem currentItem = getCurrentItem();
        final boolean systemUiVisible = systemUi.isSystemUiVisible();
        final boolean started = state.isStarted();
        // The FAB shows only when the system UI is visible, no playback notification is
        // visible and no subclass suppresses it.
        final boolean fabVisible = systemUiVisible && !isCurrentItemNotificationVisible() && !isFabSuppressed();

        Log2.debug(TAG, "Update UI, state: system UI ? " + systemUiVisible + ", internal launch? "
                + started + ", should Fab be visible? " + fabVisible);

        if(fabVisible)
        {
            fab.show();
        }
        else
        {
            fab.hide();
        }

        optionsMenuHelper.updateMenuItems();

        for(final ItemVideo video : getVideoItems())
        {
            // Every attached video, not only the current one, gets controls matching the system UI
            // visibility.
            video.setControlsVisible(systemUiVisible);

            // this.started reads the field, which the early return has already shown to be true.
            // The local started is the state's flag, used only for logging, so a video is
            // displayed only when it is the current page.
            if(video == currentItem && this.started)
            {
                video.onDisplayed();
            }
            else
            {
                video.onHidden();
            }
        }

        // With no current page attached, a scale of 1 is assumed and paging is enabled.
        final float zoomScale = currentItem == null ? 1f : currentItem.getZoomScale();
        final boolean canPage = isNotZoomed(zoomScale);

        viewPager.setPagingEnabled(canPage);
    }

    /**
     * Subclasses override this to keep the FAB hidden.
     */
    protected boolean isFabSuppressed()
    {
        return false;
    }

    private boolean isCurrentItemNotificationVisible()
    {
        final PlaybackItem currentItem = getCurrentItem();
        return currentItem != null && currentItem.isNotificationVisible();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        switch(requestCode)
        {
            // Result of the image edit request. RESULT_OK with data carries the edited item's URI.
            // That URI is kept so the next bucket update can move to the edited item.
            case 100:

                if(resultCode == RESULT_OK && data != null)
                {
                    final Uri uri = data.getData();
                    setPendingEditUri(uri);
                    Log2.debug(TAG, "Image edit finished successfully: " + uri);
                }

                // Runs for every result of this request, success or not, and removes the file at
                // the state's edit source path. deleteQuietly reports failure instead of throwing.
                deleteEditSourceFile();

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void deleteEditSourceFile()
    {
        if(state != null && !TextUtils.isEmpty(state.getEditSourcePath()))
        {
            final File file = new File(state.getEditSourcePath());
            final boolean deleted = FileUtils.deleteQuietly(file);

            Log2.debug(TAG, "Is file " + file.getAbsolutePath() + " deleted? " + deleted);
        }
    }

    @Override
    public boolean onMenuOpened(final int featureId, final Menu menu)
    {
        // Opening the overflow menu is logged, and a pending hide and any running slideshow are
        // cancelled, so the menu isn't covered by immersive mode.
        GalleryApplication.logMessage(this, "open_item_overflow");
        resetHideTimer();
        return super.onMenuOpened(featureId, menu);
    }

    private void toggleControls()
    {
        Log2.debug(TAG, "toggleControls()");

        // Visible controls are hidden at once, because a delay of 0 runs the runnable
        // synchronously. Hidden controls are shown.
        if(systemUi.isSystemUiVisible())
        {
            scheduleHideControls(0);
        }
        else
        {
            showControls();
        }
    }

    final void showControls()
    {
        // The pending hide is removed first so that a hide already queued can't undo this show.
        handler.removeCallbacks(hideControlsRunnable);
        systemUi.exitImmersiveMode();
    }

    /**
     * Replaces any earlier pending hide. A positive delay such as 750 posts the runnable, and 0 or
     * less runs it right away on the calling thread.
     */
    private void scheduleHideControls(final int delayMs)
    {
        handler.removeCallbacks(hideControlsRunnable);

        if(delayMs > 0)
        {
            handler.postDelayed(hideControlsRunnable, delayMs);
        }
        else
        {
            hideControlsRunnable.run();
        }
    }

    @Override
    public void onItemTapped()
    {
        Log2.debug(TAG, "On tap");
        // During a slideshow a tap doesn't toggle the controls, and resetHideTimer below stops the
        // slideshow instead.
        if(!viewPager.isSlideshowRunning())
        {
            toggleControls();
        }
        resetHideTimer();
    }

    @Override
    public void onZoomChanged(final PlaybackItem item, final float scale, final MediaItem mediaItem)
    {
        // Every zoom sample updates paging, so zooming past 1.05 locks the pager on the zoomed
        // page. mediaItem is dereferenced below and must not be null.
        viewPager.setPagingEnabled(isNotZoomed(scale));

        // Zooming in asks the item to restore, but only on the first sample or when the scale
        // grows. For example, 1.2 after 1.1 requests it and 1.1 after 1.2 does not. The item's
        // restore mode and state -1 are excluded.
        if(scale > 1 && !mediaItem.isLocalOrRemote() && mediaItem.getState() != -1)
        {
            if(lastZoomScale == 0 || lastZoomScale < scale)
            {
                item.requestRestore(true);
            }
        }

        lastZoomScale = scale;
        resetHideTimer();
    }

    @Override
    public void onVideoStarted()
    {
        // A playing video stops the slideshow, and the controls are hidden if they are showing.
        // onVideoCompleted shows them again.
        if(viewPager.isSlideshowRunning())
        {
            viewPager.stopSlideshow();
        }

        if(systemUi.isSystemUiVisible())
        {
            systemUi.enterImmersiveMode();
        }
    }

    @Override
    public void onVideoError()
    {
        Log2.debug(TAG, "onVideoError");
    }

    @Override
    public void onVideoCompleted()
    {
        if(!systemUi.isSystemUiVisible())
        {
            systemUi.exitImmersiveMode();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Any key press cancels a pending hide and stops a running slideshow.
        resetHideTimer();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        navigateUp();
    }

    @Override
    public void navigateUp()
    {
        finish();
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        // When focus returns after content was marked loaded, the controls hide after 750 ms.
        // isLoaded is set in onStart's auto-play branch.
        if(hasFocus && state != null && state.isLoaded())
        {
            scheduleHideControls(750);
        }
    }

    @Override
    public void resetHideTimer()
    {
        Log2.debug(TAG, "Cancel UI interactions: cancel possible requests to hide system ui");
        handler.removeCallbacks(hideControlsRunnable);
        if(viewPager != null && viewPager.isSlideshowRunning())
        {
            Log2.debug(TAG, "Cancel UI interactions: cancel slideshow");
            viewPager.stopSlideshow();
        }
    }

    @Override
    public void onClick(final View v)
    {
        resetHideTimer();

        // The FAB shares the current item and a click on the pager toggles the controls, each
        // after the hide timer has been reset.
        if(v == fab)
        {
            shareCurrentItem();
        }

        if(v == viewPager)
        {
            toggleControls();
        }
    }

    /**
     * Shares the state's snapshot, which onPageSelected and showMediaList keep pointing at the
     * visible page.
     */
    protected void shareCurrentItem()
    {
        final MediaSnapshot currentItem = state.getSnapshot();
        ShareHelper.shareMedia(this, Collections.singleton(currentItem), new SnapshotShareCallback(this, currentItem));
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels)
    {
        // empty
    }

    @Override
    public void onPageSelected(final int position)
    {
        final MediaSnapshot media = pagerAdapter.getMedia(position);
        // State is updated before the items are notified, because getCurrentItem and
        // updateUi match against state's snapshot.
        state.setPosition(position);
        state.setSnapshot(media);

        for(PlaybackItem item : getPageItems())
        {
            // Pages are matched by snapshot equality, and every other attached page is told it is
            // hidden.
            if(item.getMediaSnapshot().equals(media))
            {
                item.onDisplayed();
            }
            else
            {
                item.onHidden();
            }
        }

        Log2.debug(TAG, "Page selected: " + position + ", media Id: " + media.getId());
        updateUi();
    }

    @Override
    public void onPageScrollStateChanged(final int scrollState)
    {
        Log2.debug(TAG, "Page scroll state changed");
        final PlaybackItem currentItem = getCurrentItem();

        // Any scroll state change, including a return to idle, calls onDragStart on a current
        // video page when there is more than one page.
        if(currentItem instanceof ItemVideo && pagerAdapter.getCount() > 1)
        {
            currentItem.onDragStart();
        }
    }

    /**
     * Scans the attached pages for the one whose snapshot equals the state's snapshot. It returns
     * null when the pager isn't set up or that page isn't attached yet. state must be non-null
     * whenever viewPager is.
     */
    private PlaybackItem getCurrentItem()
    {
        if(viewPager != null)
        {
            for(PlaybackItem child : getPageItems())
            {
                if(child.getMediaSnapshot().equals(state.getSnapshot()))
                {
                    return child;
                }
            }
        }
        return null;
    }

    private void setPendingEditUri(final Uri uri)
    {
        pendingEditUri = uri;
    }

    /**
     * Builds a new list of the pager's PlaybackItem children on each call, or an empty list before
     * setupViewPager. With the offscreen limit this includes neighbouring pages.
     */
    private Iterable<PlaybackItem> getPageItems()
    {
        final Collection<PlaybackItem> items;

        if(viewPager == null)
        {
            items = Collections.emptyList();
        }
        else
        {
            items = new ArrayList<PlaybackItem>(viewPager.getChildCount());
            for(int i = 0; i < viewPager.getChildCount(); i++)
            {
                final View child = viewPager.getChildAt(i);
                if(child instanceof PlaybackItem)
                {
                    items.add((PlaybackItem) child);
                }
            }
        }

        return items;
    }

    /**
     * Same as getPageItems but keeps only ItemVideo children, for updateUi.
     */
    final Iterable<ItemVideo> getVideoItems()
    {
        final Collection<ItemVideo> items;

        if(viewPager == null)
        {
            items = Collections.emptyList();
        }
        else
        {
            items = new ArrayList<ItemVideo>(viewPager.getChildCount());
            for(int i = 0; i < viewPager.getChildCount(); i++)
            {
                final View child = viewPager.getChildAt(i);
                if(child instanceof ItemVideo)
                {
                    items.add((ItemVideo) child);
                }
            }
        }

        return items;
    }

    /**
     * Like getCurrentItem but for any snapshot. It accepts null and returns the first matching
     * attached page, or null.
     */
    private PlaybackItem findItemFor(final MediaSnapshot snapshot)
    {
        PlaybackItem result = null;

        if(snapshot != null && viewPager != null)
        {
            for(int i = 0; i < viewPager.getChildCount(); i++)
            {
                final View child = viewPager.getChildAt(i);

                if(child instanceof PlaybackItem)
                {
                    final PlaybackItem item = (PlaybackItem) child;

                    if(snapshot.equals(item.getMediaSnapshot()))
                    {
                        result = item;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void onSlideshowStart()
    {
        Log2.debug(TAG, "Slideshow started");
        // The screen is kept on only while a slideshow runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSlideshowStop()
    {
        Log2.debug(TAG, "Slideshow stopped");
        // Stopping restores sensor-based orientation, clears the keep-screen-on flag and shows the
        // controls.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        showControls();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean handled = false;
        // During a slideshow, a touch on the pager is consumed by returning true, so it doesn't
        // reach the pager's own handling, and resetHideTimer stops the slideshow.
        if(v == viewPager && viewPager.isSlideshowRunning())
        {
            Log2.debug(TAG, "View pager in slideshow touched");
            resetHideTimer();
            handled = true;
        }
        return handled;
    }

    @Override
    public MediaShowActivityState getState()
    {
        return state;
    }

    /**
     * Reports whether all permissions are granted.
     */
    @Override
    public boolean isReady()
    {
        return permissionHelper.hasAllPermissions();
    }

    @Override
    public Context getContext()
    {
        return this;
    }

    @Override
    public Collection getSelectedItems()
    {
        // The delete and share flows always act on one item, the current snapshot.
        return Collections.singleton(state.getSnapshot());
    }

    @Override
    public DeleteDialogCallback getCallback()
    {
        // The delete dialog reports its result to the presenter's callback.
        return presenter.getPresenter();
    }
}
