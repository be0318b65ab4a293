/*
 * A snapshot tagged MediaSource.Nextbit whose uri comes from ResourceColumns.forId. The
 * constructor takes the id last, unlike MsMediaSnapshot, before passing it on.
 */
package com.bratano.gallery.model.dataSource;

import android.net.Uri;

import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.MediaSource;
import com.bratano.services.ResourceColumns;

public class NxMediaSnapshot extends MediaSnapshot {

  public NxMediaSnapshot(boolean video, long bucketId, long timestamp, long id) {
    super(video, id, bucketId, timestamp, MediaSource.Nextbit);
  }

  @Override
  public Uri getUri() {
    return ResourceColumns.forId(getId());
  }
}
