/*
 * Parcelable creator behind NeedsConfirmationResponse.CREATOR. The untyped interface methods
 * delegate to typed helpers that read an instance from the parcel or allocate an array of the
 * requested size, filled with nulls.
 */
package com.bratano.services;

import android.os.Parcel;
import android.os.Parcelable;

final class NeedsConfirmationResponseCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createNeedsConfirmationResponse(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newNeedsConfirmationResponseArray(size);
    }

    public NeedsConfirmationResponse createNeedsConfirmationResponse(Parcel source) {
        return new NeedsConfirmationResponse(source);
    }

    public NeedsConfirmationResponse[] newNeedsConfirmationResponseArray(int size) {
        return new NeedsConfirmationResponse[size];
    }
}
