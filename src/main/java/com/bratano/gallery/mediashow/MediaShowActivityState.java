/*
 * Holds the media show screen's state and parcels it so the state survives activity recreation.
 * Instances come only from two factories or the Parcel constructor. createForSnapshot sets the
 * snapshot and turns on autoplay for videos. createRestored marks the state started, sets the
 * slideshow and fullscreen flags, and derives hidden from the snapshot id. All fields are plain
 * mutable values with no checks.
 */
package com.bratano.gallery.mediashow;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratano.gallery.model.MediaSnapshot;

public class MediaShowActivityState implements Parcelable
{

  /**
   * The platform finds this public static CREATOR field by name when it rebuilds instances from a
   * Parcel.
   */
  public static final Creator CREATOR = new MediaShowActivityStateCreator();
  private MediaSnapshot snapshot;
  private boolean autoPlay;
  private boolean startSlideshow;
  private boolean started;
  private String editSourcePath;
  private int position;
  private boolean hidden;
  private boolean fullscreen;
  private boolean loaded;

  /**
   * Read order must match writeToParcel exactly: four flag bytes, snapshot, position, editSourcePath.
   * fullscreen and loaded are not parcelled and come back false.
   */
  MediaShowActivityState(Parcel in)
  {
    autoPlay = in.readByte() != 0;
    startSlideshow = in.readByte() != 0;
    started = in.readByte() != 0;
    hidden = in.readByte() != 0;
    snapshot = in.readParcelable(MediaSnapshot.class.getClassLoader());
    position = in.readInt();
    editSourcePath = in.readString();
  }

  /**
   * The snapshot must be non-null here, because its id is read to set hidden; hidden is true
   * exactly when that id equals -2L.
   */
  public static MediaShowActivityState createRestored(boolean startSlideshow, boolean isFullscreen, MediaSnapshot snapshot)
  {
    MediaShowActivityState s = new MediaShowActivityState();
    s.setStartSlideshow(startSlideshow);
    s.setFullscreen(isFullscreen);
    s.markStarted();
    s.setSnapshot(snapshot);
    s.setHidden(snapshot.getId() == -2L);

    return s;
  }

  public static MediaShowActivityState createForSnapshot(MediaSnapshot snapshot)
  {
    MediaShowActivityState s = new MediaShowActivityState();
    // Autoplay is set only for video; a null snapshot is allowed and gives no autoplay.
    s.setAutoPlay(snapshot != null && snapshot.isVideo());
    s.setSnapshot(snapshot);
    return s;
  }

  private MediaShowActivityState()
  {
    // created only through the factory methods
  }

  public boolean isLoaded()
  {
    return loaded;
  }

  public void setLoaded(boolean loaded)
  {
    this.loaded = loaded;
  }

  /**
   * Throws NullPointerException when no snapshot is set, which createForSnapshot permits.
   */
  public long getBucketId()
  {
    return snapshot.getBucketId();
  }

  public MediaSnapshot getSnapshot()
  {
    return snapshot;
  }

  public boolean isStartSlideshow()
  {
    return startSlideshow;
  }

  public void setStartSlideshow(boolean startSlideshow)
  {
    this.startSlideshow = startSlideshow;
  }

  public int getPosition()
  {
    return position;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  public String getEditSourcePath()
  {
    return editSourcePath;
  }

  public void setEditSourcePath(String editSourcePath)
  {
    this.editSourcePath = editSourcePath;
  }

  public boolean isAutoPlay()
  {
    return autoPlay;
  }

  public void setAutoPlay(boolean autoPlay)
  {
    this.autoPlay = autoPlay;
  }

  public boolean isStarted()
  {
    return started;
  }

  /**
   * Private, so started can only become true through createRestored or by unparcelling a state
   * that was written as started.
   */
  private void markStarted()
  {
    started = true;
  }

  public boolean isHidden()
  {
    return hidden;
  }

  public void setHidden(boolean hidden)
  {
    this.hidden = hidden;
  }

  public boolean isFullscreen()
  {
    return fullscreen;
  }

  public void setFullscreen(boolean fullscreen)
  {
    this.fullscreen = fullscreen;
  }

  @Override
  public int describeContents()
  {
    // No file descriptors are written, so no special content flags are reported.
    return 0;
  }

  public void setSnapshot(MediaSnapshot snapshot)
  {
    this.snapshot = snapshot;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Each boolean goes out as one byte, 1 for true and 0 for false, in the order the Parcel
    // constructor reads them back.
    dest.writeByte((byte) (autoPlay ? 1 : 0));
    dest.writeByte((byte) (startSlideshow ? 1 : 0));
    dest.writeByte((byte) (started ? 1 : 0));
    dest.writeByte((byte) (hidden ? 1 : 0));
    // The snapshot may be null; writeParcelable and readParcelable round-trip a null as null.
    dest.writeParcelable(snapshot, 0);
    dest.writeInt(position);
    dest.writeString(editSourcePath);
  }
}
