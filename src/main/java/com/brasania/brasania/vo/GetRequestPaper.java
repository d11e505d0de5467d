/*
 * Carries a list of paper entries as a String array, and lets Android pass it between components
 * by writing that one array into a Parcel and rebuilding it from the same position.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestPaper extends GetCommonMessage implements Parcelable {

    public String[] PAPER;

    public GetRequestPaper() {
    }

    public String[] getPAPER() {
        return PAPER;
    }

    public void setPAPER(String[] PAPER) {
        this.PAPER = PAPER;
    }

    public static Creator<GetRequestPaper> CREATOR = new Creator<GetRequestPaper>() {
        public GetRequestPaper createFromParcel(Parcel source) {
            return new GetRequestPaper(source);
        }

        public GetRequestPaper[] newArray(int size) {
            return new GetRequestPaper[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only PAPER is written; a null array is recorded as null and comes back as null.
        dest.writeStringArray(PAPER);
    }

    public GetRequestPaper(Parcel in){
        PAPER = in.createStringArray();
    }
}
