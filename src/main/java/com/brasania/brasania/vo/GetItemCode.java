/*
 * Holds a list of item entries and passes the whole list through a Parcel. Each entry has an id,
 * type, name and rate as strings, plus an int selection flag. The outer object writes the list
 * with writeTypedList. Its Parcel constructor fills a new ArrayList with readTypedList, which
 * creates each entry through GetItemCodeDetails.CREATOR. Each entry reads its fields back in the
 * order its writeToParcel wrote them.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetItemCode extends GetCommonMessage implements Parcelable {

    /**
     * Null until it is set or unparcelled. After unparcelling it is always a non-null ArrayList.
     */
    public List<GetItemCodeDetails> items;

    @Override
    public int describeContents() {
        return 0;
    }

    public List<GetItemCodeDetails> getItems() {
        return items;
    }

    public void setItems(List<GetItemCodeDetails> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size and then each entry through its own writeToParcel. A null
        // list is written as a size of -1.
        dest.writeTypedList(this.items);
    }

    public GetItemCode() {
    }

    public GetItemCode(Parcel in) {

        // A fresh list is needed because readTypedList fills an existing list rather than
        // returning one. A list written as null comes back empty here.
        this.items = new ArrayList<>();
        in.readTypedList(items, GetItemCodeDetails.CREATOR);
    }

    public static Parcelable.Creator<GetItemCode> CREATOR = new Parcelable.Creator<GetItemCode>() {
        @Override
        public GetItemCode[] newArray(int size) {
            return new GetItemCode[size];
        }

        @Override
        public GetItemCode createFromParcel(Parcel source) {
            return new GetItemCode(source);
        }
    };


    public static class GetItemCodeDetails implements Parcelable {

        public String item_id = "";
        public String item_type = "";
        public String item_name = "";
        public String item_rate = "";
        /**
         * A plain int flag, 0 by default. It is parcelled along with the strings, so its value
         * survives a round trip through a Parcel.
         */
        public int is_selected=0;


        public String getItem_id() {
            return item_id;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getItem_rate() {
            return item_rate;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setItem_rate(String item_rate) {
            this.item_rate = item_rate;
        }

        public int getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(int is_selected) {
            this.is_selected = is_selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The four strings go first and the int goes last, and GetItemCodeDetails(Parcel)
            // mirrors this order. Mixing readInt and readString at the wrong position would
            // misread every later value.
            dest.writeString(this.item_id);
            dest.writeString(this.item_type);
            dest.writeString(this.item_name);
            dest.writeString(this.item_rate);
            dest.writeInt(this.is_selected);

        }

        public GetItemCodeDetails() {
        }

        public GetItemCodeDetails(Parcel in) {
            this.item_id = in.readString();
            this.item_type = in.readString();
            this.item_name = in.readString();
            this.item_rate = in.readString();
            this.is_selected=in.readInt();
        }

        /**
         * The outer constructor passes this CREATOR to readTypedList to build each list entry.
         */
        public static Parcelable.Creator<GetItemCodeDetails> CREATOR = new Parcelable.Creator<GetItemCodeDetails>() {
            @Override
            public GetItemCodeDetails[] newArray(int size) {
                return new GetItemCodeDetails[size];
            }

            @Override
            public GetItemCodeDetails createFromParcel(Parcel source) {
                return new GetItemCodeDetails(source);
            }
        };
    }
}
