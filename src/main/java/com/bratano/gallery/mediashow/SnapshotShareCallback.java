package com.bratano.gallery.mediashow;

import com.bratano.gallery.share.ShareCallback;
import com.bratano.gallery.model.MediaSnapshot;

import java.util.Collection;

class SnapshotShareCallback implements ShareCallback
{
  final MediaShowActivity activity;
  final MediaSnapshot snapshot;

  SnapshotShareCallback(MediaShowActivity activity, MediaSnapshot snapshot)
  {
    this.activity = activity;
    this.snapshot = snapshot;
  }

  @Override
  public void onResult(Collection snapshots)
  {
    // Shares the snapshot given at construction; the snapshots passed to onResult are ignored.
    activity.presenter.shareMedia(snapshot);
  }
}
