/*
 * Parcelable pair of a needs-confirmation flag and an Intent.
 */
package com.bratano.services;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public class NeedsConfirmationResponse implements Parcelable {

    private boolean needsConfirmation;
    private Intent intent;
    /**
     * CREATOR lets Android rebuild instances when unparceling.
     */
    public static final Creator CREATOR = new NeedsConfirmationResponseCreator();

    public NeedsConfirmationResponse() {
    }

    public NeedsConfirmationResponse(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        // The flag is one byte, true only when it equals 1, and is read before the intent to match
        // writeToParcel.
        this.needsConfirmation = in.readByte() == 1;
        this.intent = in.readParcelable(Intent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(needsConfirmation ? (byte) 1 : (byte) 0);
        dest.writeParcelable(intent, 0);
    }

}
