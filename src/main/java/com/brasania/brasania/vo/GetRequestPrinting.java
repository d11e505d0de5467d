/*
 * Keeps printing choices in a String array and serialises it through the Parcelable contract: one
 * array goes out in writeToParcel and the same array comes in through the Parcel constructor.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestPrinting extends GetCommonMessage implements Parcelable {

    public String[] PRINTING;

    public GetRequestPrinting() {
    }

    public String[] getPRINTING() {
        return PRINTING;
    }

    public void setPRINTING(String[] PRINTING) {
        this.PRINTING = PRINTING;
    }

    public static Creator<GetRequestPrinting> CREATOR = new Creator<GetRequestPrinting>() {
        public GetRequestPrinting createFromParcel(Parcel source) {
            return new GetRequestPrinting(source);
        }

        // The Parcel machinery calls this when it unparcels an array of these objects; the slots
        // start null until they are filled.
        public GetRequestPrinting[] newArray(int size) {
            return new GetRequestPrinting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(PRINTING);
    }

    public GetRequestPrinting(Parcel in){
        PRINTING = in.createStringArray();
    }
}
