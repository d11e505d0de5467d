/*
 * Holds one order record, wrapped under fetch_order, and lets Android pass it between components
 * as a Parcel. The outer object writes only its nested FetchOrderDetailsDetails, which writes its
 * seventeen string fields one after another. The Parcel constructors read those values back in the
 * same sequence, and each CREATOR hands a Parcel to the matching constructor. Costs, dates and
 * quantities are kept as strings exactly as set, with no parsing or arithmetic.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class FetchOrderDetails extends GetCommonMessage implements Parcelable {

    /**
     * The nested record is the only value written to the parcel. It is null on an instance built
     * with the no-argument constructor until setFetch_order is called.
     */
    public FetchOrderDetailsDetails fetch_order;

    public FetchOrderDetailsDetails getFetch_order() {
        return fetch_order;
    }

    public void setFetch_order(FetchOrderDetailsDetails fetch_order) {
        this.fetch_order = fetch_order;
    }

    @Override
    public int describeContents() {
        // Zero means this object declares no special contents, such as file descriptors, in its
        // parcelled form.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested class name before its data so the reader can rebuild
        // it. A null fetch_order is written as a null marker and read back as null.
        dest.writeParcelable(this.fetch_order, flags);

    }

    public FetchOrderDetails() {
    }

    /**
     * Rebuilds the object from a Parcel produced by writeToParcel, so it must read exactly what
     * was written there, in the same order.
     */
    public FetchOrderDetails(Parcel in) {
        // The nested class's own loader is passed so that the class name stored by writeParcelable
        // can be resolved to FetchOrderDetailsDetails.
        this.fetch_order = in.readParcelable(FetchOrderDetailsDetails.class.getClassLoader());

    }

    /**
     * Android looks up this static CREATOR when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray only sizes an empty array.
     */
    public static Parcelable.Creator<FetchOrderDetails> CREATOR = new Parcelable.Creator<FetchOrderDetails>() {
        @Override
        public FetchOrderDetails[] newArray(int size) {
            return new FetchOrderDetails[size];
        }

        @Override
        public FetchOrderDetails createFromParcel(Parcel source) {
            return new FetchOrderDetails(source);
        }
    };

    /**
     * A flat row of order and item fields, all held as strings. Each field starts as an empty
     * string, so a freshly built record returns no nulls from its getters until a setter or a
     * Parcel supplies one.
     */
    public static class FetchOrderDetailsDetails implements Parcelable {
        public String order_no="";
        public String mobile_no="";

        public String order_id="";
        public String order_cost="";
        public String advance="";
        public String status_id="";
        public String order_date="";
        public String del_days="";
        public String agent_id="";
        public String user_name="";
        public String status="";
        public String status_title="";
        public String item_type="";
        public String item_name="";
        public String amount="";
        public String rate="";
        /**
         * item_qty is written and read last in the parcel sequence, after rate.
         */
        public String item_qty="";


        public String getOrder_no() {
            return order_no;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_cost() {
            return order_cost;
        }

        public String getAdvance() {
            return advance;
        }

        public String getStatus_id() {
            return status_id;
        }

        public String getOrder_date() {
            return order_date;
        }

        public String getDel_days() {
            return del_days;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_title() {
            return status_title;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getRate() {
            return rate;
        }


        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setMobile_no(String mobile_no) {
            this.mobile_no = mobile_no;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_cost(String order_cost) {
            this.order_cost = order_cost;
        }

        public void setAdvance(String advance) {
            this.advance = advance;
        }

        public void setStatus_id(String status_id) {
            this.status_id = status_id;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public void setDel_days(String del_days) {
            this.del_days = del_days;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getItem_qty() {
            return item_qty;
        }

        public void setItem_qty(String item_qty) {
            this.item_qty = item_qty;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.order_no);
            dest.writeString(this.mobile_no);
            dest.writeString(this.order_id);
            dest.writeString(this.order_cost);
            dest.writeString(this.advance);
            dest.writeString(this.status_id);
            dest.writeString(this.order_date);
            dest.writeString(this.del_days);
            dest.writeString(this.agent_id);
            dest.writeString(this.user_name);
            dest.writeString(this.status);
            dest.writeString(this.status_title);
            dest.writeString(this.item_type);
            dest.writeString(this.item_name);
            dest.writeString(this.amount);
            dest.writeString(this.rate);
            dest.writeString(this.item_qty);

        }

        public FetchOrderDetailsDetails() {
        }

        /**
         * Each readString takes the next value in the order written above. A field that was null
         * when written comes back null, not as the empty-string default.
         */
        public FetchOrderDetailsDetails(Parcel in) {
            this.order_no = in.readString();
            this.mobile_no = in.readString();
            this.order_id = in.readString();
            this.order_cost = in.readString();
            this.advance = in.readString();
            this.status_id = in.readString();
            this.order_date = in.readString();
            this.del_days = in.readString();
            this.agent_id = in.readString();
            this.user_name = in.readString();
            this.status = in.readString();
            this.status_title = in.readString();
            this.item_type = in.readString();
            this.item_name = in.readString();
            this.amount = in.readString();
            this.rate = in.readString();
            this.item_qty=in.readString();
        }

        /**
         * The outer readParcelable call uses this CREATOR, finding it through the class name it
         * read from the parcel.
         */
        public static Parcelable.Creator<FetchOrderDetailsDetails> CREATOR = new Parcelable.Creator<FetchOrderDetailsDetails>() {
            @Override
            public FetchOrderDetailsDetails[] newArray(int size) {
                return new FetchOrderDetailsDetails[size];
            }

            @Override
            public FetchOrderDetailsDetails createFromParcel(Parcel source) {
                return new FetchOrderDetailsDetails(source);
            }
        };
    }
}
