/*
 * Holds the post-press options as a String array and makes them Parcelable, so the array can
 * travel in an Intent or Bundle and be rebuilt by CREATOR on the receiving side.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestPostPress extends GetCommonMessage implements Parcelable {

    public String[] POST_PRESS;

    public GetRequestPostPress() {
    }

    public String[] getPOST_PRESS() {
        return POST_PRESS;
    }

    public void setPOST_PRESS(String[] POST_PRESS) {
        this.POST_PRESS = POST_PRESS;
    }

    public static Creator<GetRequestPostPress> CREATOR = new Creator<GetRequestPostPress>() {
        public GetRequestPostPress createFromParcel(Parcel source) {
            return new GetRequestPostPress(source);
        }

        public GetRequestPostPress[] newArray(int size) {
            return new GetRequestPostPress[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(POST_PRESS);
    }

    /**
     * Reads back exactly the single array that writeToParcel wrote; a field added to one side must
     * be added to the other in the same order.
     */
    public GetRequestPostPress(Parcel in){
        POST_PRESS = in.createStringArray();
    }
}
