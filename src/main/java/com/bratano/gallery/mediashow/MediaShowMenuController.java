/*
 * Inflates the detail options menu and keeps its visibility in step with the current state, then
 * routes selected items to the host or to the media presenter. The menu is stored only when
 * inflateMenu runs while the host is ready; until then updateMenuItems does nothing. Selections
 * are ignored before the host is ready and need a current snapshot; each handled selection first
 * resets the host's hide timer.
 */
package com.bratano.gallery.mediashow;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.bratano.gallery.R;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediaactions.MediaPresenter;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collections;

/**
 * Controller for the activity's options menu.
 */
public class MediaShowMenuController {

    private static final String tag = MediaShowMenuController.class.getSimpleName();
    private final MenuInflater menuInflater;
    private final MediaPresenter actions;
    private final MediaShowHost host;
    /**
     * Stays null until inflateMenu succeeds, which updateMenuItems uses as its guard.
     */
    protected Menu menu;

    public MediaShowMenuController(MenuInflater menuInflater, MediaPresenter actions, MediaShowHost host) {
        this.menuInflater = menuInflater;
        this.host = host;
        this.actions = actions;
    }

    public boolean inflateMenu(Menu menu) {
        if (host.isReady()) {
            menuInflater.inflate(R.menu.item_detail, menu);
            this.menu = menu;
            updateMenuItems();
        }
        // Returns true even when the host is not ready and nothing was inflated.
        return true;
    }

    /* Modify overflow menu items appropriately depending on item being viewed. */
    public void updateMenuItems() {
        if (menu == null) {
            return;
        }
        MediaShowActivityState state = host.getState();
        if (state == null) {
            return;
        }
        boolean isStarted = state.isStarted();
        // A missing snapshot counts as not an image.
        boolean isImage = state.getSnapshot() != null && state.getSnapshot().isImage();
        // Example: a started video shows delete and slideshow but hides set-as and edit; an image
        // that has not started shows only set-as among these four.
        menu.findItem(R.id.action_set_picture_as).setVisible(isImage);
        menu.findItem(R.id.action_delete).setVisible(isStarted);
        menu.findItem(R.id.action_slideshow).setVisible(isStarted);
        menu.findItem(R.id.action_edit).setVisible(isStarted && isImage);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Log2.debug(tag, "Options item selected: " + item.getItemId());
        if (!host.isReady()) {
            // Consumes the event without acting while the host is not ready.
            return true;
        }
        // Launch action for selected menu item.
        MediaShowActivityState state = host.getState();
        if (state == null) {
            // Returning false leaves the event unhandled; this also applies to the home button
            // when there is no state or snapshot.
            return false;
        }
        MediaSnapshot snapshot = state.getSnapshot();
        if (snapshot == null) {
            return false;
        }
        int id = item.getItemId();
        // Runs for every selection that has a snapshot, including ids handled by no case below.
        host.resetHideTimer();
        switch (id) {
            case android.R.id.home:
                host.navigateUp();
                return true;
            case R.id.action_slideshow:
                // Starts the slideshow with a delay of 0.
                host.startSlideshow(0);
                return true;
            case R.id.action_delete:
                // Deletion takes a collection, so the single snapshot is wrapped in a one-element
                // set.
                actions.deleteAll(Collections.singleton(snapshot));
                return true;
            case R.id.action_set_picture_as:
                // Restores a cloud image first, then the share view opens the set-as chooser.
                actions.restoreMedia(snapshot);
                return true;
            case R.id.action_details:
                // Hands the snapshot to the snapshot listener, which opens the details screen.
                actions.showDetails(snapshot);
                return true;
            case R.id.action_edit:
                actions.saveMedia(snapshot);
                return true;
            default:
        }
        // Reached only by ids matched by no case.
        return false;
    }
}
