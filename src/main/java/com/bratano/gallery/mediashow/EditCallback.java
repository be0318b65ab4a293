/*
 * Implements SaveView for editing the shown item. When the item's file is ready at a destination,
 * onSaved does four things. It records that path in the activity state and builds an edit intent
 * from the destination, a new timestamped temp file and a MIME type taken from the file extension.
 * It starts that intent for a result, then evicts the item's full and thumbnail images from
 * Picasso. showDownloading asks the activity to restore the current item. The progress callbacks
 * only refresh the options menu, and errors show a dialog unless the failure is a recoverable
 * CouldNotRestoreAllFiles.
 */
package com.bratano.gallery.mediashow;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.SaveView;
import com.bratano.gallery.mediarestore.CouldNotRestoreAllFiles;
import com.bratano.gallery.model.MediaItem;
import com.bratano.gallery.util.DialogFactory;
import com.bratano.gallery.util.IntentFactory;
import com.squareup.picasso.Picasso;

import org.apache.commons.io.FilenameUtils;

import java.io.File;

class EditCallback implements SaveView
{
  final MediaShowActivity activity;

  EditCallback(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void showNotAvailable()
  {
    DialogFactory.createEditInProgressDialog(activity).show();
  }

  @Override
  public void showNetworkError()
  {
    DialogFactory.showNoNetworkAlert(activity);
  }

  @Override
  public void hideProgress()
  {
    activity.supportInvalidateOptionsMenu();
  }

  @Override
  public Context getContext()
  {
    return activity;
  }

  @Override
  public void showDownloading()
  {
    activity.restoreCurrentItem();
  }

  @Override
  public void onSaved(MediaItem mediaItem, File destination)
  {
    GalleryApplication.logMessage(activity, "request_edit");
    // The destination path is stored as the state's editSourcePath, so it is parcelled across
    // recreation.
    activity.state.setEditSourcePath(destination.getAbsolutePath());

    // getMimeTypeFromExtension yields null when the extension has no known mapping, and that null
    // goes on to createEditIntent unchanged.
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
      FilenameUtils.getExtension(destination.getAbsolutePath()));
    File tmpFile = GalleryApplication.getFileManager().createTimestampedEditFile(mediaItem);
    Intent editIntent = IntentFactory.createEditIntent(activity, Uri.fromFile(destination), Uri
      .fromFile(tmpFile), mimeType);
    // Request code 100 is what identifies this edit when its result comes back to the activity.
    activity.startActivityForResult(editIntent, 100);

    // Drop cached images of the edited item
    Picasso.with(activity).invalidate(mediaItem.getUri());
    Picasso.with(activity).invalidate(mediaItem.getThumbnailUri());
  }

  @Override
  public void showError(Throwable throwable)
  {
    // Errors count as critical by default; only a CouldNotRestoreAllFiles that reports itself
    // recoverable skips the dialog.
    boolean isCritical = true;

    if (throwable instanceof CouldNotRestoreAllFiles)
    {
      isCritical = !((CouldNotRestoreAllFiles) throwable).isRecoverable();
    }

    // Show a message for critical errors
    if (isCritical)
    {
      new AlertDialog.Builder(activity)
        .setMessage(R.string.dialog_error_copying_file)
        .setPositiveButton(android.R.string.ok, null)
        .show();
    }

    // The options menu is refreshed after every error, whether or not a dialog was shown.
    hideProgress();
  }

  @Override
  public void showSaving()
  {
    hideProgress();
  }
}
