/*
 * Carries size options as a String array and makes the holder Parcelable; CREATOR builds a new
 * instance by calling the Parcel constructor, which must read what writeToParcel wrote.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestSizes extends GetCommonMessage implements Parcelable {

    public String[] SIZES;

    /**
     * The no-argument constructor leaves SIZES null until setSIZES or a direct assignment fills
     * it.
     */
    public GetRequestSizes() {
    }

    public String[] getSIZES() {
        return SIZES;
    }

    public void setSIZES(String[] SIZES) {
        this.SIZES = SIZES;
    }

    public static Creator<GetRequestSizes> CREATOR = new Creator<GetRequestSizes>() {
        public GetRequestSizes createFromParcel(Parcel source) {
            return new GetRequestSizes(source);
        }

        public GetRequestSizes[] newArray(int size) {
            return new GetRequestSizes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(SIZES);
    }

    public GetRequestSizes(Parcel in){
        SIZES = in.createStringArray();
    }
}
