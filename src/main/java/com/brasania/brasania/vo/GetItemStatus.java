/*
 * Holds a list of status entries and moves that list through a Parcel. Each entry has an id,
 * status text and title, four strings named i_by, i_date, u_by and u_date, an active flag kept as
 * a string, and an int selection flag. GetItemStatus writes the list with writeTypedList and
 * rebuilds it into a new ArrayList with readTypedList, which calls GetItemStatusDetails.CREATOR
 * once per entry. Each entry writes eight strings and then one int, and reads them back in that
 * same order.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetItemStatus extends GetCommonMessage implements Parcelable {

    /**
     * Null on an instance built with the no-argument constructor until setItem_status is called.
     * The Parcel constructor always leaves a non-null list.
     */
    public List<GetItemStatusDetails> item_status;

    public List<GetItemStatusDetails> getItem_status() {
        return item_status;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up here.
     */
    public void setItem_status(List<GetItemStatusDetails> item_status) {
        this.item_status = item_status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a size of -1 and comes back as an empty list. Null entries are
        // marked as such and read back as null.
        dest.writeTypedList(this.item_status);
    }

    public GetItemStatus() {
    }

    public GetItemStatus(Parcel in) {
        // readTypedList fills the list it is given, so a list must exist before the call.
        this.item_status = new ArrayList<>();
        in.readTypedList(this.item_status, GetItemStatusDetails.CREATOR);
    }

    public static Parcelable.Creator<GetItemStatus> CREATOR = new Parcelable.Creator<GetItemStatus>() {
        @Override
        public GetItemStatus[] newArray(int size) {
            return new GetItemStatus[size];
        }

        @Override
        public GetItemStatus createFromParcel(Parcel source) {
            return new GetItemStatus(source);
        }
    };

    public static class GetItemStatusDetails implements Parcelable {
        public String status_id = "";
        public String status = "";
        public String status_title = "";
        public String i_by = "";
        public String i_date = "";
        public String u_by = "";
        public String u_date = "";
        /**
         * is_active is a String and goes through writeString, unlike is_selected beside it, which
         * is an int and goes through writeInt.
         */
        public String is_active = "";
        /**
         * Defaults to 0 and is parcelled last, so it survives a round trip together with the other
         * fields.
         */
        public int is_selected = 0;

        public String getStatus_id() {
            return status_id;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_title() {
            return status_title;
        }

        public String getI_by() {
            return i_by;
        }

        public String getI_date() {
            return i_date;
        }

        public String getU_by() {
            return u_by;
        }

        public String getU_date() {
            return u_date;
        }

        public String getIs_active() {
            return is_active;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
        }

        public void setI_by(String i_by) {
            this.i_by = i_by;
        }

        public void setI_date(String i_date) {
            this.i_date = i_date;
        }

        public void setU_by(String u_by) {
            this.u_by = u_by;
        }

        public void setU_date(String u_date) {
            this.u_date = u_date;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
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
            dest.writeString(this.status_id);
            dest.writeString(this.status);
            dest.writeString(this.status_title);
            dest.writeString(this.i_by);
            dest.writeString(this.i_date);
            dest.writeString(this.u_by);
            dest.writeString(this.u_date);
            dest.writeString(this.is_active);
            dest.writeInt(this.is_selected);
        }

        public GetItemStatusDetails() {
        }

        /**
         * Reads values by position. For example, the third readString yields status_title because
         * status_title was the third value written.
         */
        public GetItemStatusDetails(Parcel in) {
            this.status_id = in.readString();
            this.status = in.readString();
            this.status_title = in.readString();
            this.i_by = in.readString();
            this.i_date = in.readString();
            this.u_by = in.readString();
            this.u_date = in.readString();
            this.is_active = in.readString();
            this.is_selected = in.readInt();
        }

        /**
         * GetItemStatus(Parcel) hands this CREATOR to readTypedList to build each entry.
         */
        public static Parcelable.Creator<GetItemStatusDetails> CREATOR = new Parcelable.Creator<GetItemStatusDetails>() {
            @Override
            public GetItemStatusDetails[] newArray(int size) {
                return new GetItemStatusDetails[size];
            }

            @Override
            public GetItemStatusDetails createFromParcel(Parcel source) {
                return new GetItemStatusDetails(source);
            }
        };
    }
}
