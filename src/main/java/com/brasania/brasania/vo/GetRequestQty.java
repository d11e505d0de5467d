/*
 * Holds quantity values as Strings, not numbers, in one array that can be written to and read from
 * a Parcel.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestQty extends GetCommonMessage implements Parcelable {

    public String[] QTY;

    public GetRequestQty() {
    }

    public String[] getQTY() {
        return QTY;
    }

    public void setQTY(String[] QTY) {
        this.QTY = QTY;
    }

    public static Creator<GetRequestQty> CREATOR = new Creator<GetRequestQty>() {
        public GetRequestQty createFromParcel(Parcel source) {
            return new GetRequestQty(source);
        }

        public GetRequestQty[] newArray(int size) {
            return new GetRequestQty[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An array written with length n comes back with n entries in the same order; for example,
        // {"100","500"} stays two elements long.
        dest.writeStringArray(QTY);
    }

    public GetRequestQty(Parcel in){
        QTY = in.createStringArray();
    }
}
