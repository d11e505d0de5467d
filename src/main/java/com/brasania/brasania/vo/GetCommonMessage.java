package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the web-service replies: message is "success" or the reason the call failed.
 */
public class GetCommonMessage implements Parcelable {

    /**
     * Stays "" when the reply has no message field, since Gson builds replies through the no-arg
     * constructor.
     */
    public String message = "";

    public GetCommonMessage() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.message);
    }

    /**
     * Reads the one string writeToParcel writes. Any field added must be written and read in the
     * same order.
     */
    protected GetCommonMessage(Parcel in) {
        this.message = in.readString();
    }
}
