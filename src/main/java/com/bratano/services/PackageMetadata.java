/*
 * Parcelable description of a package: its name, activity list, signature, a type and a restricted
 * flag, with the last two packed into one byte.
 */
package com.bratano.services;

import android.content.pm.Signature;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PackageMetadata implements Parcelable {

    private String packageName;
    private Signature signature;
    
    private List activities;
    
    private boolean restricted;
    private int type;
    /**
     * The low 6 bits of the packed byte hold type, and bit 7 holds restricted.
     */
    private static int MASK_VALUE = 0x3F;
    private static int FLAG_BIT   = 0x80;
    
    
    public static final Creator CREATOR = new PackageMetadataCreator();

    public PackageMetadata() {
    }
    
    public PackageMetadata(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        this.packageName  = in.readString();
        this.activities   = in.readArrayList(ActivityMetadata.class.getClassLoader());
        
        // E.g. byte 0x85 reads as type 5 with restricted true; sign extension of the byte leaves
        // both masked results unchanged.
        byte byteValue    = in.readByte();
        this.type         = byteValue & MASK_VALUE;
        this.restricted   = (byteValue & FLAG_BIT) == FLAG_BIT;
        
        this.signature    = in.readParcelable(Signature.class.getClassLoader());

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        // The write order of name, activities, packed byte, signature must match readFromParcel
        // exactly.
        dest.writeList(this.activities);
        
        byte writeValue = 0;
        writeValue |= type;
        writeValue |= (restricted ? FLAG_BIT : 0);
        dest.writeByte(writeValue);
        
        dest.writeParcelable(this.signature, 0);

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
