package com.bratano.gallery.getcontent;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.albumdetail.AlbumDetailActivity;
import com.bratano.gallery.albumdetail.ListItem;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.BucketCollection;
import com.bratano.gallery.model.MediaBucket;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.permissions.PermissionResult;
import com.bratano.gallery.util.IntentFactory;
import com.bratano.gallery.util.MediaUtils;
import com.bratano.gallery.util.RestoreHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * {@link AlbumDetailActivity} extended for GET_CONTENT/PICK functionality.
 * <p>
 * This Activity is launched by external applications to get images or videos selected by the
 * user. The selected files are restored using the MediaRestorer before they are returned to the
 * caller.
 */
public class AlbumDetailActivityGetContent extends AlbumDetailActivity {

    /**
     * Package-visible so MediaRestoreCallback logs under the same tag.
     */
    static final String TAG = AlbumDetailActivityGetContent.class.getSimpleName();

    /** The dialog which is shown while the selected files are attached. */
    private AlertDialog attachDialog;
    /**
     * Saved across recreation so a new instance shows the progress dialog again.
     */
    private boolean attachDialogShowing;
    /**
     * The items being attached, saved with the dialog state so a new instance attaches them again.
     */
    private ArrayList<MediaSnapshot> attaching;
    /**
     * Loads the items being attached; released when the activity is destroyed.
     */
    private Subscription attachSubscription;
    /**
     * Built from the launching intent's MIME type in onCreate; loadMedia reads it.
     */
    private FilterSource filterSource;

    /**
     * Builds the launch intent for one bucket. The bucket id extra, the allow-multiple flag and
     * the MIME type are read back by this activity and its FilterSelector.
     */
    public static Intent createIntent(Context context, long bucketId, boolean multipleSelection,
        String type) {
        Intent intent = new Intent(context, AlbumDetailActivityGetContent.class);
        intent.putExtra("com.bratano.gallery.extras.bucket_id", bucketId);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleSelection);
        intent.setType(type);
        return intent;
    }

    @Override
    public boolean isRelaunchAfterGrant() {
        return false;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default result is cancelled, so leaving by back or after a failure returns
        // RESULT_CANCELED; only returnResult replaces it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED);

        if (permissionHelper.checkPermissions() == PermissionResult.PERMISSIONS_GRANTED) {
            if (savedInstanceState != null) {
                // A restore was running when the previous instance saved state, so the progress
                // dialog is shown again and this instance attaches the same items.
                if (savedInstanceState.getBoolean("STATE_SHOW_DIALOG_ON_INIT", false)) {
                    attachSnapshots(new HashSet<MediaSnapshot>(savedInstanceState.<MediaSnapshot>getParcelableArrayList("STATE_ATTACH_ITEMS")));
                }
            }
            this.filterSource = new FilterSelector(getIntent());
        }
    }

    /**
     * Returns only the bucket's items accepted by the intent's type filter. Schedulers.immediate
     * keeps the pipeline synchronous, so the list is filled before it is returned.
     */
    @Override protected List loadMedia(BucketCollection model) {
        MediaBucket bucket = model.getBucket(bucketId);
        List<MediaSnapshot> snapshots = new ArrayList<>();
        Observable.from(bucket.getMediaList())
            .subscribeOn(Schedulers.immediate())
            .observeOn(Schedulers.immediate())
            .filter(filterSource.getFilter())
            .subscribe(new SnapshotListSubscriber(this, snapshots));
        return snapshots;
    }

    /**
     * In multi-select mode a tap toggles selection. Otherwise a tap on a media item returns that
     * one item at once, and other list item kinds are ignored.
     */
    @Override public void onItemClick(int position) {
        if (isMultipleSelection()) {
            selectItemAt(position);
        } else {
            ListItem item = adapter.getItemAt(position);
            if (item instanceof MediaSnapshot) {
                MediaSnapshot imageSnapshot = (MediaSnapshot) item;
                Set<MediaSnapshot> selected = new HashSet<>(1);
                selected.add(imageSnapshot);
                attachSnapshots(selected);
            }
        }
    }

    /**
     * Long click starts selection only when multiple selection was requested.
     */
    @Override public void onItemLongClick(int position) {
        if (isMultipleSelection()) {
            super.onItemLongClick(position);
        }
    }

    /**
     * Attach sends the current selection to attachMedia; any other action is left unhandled.
     */
    @Override public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.action_attach:
                result = true;
                attachMedia(adapter.getSelection().getSelected());
                break;
        }
        return result;
    }

    @Override public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        if (isMultipleSelection()) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.album_images_get_content_cab, menu);
            getWindow().setStatusBarColor(getColor(R.color.mint_dark));
        }
        // Always return true to allow the ActionMode to be created
        return true;
    }

    /**
     * Attach is enabled only when at least one item is selected.
     */
    @Override public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        if (isMultipleSelection()) {
            Set<MediaSnapshot> items = adapter.getSelection().getSelected();
            int size = items.size();
            MenuItem attach = menu.findItem(R.id.action_attach);
            attach.setEnabled(size > 0);
        }
        return true;
    }

    /**
     * Returning false hides the options menu in picker mode.
     */
    @Override public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Retain information if we are waiting for the MediaRestore process to be finished
        outState.putBoolean("STATE_SHOW_DIALOG_ON_INIT", attachDialogShowing);
        outState.putParcelableArrayList("STATE_ATTACH_ITEMS", attaching);
        super.onSaveInstanceState(outState);
    }

    /**
     * The dialog and the load of the items being attached go with this instance; a new instance
     * starts them again from the saved state.
     */
    @Override protected void onDestroy() {
        hideAttachDialog();
        MediaUtils.unsubscribeQuietly(attachSubscription);
        super.onDestroy();
    }

    /**
     * Shows the progress dialog and attaches the given snapshots.
     *
     * @param selected Set of {@link com.bratano.gallery.model.MediaSnapshot} items
     * selected by the user.
     */
    private void attachSnapshots(Set<MediaSnapshot> selected) {
        // Clears any earlier progress state before a fresh dialog is shown.
        hideAttachDialog();
        showAttachDialog();
        attachMedia(selected);
    }

    /**
     * Resolves the given content items to media items and restores them. Only once everything
     * has been restored, the result is returned to the calling activity.
     *
     * @param selected List of selected items.
     */
    private void attachMedia(Collection selected) {
        // Only errors thrown while starting the restore are caught here; later failures arrive in
        // MediaRestoreCallback.onError.
        try {
            // Nothing selected: the progress state is cleared and the activity stays open.
            if (selected == null || selected.isEmpty()) {
                Log2.warn(TAG, "Trying to attach 0 files");
                hideAttachDialog();
            } else {
                RestoreHelper.restoreCollection(this, selected);
                attaching = new ArrayList<MediaSnapshot>(selected);
                // Items are loaded on the io scheduler and delivered on the main thread, where
                // MediaRestoreSubscriber collects them.
                attachSubscription = GalleryApplication.getComponent().getModel()
                    .getMediaList(selected)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MediaRestoreSubscriber(this, selected));
            }
        } catch (Exception e) {
            Log2.errorWithThrowable(TAG, "Error while attaching files", e);
            hideAttachDialog();
            Toast.makeText(this, R.string.action_get_content_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Return all the given the MediaItems to the caller and finish the activity.
     */
    void returnResult(Collection<MediaItem> items) {
        // One Uri per item in iteration order; an empty collection still finishes with RESULT_OK.
        ArrayList<Uri> uriList = new ArrayList<>(items.size());
        for (MediaItem item : items) {
            uriList.add(item.getUri());
        }

        hideAttachDialog();
        // The result is set before finish so the caller receives it.
        setResult(Activity.RESULT_OK,
            IntentFactory.createSendUrisIntent(uriList));
        finish();
    }

    /**
     * Shows an progress indicator.
     *
     * <p>If the previous progress indicator is still visible, then the
     * previous indicator will be dismissed.
     */
    private void showAttachDialog() {
        if (isAttachDialogOnScreen()) {
            attachDialog.dismiss();
        }
        // Not cancelable, so the user cannot dismiss it; only hideAttachDialog or another call to
        // this method dismisses it.
        attachDialog = ProgressDialog.show(this, null,
            getString(R.string.action_get_content_attach_dialog_title),
            true /* indeterminate */,
            false /* cancelable */);
        attachDialogShowing = true;
    }

    /**
     * Turns off the in progress state.
     */
    final void hideAttachDialog() {
        // Also works when no dialog was ever shown; a dialog that is not showing is simply
        // dropped.
        if (isAttachDialogOnScreen()) {
            attachDialog.dismiss();
        }
        attachDialog = null;
        attachDialogShowing = false;
    }

    /**
     * True only while a dialog exists and is on screen.
     */
    private boolean isAttachDialogOnScreen() {
        return attachDialog != null && attachDialog.isShowing();
    }

    /**
     * Reads EXTRA_ALLOW_MULTIPLE from the launching intent; an absent extra means single
     * selection.
     */
    private boolean isMultipleSelection() {
        Intent intent = getIntent();
        return intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
    }
}
