/*
 * Carries out the activity's set-picture-as action. showRestoring asks the activity to restore the
 * current item, and shareUri logs the event and opens a chooser for attaching the given URI.
 * showNotAvailable shows an in-progress dialog and stores it in the activity.
 */
package com.bratano.gallery.mediashow;

import android.content.Intent;
import android.net.Uri;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.ShareView;
import com.bratano.gallery.util.DialogFactory;
import com.bratano.gallery.util.IntentFactory;

class SetAsCallback implements ShareView
{
  final MediaShowActivity activity;

  SetAsCallback(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void showRestoring()
  {
    // Uses the same restore the edit flow triggers through showDownloading.
    activity.restoreCurrentItem();
  }

  @Override
  public void shareUri(Uri uri)
  {
    GalleryApplication.logMessage(activity, "set_picture_as");
    Intent intent = IntentFactory.createAttachChooser(uri,
      activity.getString(R.string.set_as));
    activity.startActivity(intent);
  }

  @Override
  public void showNotAvailable()
  {
    // Held by the activity, which cancels it when it stops.
    activity.dialog = DialogFactory.createSetAsInProgressDialog(activity);
    activity.dialog.show();
  }
}
