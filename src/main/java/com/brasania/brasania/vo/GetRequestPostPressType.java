/*
 * Wraps a String array named POST_PRESS_TYPE so it can be parcelled: writeToParcel stores the
 * array with its length, and the Parcel constructor, reached through CREATOR.createFromParcel,
 * reads it back.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestPostPressType extends GetCommonMessage implements Parcelable {

    public String[] POST_PRESS_TYPE;

    public GetRequestPostPressType() {
    }

    public String[] getPOST_PRESS_TYPE() {
        return POST_PRESS_TYPE;
    }

    public void setPOST_PRESS_TYPE(String[] POST_PRESS_TYPE) {
        this.POST_PRESS_TYPE = POST_PRESS_TYPE;
    }

    public static Creator<GetRequestPostPressType> CREATOR = new Creator<GetRequestPostPressType>() {
        public GetRequestPostPressType createFromParcel(Parcel source) {
            return new GetRequestPostPressType(source);
        }

        public GetRequestPostPressType[] newArray(int size) {
            return new GetRequestPostPressType[size];
        }
    };

    /**
     * Zero signals that the parcelled contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(POST_PRESS_TYPE);
    }

    /**
     * Only the array is read back; inherited GetCommonMessage fields get whatever its no-argument
     * constructor sets.
     */
    public GetRequestPostPressType(Parcel in){
        POST_PRESS_TYPE = in.createStringArray();
    }
}
