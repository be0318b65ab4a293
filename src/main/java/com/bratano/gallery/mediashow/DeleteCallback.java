/*
 * Connects the activity to the TrashView delete flow. confirmDelete logs the request and passes
 * the snapshots and the caller's DeleteDialogCallback to the activity's delete dialog controller,
 * using the activity as context. onDeleted clears the image memory cache and shows the activity's
 * controls again. showError chooses between two short toasts by the type of the error.
 */
package com.bratano.gallery.mediashow;

import android.widget.Toast;

import com.bratano.gallery.GalleryApplication;
import com.bratano.gallery.R;
import com.bratano.gallery.mediaactions.TrashView;
import com.bratano.gallery.logging.Log2;
import com.bratano.gallery.mediadelete.MediaDeleteInProgressException;
import com.bratano.gallery.util.DeleteDialogCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoMemoryCache;

import java.util.Collection;

class DeleteCallback implements TrashView
{
  final MediaShowActivity activity;

  DeleteCallback(MediaShowActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void confirmDelete(Collection snapshots, DeleteDialogCallback deleteDialogCallback)
  {
    GalleryApplication.logMessage(activity, "request_delete");
    activity.deleteDialogController.showDeleteDialog(activity, snapshots, deleteDialogCallback);
  }

  @Override
  public void showDeleting()
  {

  }

  @Override
  public void dismiss()
  {

  }

  @Override
  public void onDeleted(Collection snapshots)
  {
    // Clears Picasso's whole memory cache rather than individual entries, so images of the deleted
    // snapshots cannot be served from memory afterwards.
    PicassoMemoryCache.clear(Picasso.with(activity.getContext()));
    activity.showControls();
  }

  @Override
  public void showError(Throwable t)
  {
    // A delete already in progress gets its own toast; any other error gets the generic one.
    if (t instanceof MediaDeleteInProgressException)
    {
      Log2.warn(MediaShowActivity.TAG, "Delete operation already in progress, skipping");
      Toast.makeText(activity, R.string.delete_in_progress_error_message, Toast.LENGTH_SHORT).show();
    }
    else
    {
      Toast.makeText(activity, R.string.delete_error_message, Toast.LENGTH_SHORT).show();
    }
  }
}
