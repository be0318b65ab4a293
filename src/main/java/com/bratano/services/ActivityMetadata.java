/*
 * Parcelable holder for an activity's component name, label and icon URI.
 */
package com.bratano.services;

import android.content.ComponentName;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of an activity component.
 */
public class ActivityMetadata implements Parcelable {
    
    private ComponentName componentName;
    
    private String label;
    private Uri iconUri;
    /**
     * CREATOR is the field Android looks up to rebuild instances from a parcel.
     */
    public static final Creator CREATOR = new ActivityMetadataCreator();

    public ActivityMetadata() {
    }
    
    public ActivityMetadata(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads must follow writeToParcel's order of component name, label, icon URI; changing one
     * side alone misaligns every later field.
     */
    public void readFromParcel(Parcel in) {
        this.componentName = in.readParcelable(ActivityMetadata.class.getClassLoader());
        this.label = in.readString();
        this.iconUri = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.componentName, 0);
        dest.writeString(this.label);
        dest.writeParcelable(this.iconUri, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    
}
