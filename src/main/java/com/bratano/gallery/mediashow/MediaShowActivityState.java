package com.bratano.gallery.mediashow;

import android.os.Parcel;
import android.os.Parcelable;

import com.bratano.gallery.model.MediaSnapshot;

/**
 * UI state of the media show screen, kept across recreation through Parcelable.
 */
public class MediaShowActivityState implements Parcelable
{

  public static final Creator CREATOR = new MediaShowActivityStateCreator();
  private MediaSnapshot snapshot;
  private boolean showControls;
  private boolean ready;
  private boolean started;
  private String title;
  private int position;
  private boolean hidden;
  private boolean fullscreen;
  private boolean loaded;

  /**
   * Read order must match writeToParcel exactly: four flag bytes, snapshot, position, title.
   * fullscreen and loaded are not parcelled and come back false.
   */
  MediaShowActivityState(Parcel in)
  {
    showControls = in.readByte() != 0;
    ready = in.readByte() != 0;
    started = in.readByte() != 0;
    hidden = in.readByte() != 0;
    snapshot = in.readParcelable(MediaSnapshot.class.getClassLoader());
    position = in.readInt();
    title = in.readString();
  }

  public static MediaShowActivityState createRestored(boolean isReady, boolean isFullscreen, MediaSnapshot snapshot)
  {
    MediaShowActivityState s = new MediaShowActivityState();
    s.setReady(isReady);
    s.setFullscreen(isFullscreen);
    s.markStarted();
    s.setSnapshot(snapshot);
    // Hidden only for snapshot id -2; snapshot must be non-null here.
    s.setHidden(snapshot.getId() == -2L);

    return s;
  }

  public static MediaShowActivityState createForSnapshot(MediaSnapshot snapshot)
  {
    MediaShowActivityState s = new MediaShowActivityState();
    // Controls are shown only for video; a null snapshot is allowed and gives no controls.
    s.setShowControls(snapshot != null && snapshot.isVideo());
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

  public void setLoaded(boolean ready)
  {
    loaded = ready;
  }

  /**
   * Returns the snapshot's bucket id; requires a non-null snapshot.
   */
  public long getMediaId()
  {
    return snapshot.getBucketId();
  }

  public MediaSnapshot getSnapshot()
  {
    return snapshot;
  }

  public boolean isReady()
  {
    return ready;
  }

  public void setReady(boolean ready)
  {
    this.ready = ready;
  }

  public int getPosition()
  {
    return position;
  }

  public void setPosition(int position)
  {
    this.position = position;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public boolean isShowControls()
  {
    return showControls;
  }

  public void setShowControls(boolean showControls)
  {
    this.showControls = showControls;
  }

  public boolean isStarted()
  {
    return started;
  }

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
    return 0;
  }

  public void setSnapshot(MediaSnapshot snapshot)
  {
    this.snapshot = snapshot;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Each boolean takes one byte (1 or 0); keep this order in sync with the Parcel constructor.
    dest.writeByte((byte) (showControls ? 1 : 0));
    dest.writeByte((byte) (ready ? 1 : 0));
    dest.writeByte((byte) (started ? 1 : 0));
    dest.writeByte((byte) (hidden ? 1 : 0));
    dest.writeParcelable(snapshot, 0);
    dest.writeInt(position);
    dest.writeString(title);
  }
}
