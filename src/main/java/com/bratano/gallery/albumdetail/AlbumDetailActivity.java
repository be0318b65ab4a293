/*
 * Shows the media of one album, chosen by a bucket id passed in the launching intent, as a
 * date-grouped grid with a fast-scroll bar, multi-select through a contextual action mode, and
 * pinch zoom between monthly and weekly grouping. Once storage permissions are granted, onStart
 * subscribes to the model's snapshot stream, and handleMediaList regroups the adapter and
 * refreshes the menu and action mode. The current grouping lives in groupMethod and in the
 * "albumDetailActivityPrefs" preferences, and setGroupMethod is the only method that writes
 * either. The selection itself is held by the adapter, and the activity mirrors it in the action
 * mode and saves it across recreation.
 */
package com.bratano.gallery.albumdetail;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.bratano.gallery.BaseActivity;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.CollectionListener;
import com.bratano.gallery.mediaactions.MediaActions;
import com.bratano.gallery.mediaactions.PresenterBuilder;
import com.bratano.gallery.mediaactions.ShareView;
import com.bratano.gallery.mediaactions.SnapshotListener;
import com.bratano.gallery.mediaactions.TrashView;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.main.ActionModeTitleView;
import com.bratano.gallery.mediashow.MediaShowActivity;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.SignInState;
import com.bratano.gallery.permissions.PermissionResult;
import com.bratano.gallery.settings.SettingsPresenter;
import com.bratano.gallery.settings.SettingsView;
import com.bratano.gallery.util.DeleteDialogCallback;
import com.bratano.gallery.util.DeleteDialogController;
import com.bratano.gallery.util.DeleteDialogHost;
import com.bratano.gallery.util.ItemActionListener;
import com.bratano.gallery.util.MediaUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity is its own action-mode callback, scale listener, settings view, grid item listener
 * and delete-dialog host, so all of these callbacks share the fields below.
 */
public class AlbumDetailActivity extends BaseActivity
        implements ActionMode.Callback,ScaleGestureDetector.OnScaleGestureListener,
        SettingsView, ItemActionListener, DeleteDialogHost {

    private static final String LOG_TAG = AlbumDetailActivity.class.getSimpleName();

    /**
     * One interpolator is shared by every fade animation.
     */
    private static final AccelerateDecelerateInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Animates the view's alpha to 1 over 200 ms. A null view is ignored.
     */
    static void fadeIn(View view) {
        if (view != null) view.animate().alpha(1).setInterpolator(INTERPOLATOR).setDuration(200);
    }

    static void fadeOut(View view) {
        if (view != null) view.animate().alpha(0).setInterpolator(INTERPOLATOR).setDuration(200);
    }

    protected AlbumDetailAdapter adapter;
    private NextbitRecyclerView recyclerView;
    private View scrollContainer;
    private com.bratano.gallery.albumdetail.scroller.ScrollIndicatorAdapter scrollbarProvider;
    private Toolbar toolbar;
    /**
     * Subscription to the model's snapshot stream. It is replaced in onStart and released in
     * onDestroy.
     */
    private Subscription mediaSubscription;
    /**
     * Fetch of the album's first item. It is replaced each time handleMediaList receives a
     * non-empty list.
     */
    private Subscription snapshotSubscription;
    protected ActionMode actionMode;
    CoordinatorLayout coordinatorLayout;
    View navigationOverlay;
    /**
     * Size of the last list given to handleMediaList. It is the total shown in the action-mode
     * title.
     */
    private int mediaCount;
    /**
     * Starts as MONTHLY and is changed only through setGroupMethod, which compares against it to
     * skip redundant regrouping.
     */
    private DateGrouping groupMethod = DateGrouping.MONTHLY;
    /**
     * Loaded only when permissions are granted in onCreate. onOptionsItemSelected compares the
     * menu title against it to decide which way to toggle.
     */
    private String showDatesTitle;
    private String hideDatesTitle;
    private SettingsPresenter settingsManager;
    /**
     * Filled in by hasBucketId from the intent extra. A value of -1 means the extra was missing.
     */
    protected long bucketId;

    /**
     * Created lazily on the first updateActionModeTitle call and reused for later action modes.
     */
    private ActionModeTitleView selectionToolbar;
    private HeaderAwareSpanSizeLookup spanSizeLookup;
    DeleteDialogController deleteDialogController;
    /**
     * True in landscape. It selects 6 grid columns instead of 3.
     */
    boolean useWideLayout;
    /**
     * Created only when permissions are granted at onCreate. dispatchTouchEvent skips it while it
     * is null.
     */
    private ScaleGestureDetector scaleDetector;
    private MediaActions mediaActions;
    /**
     * These callbacks are created at construction, so they exist before setupMediaActions hands
     * them to the builder in onCreate.
     */
    private final CollectionListener shareCallback = new ShareCollectionCallback(this);
    private final SnapshotListener viewDetailsCallback = new ViewDetailsCallback(this);
    private final ShareView setAsCallback = new SetAsCallback(this);
    private final TrashView deleteCallback = new DeleteCallback(this);

    /**
     * The extra key must match the one hasBucketId reads.
     */
    public static Intent createIntent(Context context, long bucketId) {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        intent.putExtra("com.bratano.gallery.extras.bucket_id", bucketId);
        return intent;
    }

    /**
     * For example, landscape gives 6 columns and portrait gives 3.
     */
    public static int columnCount(boolean useWideLayout) {
        return useWideLayout ? 6 : 3;
    }

    /**
     * Storage read and write permissions. permissionHelper checks them in onCreate and onStart.
     */
    @Override
    public String[] getPermissions() {
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before the setup helpers because they look up views.
        // setupRecyclerView must run before setGroupMethod, which uses the adapter and
        // spanSizeLookup.
        super.onCreate(savedInstanceState);
        if(!hasBucketId()){
            finish();
            Log2.error(LOG_TAG, "No bucket id or special mode");
        }
        setContentView(R.layout.activity_album_detail);
        deleteDialogController = new DeleteDialogController(this);
        useWideLayout = MediaUtils.isLandscape(this);
        setupMediaActions();
        setupToolbar();
        setupRecyclerView(savedInstanceState);
        // The saved grouping comes first: regrouping the album while it is not loaded yet, as
        // onResume would, drops the restored selection.
        SharedPreferences preferences = getSharedPreferences("albumDetailActivityPrefs", Context.MODE_PRIVATE);
        // The showDates flag set to false forces NONE. Otherwise the last stored grouping is used.
        setGroupMethod(preferences.getBoolean("showDates", true) ? loadGroupMethod() : DateGrouping.NONE);
        restoreSelection(savedInstanceState);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        navigationOverlay = findViewById(R.id.navigation_overlay);
        // restoreSelection has just restored the delete dialog state, so a dialog that survived
        // recreation gets the overlay at full alpha right away.
        if (navigationOverlay != null && deleteDialogController.isDeleteDialogShowing()) {
            navigationOverlay.setAlpha(1f);
        }
        settingsManager = new SettingsPresenter(com.bratano.gallery.GalleryApplication.getModel(), this);
        // Pinch zoom and the show/hide-dates titles are set up only when permissions are already
        // granted.
        if (permissionHelper.checkPermissions() == PermissionResult.PERMISSIONS_GRANTED) {
            scaleDetector = new ScaleGestureDetector(this, this);
            showDatesTitle = getString(R.string.show_dates);
            hideDatesTitle = getString(R.string.hide_dates);
        }
    }

    /**
     * Wires the four callback fields into a MediaActions. The item-action handlers and getCallback
     * all go through the result.
     */
    private void setupMediaActions() {
        PresenterBuilder builder = new PresenterBuilder();
        mediaActions = builder
                    .setDeleteView(deleteCallback)
                    .setShareView(setAsCallback)
                    .setSnapshotListener(viewDetailsCallback)
                    .setShareListener(shareCallback)
                    .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without permissions, neither the settings presenter nor the media stream is started.
        if (permissionHelper.checkPermissions() != PermissionResult.PERMISSIONS_GRANTED) {
            return;
        }else{
            settingsManager.start();
            // Drops any earlier subscription, so a second onStart never leaves two observers
            // attached.
            MediaUtils.unsubscribeQuietly(mediaSubscription);
            // Subscribes on the calling thread and delivers the results on the main thread.
            mediaSubscription = GalleryApplication
                    .getComponent()
                    .getModel()
                    .getSnapshots()
                    .subscribeOn (Schedulers.immediate())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AlbumSectionObserver(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the grouping each time the activity resumes. setGroupMethod does nothing when
        // the value is unchanged, so this only acts when the stored preference differs from the
        // current grouping.
        SharedPreferences sharedPreferences = getSharedPreferences("albumDetailActivityPrefs", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("showDates", true)) {
            setGroupMethod(loadGroupMethod());
        } else {
            setGroupMethod(DateGrouping.NONE);
        }
        // Paired with setEnabled(true) in onPause.
        GalleryApplication.getComponent().getDeleteNotifier().setEnabled(false);

    }
    /**
     * gesture zoom
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the detector first and is then dispatched normally, so scrolling and
        // item clicks keep working. The detector's return value is ignored.
        if (scaleDetector != null) {
            scaleDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Factors between 0.75 and 1.25 are ignored. Returning false makes the detector keep
        // measuring from the same start, so a slow pinch still crosses the threshold. For example,
        // 1.1 is ignored, 1.3 zooms in and 0.7 zooms out.
        if (Math.abs(detector.getScaleFactor() - 1) < 0.25) {
            return false;
        }
        if (detector.getScaleFactor() > 1) {
            zoomIn();
        } else {
            zoomOut();
        }
        // Returning true resets the detector's baseline, so each further step needs another 25%
        // change.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * Looks the album up by bucketId in the given collection. An unknown id yields an empty list
     * rather than null.
     */
    @SuppressWarnings("unchecked")
    protected List loadMedia(BucketCollection bucketCollection) {
        MediaBucket bucket = bucketCollection.getBucket(bucketId);
        if (bucket == null) {
            return Collections.emptyList();
        }

        return bucket.getMediaList();
    }

    @SuppressWarnings("unchecked")
    void handleMediaList(List media) {
        // An empty list navigates up, leaving the screen since the album has nothing to show.
        mediaCount = media.size();
        if (mediaCount == 0) {
            NavUtils.navigateUpFromSameTask(this);
        } else {
            // Replaces the previous first-item fetch. The lookup runs on the io scheduler and
            // reports on the main thread.
            MediaUtils.unsubscribeQuietly(snapshotSubscription);
            MediaSnapshot item = (MediaSnapshot) media.get(0);
            snapshotSubscription = GalleryApplication.getComponent().getModel()
                    .getMedia(item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ItemSelectionObserver(this));
            // Cached span data is cleared before regrouping, so values computed for the previous
            // item layout are not reused.
            spanSizeLookup.clearCache();
            adapter.groupSnapshots(groupMethod, media);
            // The menu and any open action mode are refreshed so their state and the "x of
            // mediaCount" title match the new list.
            supportInvalidateOptionsMenu();
            if (actionMode != null) {
                actionMode.invalidate();
                updateActionModeTitle();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scroll counts are flushed only when a date grouping is active, which is also when the
        // scroll container is visible.
        if (scrollbarProvider != null && groupMethod != DateGrouping.NONE) {
            scrollbarProvider.flushScrollCounts(this);
        }
        // Re-enables the notifier that onResume disabled.
        GalleryApplication.getComponent().getDeleteNotifier().setEnabled(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        settingsManager.stop();
    }

    @Override
    protected void onDestroy() {
        // Releases both subscriptions so no result reaches a destroyed activity.
        super.onDestroy();
        spanSizeLookup.clearCache();
        MediaUtils.unsubscribeQuietly(snapshotSubscription);
        MediaUtils.unsubscribeQuietly(mediaSubscription);
        closeOptionsMenu();
    }

    /**
     * Has a side effect: it stores the id in bucketId. It returns false when there are no extras
     * or the key is absent, and an id of exactly -1 is treated the same as absent.
     */
    private boolean hasBucketId() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return false;
        }

        bucketId = extras.getLong("com.bratano.gallery.extras.bucket_id", -1);

        return bucketId != -1;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The selection is saved only while selection mode is active, under the keys
        // restoreSelection reads back.
        if (adapter != null && adapter.getSelection().isActive()) {
            outState.putBoolean("state_selection_mode", true);
            Set<MediaSnapshot> selectedItems = adapter.getSelection().getSelected();
            ArrayList<MediaSnapshot> selected = new ArrayList<>(selectedItems);
            outState.putParcelableArrayList("state_selected_medias", selected);
        }
        if (recyclerView != null) {
            outState.putBoolean("itemsAnimationEnabled", recyclerView.isAnimationEnabled());
        }
        // The delete dialog state is saved on every call, whether or not a selection is active.
        deleteDialogController.saveDialogState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces onPrepareOptionsMenu to run again so the show/hide-dates title is recomputed.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.album_images, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.show_dates);
        // The title names the action a tap would take. With NONE the item reads "show dates", and
        // with any grouping it reads "hide dates".
        item.setTitle(groupMethod == DateGrouping.NONE ? showDatesTitle : hideDatesTitle);
        item.setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_slideshow: {
                // The slideshow starts from the adapter's first snapshot. An empty adapter only
                // logs a warning.
                MediaSnapshot firstItem = adapter.getFirstSnapshot();
                if (firstItem != null) {
                    com.bratano.gallery.GalleryApplication.logMessage(this, "start_slideshow");
                    startActivity(MediaShowActivity.createIntent(this, firstItem, true));
                } else {
                    Log2.warn(LOG_TAG, "First adapter item is null, cannot start slideshow");
                }
                break;
            }
            case R.id.action_select: {
                startSelection();
                break;
            }
            case R.id.show_dates: {
                // The direction is decided by the current title. For example, a title equal to
                // showDatesTitle turns dates on and flips the title to hideDatesTitle.
                if (showDatesTitle.equals(item.getTitle())) {
                    setDatesVisible(true);
                    item.setTitle(hideDatesTitle);
                } else {
                    setDatesVisible(false);
                    item.setTitle(showDatesTitle);
                }
                break;
            }
            default: {
                handled = super.onOptionsItemSelected(item);
            }
        }
        return handled;
    }

    @SuppressWarnings("ConstantConditions")
    private void setupToolbar() {
        // The toolbar doubles as the action bar, and startSelection later starts the action mode
        // on it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void setupRecyclerView(Bundle savedInstanceState) {
        adapter = new AlbumDetailAdapter(this, this);
        recyclerView = (NextbitRecyclerView) findViewById(R.id.images);

        // The column count is fixed at creation from useWideLayout. A rotation that keeps the
        // activity alive does not change it.
        GridLayoutManager layoutManager = new NonScrollingGridLayoutManager(this, this, columnCount(useWideLayout));
        spanSizeLookup = new HeaderAwareSpanSizeLookup(this);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        // With clipToPadding off, items scroll through the bottom padding, so the last row can
        // move above whatever sits at the bottom edge.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.recyclerview_padding_bottom));

        // The animation flag is restored here so it is in effect before the adapter is attached.
        // restoreSelection sets it again.
        if (savedInstanceState != null) {
            recyclerView.setAnimationEnabled(savedInstanceState.getBoolean("itemsAnimationEnabled", true));
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new ScrollPositionListener(this, layoutManager));
        recyclerView.setAdapter(adapter);
        // Lets the pool keep up to 50 recycled views of view type 1.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 50);

        scrollContainer = findViewById(R.id.scroll_container);
        // The fast scroller is wired only when the layout contains a scroll container. Otherwise
        // scrollbarProvider stays null, and onPause and setGroupMethod skip it.
        if (scrollContainer != null) {
            com.futuremind.recyclerviewfastscroll.FastScroller fastScroller = (com.futuremind.recyclerviewfastscroll.FastScroller) findViewById(R.id.fast_scroll);
            scrollbarProvider = new com.bratano.gallery.albumdetail.scroller.ScrollIndicatorAdapter(findViewById(R.id.scrollbar));
            fastScroller.setViewProvider(scrollbarProvider);
            fastScroller.setRecyclerView(recyclerView);
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreSelection(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            boolean inSelectionMode = savedInstanceState.getBoolean("state_selection_mode", false);
            if (inSelectionMode) {
                // Restore selection.
                ArrayList<MediaSnapshot> selected = savedInstanceState.getParcelableArrayList("state_selected_medias");
                // Saved snapshots are matched against the album's current media by equality. Items
                // no longer in the album are dropped, and if the album itself is gone the
                // selection is restored empty while selection mode still starts.
                Set<MediaSnapshot> searchFor = new HashSet<>(selected);
                Set<MediaSnapshot> found = new HashSet<>(selected.size());
                Collection<MediaBucket> buckets = GalleryApplication.getComponent().getModel().getBucketList();
                MediaBucket matchingBucket = null;
                for (MediaBucket bucket : buckets) {
                    if (bucket.getBucketId() == bucketId) {
                        matchingBucket = bucket;
                        break;
                    }
                }
                if (matchingBucket != null) {
                    List<MediaSnapshot> media = matchingBucket.getMediaList();
                    for (MediaSnapshot m : media) {
                        if (searchFor.contains(m)) {
                            found.add(m);
                        }
                    }
                }
                adapter.getSelection().replaceSelection(found);
                startSelection();
            }
            // The dialog and animation state are restored whenever a saved state exists, even
            // outside selection mode.
            deleteDialogController.restoreDialogState(savedInstanceState);
            recyclerView.setAnimationEnabled(savedInstanceState.getBoolean("itemsAnimationEnabled", true));
        }
    }

    public void updateTitle(CharSequence albumName) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The camera, burst and panorama buckets always get fixed titles. Other albums use the
            // given name, or a generic title when the name is null or empty.
            if (bucketId == MediaBucket.cameraBucketId) {
                actionBar.setTitle(R.string.camera_bucket_display_name);
            } else if(bucketId == MediaBucket.burstBucketId) {
                actionBar.setTitle(R.string.bucket_burst);
            } else if(bucketId == MediaBucket.panoramaBucketId) {
                actionBar.setTitle(R.string.bucket_panorama);
            } else if (TextUtils.isEmpty(albumName)) {
                actionBar.setTitle(getString(R.string.activity_album_detail_name));
            } else {
                actionBar.setTitle(albumName);
        }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Only snapshot rows open the full viewer. Other row types, and a null intent, are
        // ignored.
        ListItem listItem = adapter.getItemAt(position);
        if (listItem instanceof MediaSnapshot) {
            MediaSnapshot item = (MediaSnapshot) listItem;
            Intent intent = MediaShowActivity.createIntent(this, item);
            if (intent != null) {
                com.bratano.gallery.GalleryApplication.logMessage(this, "view_detailed_view");
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemLongClick(int position) {
        // A long click during an active selection does nothing.
        if (!adapter.getSelection().isActive()) {
            // Long click starts selection
            selectItemAt(position);
        }
    }

    @Override
    public void onItemSelectionChanged(int position, boolean selected) {
        refreshActionMode();
    }

    protected void refreshActionMode() {
        // Clearing the last selected item ends selection mode. Otherwise the menu visibility and
        // the count are refreshed.
        if (adapter != null && adapter.getSelection().getSelected().size() == 0) {
            finishSelection();
        } else {
            actionMode.invalidate();
            updateActionModeTitle();
        }
    }

    /**
     * Starting the action mode with this activity as the callback triggers onCreateActionMode and
     * onPrepareActionMode.
     */
    protected void startSelection() {
        com.bratano.gallery.GalleryApplication.logMessage(this, "start_select");
        adapter.getSelection().setActive(true);
        actionMode = toolbar.startActionMode(this);
        updateActionModeTitle();
    }

    protected void selectItemAt(int position) {
        adapter.getSelection().setSelected(position, true);
        startSelection();
    }

    /**
     * Both adapter and actionMode must exist. actionMode.finish then calls onDestroyActionMode,
     * which deactivates the selection again.
     */
    void finishSelection() {
        if (adapter != null && actionMode != null) {
            adapter.getSelection().setActive(false);
            actionMode.finish();
        }
    }

    protected void updateActionModeTitle() {
        if (selectionToolbar == null) {
            selectionToolbar = new ActionModeTitleView(this);
            selectionToolbar.setOnMenuItemClickListener(new SelectionMenuListener(this));
        }
        // The custom view is set on every call because each new action mode needs it attached. The
        // count reads, for example, 3 selected of 120 in the album.
        actionMode.setCustomView(selectionToolbar);
        int selectedCount = adapter.getSelection().getSelected().size();
        selectionToolbar.updateCount(selectedCount, mediaCount);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.album_images_cab, menu);
        return true;
    }

    /**
     * Share and delete appear for any selection, details only for exactly one item, and set-as
     * only for exactly one image. The two single-item options are never shown as toolbar icons.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        com.bratano.gallery.GalleryApplication.logMessage(this, "open_album_overflow");
        Set<MediaSnapshot> selectedItems = adapter.getSelection().getSelected();
        int selectedItemCount = selectedItems.size();
        boolean showSetAsOption = false;
        // The set-as option needs exactly one selected item, and that item must be an image.
        if (selectedItemCount == 1) {
            MediaSnapshot media = selectedItems.iterator().next();
            if (media.isImage()) {
                showSetAsOption = true;
            }
        }
        menu.findItem(R.id.action_share).setVisible(selectedItemCount > 0);
        menu.findItem(R.id.action_delete).setVisible(selectedItemCount > 0);
        menu.findItem(R.id.action_set_picture_as)
                .setVisible(selectedItemCount == 1 && showSetAsOption)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
        MenuItem detailsItem = menu.findItem(R.id.action_details);
        detailsItem.setVisible(selectedItemCount == 1);
        detailsItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);

        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        int action = item.getItemId();
        Set<MediaSnapshot> selectedMedia = adapter.getSelection().getSelected();

        // One selected item goes to the single-item handler and several go to the multi-item
        // handler. A null or empty selection leaves the click unhandled.
        if (selectedMedia != null && !selectedMedia.isEmpty()) {
            if (selectedMedia.size() == 1) {
                return handleSingleItemAction(action, selectedMedia.iterator().next());
            }
            // Simple actions that work on multiple items.
            return handleMultipleItemAction(action);
        }

        return false;
    }

    /**
     * Only share and delete are handled for several items. Any other id returns false.
     */
    private boolean handleMultipleItemAction(int action) {
        boolean handled = true;
        switch (action) {
            case R.id.action_share:{
                mediaActions.shareAll(adapter.getSelection().getSelected());
                break;
            }
            case R.id.action_delete: {
                mediaActions.deleteAll(adapter.getSelection().getSelected());
                break;
            }
            default: {
                handled = false;
            }
        }

        return handled;
    }

    /**
     * Share and delete wrap the item in a singleton, so both paths share the same MediaActions
     * calls. A null item or an unknown id returns false.
     */
    private boolean handleSingleItemAction(int action, MediaSnapshot selected) {
        if (selected != null) {
            switch (action) {
                case R.id.action_share:{
                    mediaActions.shareAll(Collections.singleton(selected));
                    return true;
                }
                case R.id.action_delete: {
                    mediaActions.deleteAll(Collections.singleton(selected));
                    return true;
                }
                case R.id.action_set_picture_as:{
                    mediaActions.restoreMedia(selected);
                    return true;
                }
                case R.id.action_details:{
                    mediaActions.showDetails(selected);
                    return true;
                }

            }
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs however the mode ends, including the back button, so the adapter never stays in
        // selection mode without an action mode.
        adapter.getSelection().setActive(false);
    }

    @Override
    public void onAccountChanged(SignInState signInState) {
        Log2.debug(LOG_TAG, "AlbumDetailActivity.onUserSignedIn(...)");
        // The sign-in state is only forwarded to the adapter.
        adapter.setSignedIn(true);
    }

    @Override
    public void onSignedOut() {
        Log2.debug(LOG_TAG, "AlbumDetailActivity.onUserSignedOut()");
        adapter.setSignedIn(false);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Collection getSelectedItems() {
        // Returns null before the adapter exists.
        return adapter != null
                ? adapter.getSelection().getSelected()
                : null;
    }

    @Override
    public DeleteDialogCallback getCallback() {
        // The presenter built in setupMediaActions receives the delete dialog's results.
        return this.mediaActions.getPresenter();
    }

    /**
     * Turning dates on restores the last stored grouping rather than a fixed default.
     */
    public void setDatesVisible(boolean visible) {
        if (visible) {
           setGroupMethod(loadGroupMethod());
        } else {
           setGroupMethod(DateGrouping.NONE);
        }
    }

    public void zoomIn() {
        // MONTHLY narrows to WEEKLY, and WEEKLY is already the finest grouping. NONE has no case,
        // so pinching does nothing while dates are hidden.
        switch (groupMethod) {
            case MONTHLY:
                setGroupMethod(DateGrouping.WEEKLY);
                break;
            case WEEKLY:
                break;
        }
    }

    public void zoomOut() {
        // WEEKLY widens to MONTHLY, and MONTHLY is already the widest. NONE is left unchanged.
        switch(groupMethod) {
            case WEEKLY:
                setGroupMethod(DateGrouping.MONTHLY);
                break;
            case MONTHLY:
                break;
        }
    }

    private void setGroupMethod(DateGrouping groupMethod) {
        // Setting the current value again is a no-op, so repeated calls from onResume cost
        // nothing.
        if (!groupMethod.equals(this.groupMethod)) {
            spanSizeLookup.clearCache();
            this.groupMethod = groupMethod;
            if(scrollContainer != null) {
                if(this.groupMethod.hasGrouping()) {
                    scrollContainer.setVisibility(View.VISIBLE);
                } else {
                    scrollContainer.setVisibility(View.GONE);
                }
            }
            // The adapter regroups from a copy of its current snapshots.
            adapter.groupSnapshots(this.groupMethod, new ArrayList<MediaSnapshot>(adapter.getSnapshots()));
            SharedPreferences.Editor editor = getSharedPreferences("albumDetailActivityPrefs", Context.MODE_PRIVATE).edit();
            // The ordinal is stored only for a real grouping, so hiding dates keeps the last one.
            // For example, WEEKLY then hide stores showDates false while groupMethod stays WEEKLY,
            // and showing again returns to WEEKLY.
            if (groupMethod != DateGrouping.NONE) {
                editor.putInt("groupMethod", this.groupMethod.ordinal());
            }
            editor.putBoolean("showDates", this.groupMethod != DateGrouping.NONE);
            editor.apply();
        }
    }

    private DateGrouping loadGroupMethod() {
        SharedPreferences sharedPreferences = getSharedPreferences("albumDetailActivityPrefs", Context.MODE_PRIVATE);
        // The grouping is stored as an enum ordinal with MONTHLY as the default. Reordering
        // DateGrouping would change what stored values mean.
        int ordinal = sharedPreferences.getInt("groupMethod", DateGrouping.MONTHLY.ordinal());
        return DateGrouping.values()[ordinal];
    }

}
