/*
 * A MediaStore-backed snapshot. Its content uri is the video or images collection uri, chosen by
 * isVideo, with the id appended; a video with id 12 maps to the video collection uri plus "/12".
 */
package com.bratano.gallery.model.dataSource;

import android.net.Uri;
import android.provider.MediaStore;

import com.bratano.gallery.model.MediaSnapshot;
import com.bratano.gallery.model.MediaSource;

public class MsMediaSnapshot extends MediaSnapshot {


  public MsMediaSnapshot(boolean video, long id, long bucketId, long timestamp) {
    super(video, id, bucketId, timestamp, MediaSource.MediaStore);
  }

  @Override
  public Uri getUri() {
    Uri baseUri = isVideo() ?
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    return Uri.withAppendedPath(baseUri, String.valueOf(getId()));
  }
}
