/*
 * Parcelable creator behind ActivityMetadata.CREATOR. The untyped interface methods delegate to
 * typed helpers that build an instance from the parcel or allocate an array of the requested size.
 */
package com.bratano.services;

import android.os.Parcel;
import android.os.Parcelable;

final class ActivityMetadataCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createActivityMetadata(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newActivityMetadataArray(size);
    }

    public ActivityMetadata createActivityMetadata(Parcel source) {
        return new ActivityMetadata(source);
    }

    public ActivityMetadata[] newActivityMetadataArray(int size) {
        return new ActivityMetadata[size];
    }
}
