/*
 * Hosts the album screen: a toolbar with a navigation drawer, a grid of albums, a background image
 * from the first album's cover, and a camera button. On each start, once read-storage permission
 * is granted, it subscribes to the repository's snapshots and hands them to an AlbumsLoadCallback
 * on the main thread. updateBackground loads the first album's cover into a
 * BackgroundBlurCallback. Both subscriptions are cancelled in onStop. Drawer choices and album
 * clicks start AlbumDetailActivity for a bucket id, or the settings screen.
 */
package com.bratano.gallery.main;

import android.Manifest;
import android.app.ActivityOptions;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bratano.gallery.BaseActivity;
import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.dialogs.AlertDialogs;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.permissions.PermissionResult;
import com.bratano.gallery.settings.SettingsActivity;
import com.bratano.gallery.util.ItemActionListener;
import com.bratano.gallery.util.MediaUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity implements NavSectionListener, ItemActionListener {
    static final Comparator albumOrder = new MediaDateComparator();

    @Bind(R.id.fab) protected FloatingActionButton fab;
    @Bind(R.id.drawer_layout) protected DrawerLayout drawerLayout;
    @Bind(R.id.start_drawer) protected NavDrawerLayout navDrawer;
    @Bind(R.id.toolbar) protected Toolbar toolbar;
    @Bind(R.id.background_image) ImageView backgroundImage;
    @Bind(R.id.albums) RecyclerView albumsRecyclerView;
    @Bind(R.id.emptyView) View emptyView;

    protected android.support.v7.app.ActionBarDrawerToggle drawerToggle;
    protected AlbumAdapter albumAdapter;
    private rx.Subscription albumsSubscription;
    private rx.Subscription backgroundSubscription;

    /**
     * A single observer instance receives every albums emission, so resubscribing in onStart
     * reuses it.
     */
    private final rx.Observer albumsSubscriber = new AlbumsLoadCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must follow setContentView, and every setup step below uses the bound views.
        ButterKnife.bind(this);

        setupToolbar();
        setupDrawer();
        setupRecyclerView();

        // Runs only here, so the fab reflects the camera check made at creation.
        updateFabVisibility();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.drawer_albums);
        }
    }

    private void setupDrawer() {
        navDrawer.setOnDrawerActionListener(this);

        drawerToggle = new MainDrawerToggle(this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);

        drawerLayout.addDrawerListener(new NavDrawerListener(this));
    }

    private void setupRecyclerView() {
        albumAdapter = new AlbumAdapter(this, this);

        GridLayoutManager layoutManager;
        // Landscape uses MediaGridLayoutManager; portrait uses AlbumGridLayoutManager with the
        // adapter and adds a bottom padding that items scroll into, since clipToPadding is off.
        if (MediaUtils.isLandscape(this)) {
            layoutManager = new MediaGridLayoutManager(this);
        }
        else {
            layoutManager = new AlbumGridLayoutManager(this, albumAdapter);
            albumsRecyclerView.setClipToPadding(false);
            albumsRecyclerView.setPadding(0, 0, 0,
                    getResources().getDimensionPixelSize(R.dimen.recyclerview_padding_bottom));
        }
        // With no item animator, adapter updates apply without change animations.
        albumsRecyclerView.setItemAnimator(null);
        albumsRecyclerView.setLayoutManager(layoutManager);
        albumsRecyclerView.setAdapter(albumAdapter);
        albumsRecyclerView.invalidate();
    }

    @Override
    public String[] getPermissions() {
        // permissionHelper checks this list in onStart before any album load.
        return new String[] { Manifest.permission.READ_EXTERNAL_STORAGE };
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The toggle is created in setupDrawer during onCreate; the guard covers a call before it
        // exists.
        if (drawerToggle != null)
            drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Albums load only once storage permission is granted. Any previous load is cancelled
        // first, so each start keeps a single active subscription. No io scheduler is applied
        // here, unlike the getMedia calls.
        if (permissionHelper.checkPermissions() == PermissionResult.PERMISSIONS_GRANTED) {
            MediaUtils.unsubscribeQuietly(albumsSubscription);

            albumsSubscription = GalleryApplication.getComponent().getModel().getSnapshots().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(albumsSubscriber);
            if (drawerToggle != null) {
                drawerToggle.syncState();
                // Set after syncState so that this icon is the one left showing.
                toolbar.setNavigationIcon(R.drawable.cab_menu_icon);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, whose albums load starts the background load again.
        MediaUtils.unsubscribeQuietly(albumsSubscription);
        MediaUtils.unsubscribeQuietly(backgroundSubscription);
    }

    protected List<MediaBucket> toAlbumList(BucketCollection data) {
        // Returns a new list, so callers can reorder or change it without altering the
        // collection's own list.
        return new ArrayList<>(data.getBucketList());
    }

    @OnClick(R.id.fab)
    public void startCameraApplicationOnFabClick() {
        if (isCameraAvailable()) {
            GalleryApplication.logMessage(this, "take_picture");

            Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            // The camera app starts in its own task, with a scale-up animation from the fab's
            // bounds.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent, ActivityOptions.makeScaleUpAnimation(
                    fab, 0, 0, fab.getWidth(), fab.getHeight()).toBundle());
        } else {
            showCameraNotFoundError();
        }
    }

    private boolean isCameraAvailable() {
        Intent i = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        // True when some activity on the device handles the still-image camera intent; both the
        // fab click and updateFabVisibility call it.
        return i.resolveActivity(getPackageManager()) != null;
    }

    private void updateFabVisibility() {
        // Only VISIBLE and INVISIBLE change: an invisible fab appears when a camera exists, a
        // visible one hides when none does, and a GONE fab is left as it is.
        if (fab.getVisibility() == View.INVISIBLE && isCameraAvailable()) {
            fab.show();
        } else if (fab.getVisibility() == View.VISIBLE && !isCameraAvailable()) {
            fab.hide();
        }
    }

    private void showCameraNotFoundError() {
        AlertDialogs.showDialog(this,
                R.string.error_camera_app_not_found_title,
                R.string.error_camera_app_not_found_message,
                new FabDismissListener(this));
    }

    @Override
    public void onSectionSelected(NavSection section) {
        Intent intent = null;

        switch (section) {
            // Burst and Panorama open a fixed bucket in AlbumDetailActivity, so the drawer
            // highlight goes back to Albums, the section this activity shows.
            case Burst:
                GalleryApplication.logMessage(this, "open_burst");

                navDrawer.setActionSelected(NavSection.Albums);
                intent = AlbumDetailActivity.createIntent(this, MediaBucket.burstBucketId);
                break;
            case Panorama:
                GalleryApplication.logMessage(this, "open_panorama");

                navDrawer.setActionSelected(NavSection.Albums);
                intent = AlbumDetailActivity.createIntent(this, MediaBucket.panoramaBucketId);
                break;
            case Settings:
                GalleryApplication.logMessage(this, "open_settings");

                intent = new Intent(this, SettingsActivity.class);
                break;
            // Albums is this screen, so no activity starts; the drawers are still closed below.
            case Albums:
                GalleryApplication.logMessage(this, "open_albums");
                break;
        }

        if (intent != null)
            startActivity(intent);

        drawerLayout.closeDrawers();
    }

    void updateBackground(List<MediaBucket> data) {
        // Null or empty data hides the background, and so does a first bucket with no first
        // snapshot. Example: with three buckets, only bucket 0's cover is loaded.
        if (data != null && !data.isEmpty()) {
            MediaSnapshot snapshot = data.get(0).getFirstMedia();
            if(snapshot == null) {
                backgroundImage.setVisibility(View.GONE);
            } else {
                backgroundImage.setVisibility(View.VISIBLE);
                // A newer list cancels any background load still running before it starts its own.
                MediaUtils.unsubscribeQuietly(backgroundSubscription);
                backgroundSubscription = GalleryApplication.getComponent().getModel().getMedia(snapshot)
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new BackgroundBlurCallback(this));
            }
        } else {
            backgroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * The album grid shows a list: the screen is reported to the system as fully drawn (the
     * system keeps the first report only).
     */
    void onAlbumsDisplayed() {
        reportFullyDrawn();
    }

    @Override
    public void onItemClick(int position) {
        // The adapter's item id at this position is the bucket id passed to AlbumDetailActivity.
        long bucketId = albumAdapter.getItemId(position);

        GalleryApplication.logFormattedMessage(this, "open_album", "album", bucketId);

        Intent intent = AlbumDetailActivity.createIntent(this, bucketId);
        startActivity(intent);
    }

    @Override
    public void onItemLongClick(int position) {
        // no-op
    }

    @Override
    public void onItemSelectionChanged(int position, boolean selected) {
        // no-op
    }
}
