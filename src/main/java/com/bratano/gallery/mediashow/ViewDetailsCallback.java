/*
 * Opens the item details screen for a selected snapshot, after checking through the activity's
 * media repository that the snapshot resolves to media.
 */
package com.bratano.gallery.mediashow;

import android.content.Intent;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.mediaactions.SnapshotListener;
import com.bratano.gallery.itemdetail.ItemDetailsActivity;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.model.MediaSnapshot;

class ViewDetailsCallback implements SnapshotListener
{
  final MediaShowActivity activity;

  ViewDetailsCallback(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onSnapshotSelected(MediaSnapshot snapshot)
  {
    // A snapshot without media only logs a freshly created exception, which supplies a stack
    // trace, and no screen is opened.
    if (activity.mediaRepository.getMedia(snapshot) == null)
    {
      Log2.warnWithThrowable(MediaShowActivity.TAG, "Null media returned for details",
        new IllegalArgumentException());
    }
    else
    {
      GalleryApplication.logMessage(activity, "view_details");
      Intent replyIntent = ItemDetailsActivity.createIntent(activity, snapshot);
      activity.startActivity(replyIntent);
    }
  }
}
