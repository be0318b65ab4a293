/*
 * Immutable description of one media item, covering its type, id, bucket, timestamp and source,
 * usable as a list item, sortable and writable to a Parcel. Natural ordering delegates to
 * compareOrder. Equality compares all five fields, while the hash uses only the bucket and id, so
 * equal snapshots always hash alike. Subclasses supply the Uri and may override the getters.
 */
package com.bratano.gallery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.bratano.gallery.albumdetail.ListItem;

public abstract class MediaSnapshot implements Parcelable, ListItem, Comparable<MediaSnapshot> {

    public static final Parcelable.Creator CREATOR = new MediaSnapshotCreator();

    @Override
    public int compareTo(MediaSnapshot another) {
        return compareOrder(another);
    }

    protected MediaSnapshot(boolean isVideo, long id, long bucketId, long timestamp, MediaSource source) {
        this.isVideo = isVideo;
        this.id = id;
        this.bucketId = bucketId;
        this.timestamp = timestamp;
        this.source = source;
    }

    private final boolean isVideo;
    private final long bucketId;
    private final long timestamp;
    private final long id;
    private final MediaSource source;

    public boolean isVideo() {
        return isVideo;
    }

    public boolean isImage() {
        return !isVideo;
    }

    /**
     * True only for the Nextbit source; a subclass can override this, as ExternalMediaSnapshot
     * does.
     */
    public boolean isNextbit() {
        return source == MediaSource.Nextbit;
    }

    public long getId() {
        return id;
    }

    public long getBucketId() {
        return bucketId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A newer timestamp sorts first, e.g. 200 before 100. On a tie, the same source puts the
     * higher id first; otherwise a Nextbit snapshot sorts ahead, and two other sources follow
     * their declaration order.
     */
    public int compareOrder(MediaSnapshot other) {
        int result = -1 * Long.compare(timestamp, other.getTimestamp());

        if (result == 0) {
            if (source == other.source) {
                // Example: with the same timestamp and source, ids 7 and 3 give -1 *
                // Long.compare(7, 3) = -1, so id 7 comes first.
                result = -1 * Long.compare(id, other.id);
            } else if (other.source == MediaSource.Nextbit) {
                result = 1;
            } else {
                result = source == MediaSource.Nextbit ? -1 : source.compareTo(other.source);
            }
        }
        return result;
    }

    public abstract Uri getUri();

    @Override
    public int hashCode() {
        // Example: bucket 2 and id 5 give 2 * 1000 + 5 = 2005. The long result is cast to int, so
        // different pairs can share a hash, and equals then tells them apart.
        return (int) (bucketId * 1000 + id);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MediaSnapshot) {
            MediaSnapshot obj = (MediaSnapshot) o;
            return obj.source == source
                    && obj.id == id
                    && obj.bucketId == bucketId
                    && obj.isVideo == isVideo
                    && obj.timestamp == timestamp;
        }
        return false;
    }

    @Override
    public String toString() {
        return "(id: " + id + ", bucket id: " + bucketId + ", timestamp: " + timestamp +
                ", isVideo: " + isVideo + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag, id, bucket, timestamp and source in this order; whatever reads the
        // Parcel back must use the same order, since a Parcel stores no field names.
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeLong(id);
        dest.writeLong(bucketId);
        dest.writeLong(timestamp);
        dest.writeValue(source);
    }
}
