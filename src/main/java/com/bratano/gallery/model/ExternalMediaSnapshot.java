/*
 * Snapshot that wraps a MediaItem and has the External source. Its getters read the wrapped item
 * instead of the fields copied into the superclass, and isNextbit is always false. Parceling
 * writes only the item as a Serializable rather than the MediaSnapshot field layout, and the class
 * declares its own CREATOR.
 */
package com.bratano.gallery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ExternalMediaSnapshot extends MediaSnapshot {

    public static final Parcelable.Creator CREATOR = new ExternalMediaSnapshotCreator();

    private final MediaItem media;

    /**
     * media must be non-null, because the super call reads it before the field is set.
     */
    protected ExternalMediaSnapshot(MediaItem media) {
        super(
                media.isVideo(), media.getId(), media.getBucketId(), media.getDateTaken(),
                MediaSource.External);
        this.media = media;
    }

    public MediaItem getMedia() {
        return media;
    }

    @Override
    public boolean isVideo() {
        return media.isVideo();
    }

    @Override
    public boolean isImage() {
        return media.isImage();
    }

    @Override
    public boolean isNextbit() {
        return false;
    }

    @Override
    public long getId() {
        return media.getId();
    }

    @Override
    public long getBucketId() {
        return media.getBucketId();
    }

    @Override
    public long getTimestamp() {
        return media.getDateTaken();
    }

    @Override
    public Uri getUri() {
        return media.getUri();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(media);
    }
}
