/*
 * Parcelable creator for PackageMetadata: createFromParcel builds one through its Parcel
 * constructor, and newArray allocates a PackageMetadata array of the requested size.
 */
package com.bratano.services;

import android.os.Parcel;
import android.os.Parcelable;

final class PackageMetadataCreator implements Parcelable.Creator {
    public PackageMetadata create(Parcel source) {
        return new PackageMetadata(source);
    }

    public PackageMetadata[] createArray(int size) {
        return new PackageMetadata[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return this.create(source);
    }

    @Override
    public Object[] newArray(int size) {
        return this.createArray(size);
    }
}
