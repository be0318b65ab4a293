/*
 * Parcelable creator for the activity state: createFromParcel delegates to the state's Parcel
 * constructor, and newArray returns an array of the given size with every slot null.
 */
package com.bratano.gallery.mediashow;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaShowActivityStateCreator implements Parcelable.Creator<MediaShowActivityState> {
    @Override
    public MediaShowActivityState createFromParcel(Parcel in) {
        return createState(in);
    }

    @Override
    public MediaShowActivityState[] newArray(int size) {
        return createStateArray(size);
    }

    public MediaShowActivityState createState(Parcel in) {
        return new MediaShowActivityState(in);
    }

    public MediaShowActivityState[] createStateArray(int size) {
        return new MediaShowActivityState[size];
    }
}
