/*
 * Rebuilds a MediaSnapshot from a parcel read as a video flag byte, id, bucket id, date and a
 * MediaSource value, in that order, which the writer must match. Only Nextbit yields an
 * NxMediaSnapshot; any other source, null included, yields an MsMediaSnapshot.
 */
package com.bratano.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratano.gallery.model.dataSource.MsMediaSnapshot;
import com.bratano.gallery.model.dataSource.NxMediaSnapshot;

final class MediaSnapshotCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public MediaSnapshot readFromParcel(Parcel in) {
    boolean isVideo = in.readByte() != 0;
    long id = in.readLong();
    long bucketId = in.readLong();
    long dateAdded = in.readLong();

    MediaSource source = (MediaSource) in.readValue(MediaSource.class.getClassLoader());
    // The two constructors take id and bucketId in different argument positions.
    return source == MediaSource.Nextbit ?
        new NxMediaSnapshot(isVideo, bucketId, dateAdded, id) :
        new MsMediaSnapshot(isVideo, id, bucketId, dateAdded);
  }

  public MediaSnapshot[] createArray(int size) {
    return new MediaSnapshot[size];
  }
}
