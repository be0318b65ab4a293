/*
 * Parcelable creator that rebuilds an ExternalMediaSnapshot from a parcel holding one serialized
 * MediaItem. The writer must have put exactly that single Serializable, since nothing else is
 * read.
 */
package com.bratano.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ExternalMediaSnapshotCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    return readFromParcel(source);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public ExternalMediaSnapshot readFromParcel(Parcel in) {
    MediaItem item = (MediaItem) in.readSerializable();
    return new ExternalMediaSnapshot(item);
  }

  public ExternalMediaSnapshot[] createArray(int size) {
    return new ExternalMediaSnapshot[size];
  }
}
