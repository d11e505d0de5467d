/*
 * Carries dashboard totals for orders and amounts, plus an image path and a message, and makes
 * them parcelable so they can pass between Android components. The counts and amounts are held as
 * strings, and their getters pass the stored value through CommonHelper.checkNullStringZero before
 * returning it. img_path and message are returned exactly as stored. writeToParcel and the
 * protected Parcel constructor move the nine strings in one shared order.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import com.brasania.brasania.helper.CommonHelper;

public class GetDashboard implements Parcelable {

    /**
     * All fields start as empty strings. The setters store whatever they are given, including
     * null, without checks.
     */
    public String due_amount = "";
    public String advance_amount = "";
    public String total_order = "";
    public String order_delivered = "";

    public String pending_order = "";
    public String processing_order = "";


    public String ready_order = "";
    public String img_path = "";
    public String message = "";

    public String getReady_order() {
        // Returns what the helper makes of the raw field, not the field itself. writeToParcel uses
        // the raw fields, so the helper applies only when reading through these getters.
        return CommonHelper.checkNullStringZero(ready_order);
    }

    public void setReady_order(String ready_order) {
        this.ready_order = ready_order;
    }

    public String getDue_amount() {
        return CommonHelper.checkNullStringZero(due_amount);
    }

    public void setDue_amount(String due_amount) {
        this.due_amount = due_amount;
    }

    public String getAdvance_amount() {
        return CommonHelper.checkNullStringZero(advance_amount);
    }

    public void setAdvance_amount(String advance_amount) {
        this.advance_amount = advance_amount;
    }

    public String getTotal_order() {
        return CommonHelper.checkNullStringZero(total_order);
    }

    public void setTotal_order(String total_order) {
        this.total_order = total_order;
    }

    public String getOrder_delivered() {
        return CommonHelper.checkNullStringZero(order_delivered);
    }

    public void setOrder_delivered(String order_delivered) {
        this.order_delivered = order_delivered;
    }

    /**
     * Unlike the count and amount getters, this returns the field without going through the
     * helper.
     */
    public String getImg_path() {
        return img_path;
    }

    public void setImg_path(String img_path) {
        this.img_path = img_path;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public String getPending_order() {
        return CommonHelper.checkNullStringZero(pending_order);
    }

    public String getProcessing_order() {
        return CommonHelper.checkNullStringZero(processing_order);
    }


    public void setPending_order(String pending_order) {
        this.pending_order = pending_order;
    }

    public void setProcessing_order(String processing_order) {
        this.processing_order = processing_order;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the raw field values, not the getter results, in the order the Parcel constructor
        // reads them. ready_order sits seventh, after processing_order, in both sequences.
        dest.writeString(this.due_amount);
        dest.writeString(this.advance_amount);
        dest.writeString(this.total_order);
        dest.writeString(this.order_delivered);
        dest.writeString(this.pending_order);
        dest.writeString(this.processing_order);
        dest.writeString(this.ready_order);
        dest.writeString(this.img_path);
        dest.writeString(this.message);
    }

    public GetDashboard() {
    }

    /**
     * Because this constructor is protected, code outside the package and subclasses rebuilds
     * instances through CREATOR.
     */
    protected GetDashboard(Parcel in) {
        this.due_amount = in.readString();
        this.advance_amount = in.readString();
        this.total_order = in.readString();
        this.order_delivered = in.readString();
        this.pending_order = in.readString();
        this.processing_order = in.readString();
        this.ready_order = in.readString();
        this.img_path = in.readString();
        this.message = in.readString();
    }

    /**
     * Android requires this static CREATOR to rebuild a GetDashboard from a Parcel.
     */
    public static final Parcelable.Creator<GetDashboard> CREATOR = new Parcelable.Creator<GetDashboard>() {
        @Override
        public GetDashboard createFromParcel(Parcel source) {
            return new GetDashboard(source);
        }

        @Override
        public GetDashboard[] newArray(int size) {
            return new GetDashboard[size];
        }
    };
}
