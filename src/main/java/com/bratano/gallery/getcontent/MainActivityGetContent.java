/*
 * Shows the main album list as a picker for another app. On create it hides the floating button,
 * locks the drawer closed and makes toolbar navigation finish the activity. Each album is rebuilt
 * to hold only media matching the requesting intent's type, and albums left empty are dropped.
 * Tapping an album opens the detail picker with request code 100; an OK result from it becomes
 * this activity's result before it finishes.
 */
package com.bratano.gallery.getcontent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.main.MainActivity;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.MediaBucket;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * {@link com.bratano.gallery.main.MainActivity} extended for GET_CONTENT/PICK functionality.
 * <p>
 * This Activity is launched by other application to get the user to select an image/video.
 */
public class MainActivityGetContent extends MainActivity {

    private static final String TAG = MainActivityGetContent.class.getSimpleName();
    private FilterSelector filterSelector;

    @Override
    public boolean isRelaunchAfterGrant() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fab.setVisibility(View.GONE);
        // Turning off the drawer indicator, together with the locked-closed drawer, leaves the
        // navigation button as a back control that the user cannot use to open the drawer.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setToolbarNavigationClickListener(new FinishClickListener(this));
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        filterSelector = new FilterSelector(getIntent());
    }

    @Override protected void onStart() {
        super.onStart();
        // The back icon is set only when a drawer toggle exists.
        if (drawerToggle != null) {
            toolbar.setNavigationIcon(R.drawable.actionbar_back_button);
        }
    }

    @Override protected List toAlbumList(BucketCollection model) {
        Collection<MediaBucket> bucketList = model.getBucketList();
        List<MediaBucket> buckets = new ArrayList<>(bucketList.size());
        for (MediaBucket bucket : bucketList) {
            MediaBucket filteredBucket = new MediaBucket(bucket.getBucketId());
            Observable.from(bucket.getMediaList())
                .subscribeOn(Schedulers.immediate())
                .observeOn(Schedulers.immediate())
                .filter(filterSelector.getFilter())
                .subscribe(new SnapshotAppender(this, filteredBucket));
            if (filteredBucket.getCount() > 0) {
                buckets.add(filteredBucket);
            }
        }
        return buckets;
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = getIntent();
        // The album adapter's item id is passed as the bucket id to the detail screen.
        long bucketId = albumAdapter.getItemId(position);
        boolean multipleSelection =
            intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        // The multi-select flag and MIME type are forwarded, so the detail screen uses the same
        // selection mode and filter.
        String type = getIntent().getType();
        Intent detailIntent = AlbumDetailActivityGetContent.createIntent(this,
            bucketId, multipleSelection, type);
        // Request code 100 is matched in onActivityResult below.
        startActivityForResult(detailIntent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 100: {
                if (resultCode == Activity.RESULT_OK) {
                    Log2.debug(TAG, "selected item: " + data);
                    // The detail screen's result intent is passed on unchanged to this activity's
                    // caller.
                    setResult(Activity.RESULT_OK, data);
                    // If finishing throws a SecurityException, it is caught here; the user sees a
                    // failure toast and the activity stays open.
                    try {
                        finish();
                    } catch (java.lang.SecurityException e) {
                        Log2.errorWithThrowable(TAG, "Could not finish GET_CONTENT action", e);
                        Toast.makeText(this, R.string.action_get_content_failed,
                            Toast.LENGTH_LONG).show();
                    }
                } else {
                    Log2.debug(TAG, "canceled");
                    // On cancel only the result is set, and the activity stays open so the user
                    // can pick another album.
                    setResult(Activity.RESULT_CANCELED);
                }
            }
            break;
        }

        // The superclass is called for every request code, including 100 after it has been handled
        // here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Long clicks are ignored in picker mode.
     */
    @Override public void onItemLongClick(int position) {
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }
}
