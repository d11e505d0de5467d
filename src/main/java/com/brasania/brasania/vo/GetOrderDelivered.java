/*
 * Holds a list of delivered-order rows and moves that list through a Parcel. Each row has eleven
 * string fields, such as the challan number, agent, amounts and date. GetOrderDelivered writes the
 * list with writeTypedList. Its Parcel constructor creates an ArrayList and lets readTypedList
 * rebuild each row through GetOrderDeliveredDetails.CREATOR. Each row writes its strings in a
 * fixed order and reads them back in that order, and amounts are stored as text exactly as set.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetOrderDelivered extends GetCommonMessage implements Parcelable {

    /**
     * Null on an instance made with the no-argument constructor until setOrder_delivered_list
     * runs. The setter keeps the given list object, not a copy.
     */
    public List<GetOrderDeliveredDetails> order_delivered_list;

    public List<GetOrderDeliveredDetails> getOrder_delivered_list() {
        return order_delivered_list;
    }

    public void setOrder_delivered_list(List<GetOrderDeliveredDetails> order_delivered_list) {
        this.order_delivered_list = order_delivered_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the size and then each row. A null list goes out as -1 and is rebuilt as an empty
        // list, not null.
        dest.writeTypedList(this.order_delivered_list);
    }

    public GetOrderDelivered() {
    }

    public GetOrderDelivered(Parcel in) {
        // readTypedList needs an existing list to fill, and creating it here is what makes the
        // list non-null after unparcelling.
        this.order_delivered_list = new ArrayList<>();
        in.readTypedList(this.order_delivered_list, GetOrderDeliveredDetails.CREATOR);
    }

    public static Parcelable.Creator<GetOrderDelivered> CREATOR = new Parcelable.Creator<GetOrderDelivered>() {
        @Override
        public GetOrderDelivered[] newArray(int size) {
            return new GetOrderDelivered[size];
        }

        @Override
        public GetOrderDelivered createFromParcel(Parcel source) {
            return new GetOrderDelivered(source);
        }
    };


    public static class GetOrderDeliveredDetails implements Parcelable {
        /**
         * Every field starts as an empty string. The row has no logic tying its fields together,
         * so values such as due_amt and order_cost are not checked against each other.
         */
        public String orderdeliveredmaster_id = "";
        public String orderdelivered_id = "";
        public String challan_no = "";
        public String agent_name = "";
        public String mobile_no = "";
        public String order_cost = "";
        public String due_amt = "";
        public String recd_amt_delivery = "";
        public String delivery_charge = "";
        public String user_name = "";
        public String date = "";

        public String getOrderdeliveredmaster_id() {
            return orderdeliveredmaster_id;
        }

        public String getOrderdelivered_id() {
            return orderdelivered_id;
        }

        public void setOrderdelivered_id(String orderdelivered_id) {
            this.orderdelivered_id = orderdelivered_id;
        }

        public void setOrderdeliveredmaster_id(String orderdeliveredmaster_id) {
            this.orderdeliveredmaster_id = orderdeliveredmaster_id;
        }

        public String getChallan_no() {
            return challan_no;
        }

        public String getAgent_name() {
            return agent_name;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getOrder_cost() {
            return order_cost;
        }

        public String getDue_amt() {
            return due_amt;
        }

        public String getRecd_amt_delivery() {
            return recd_amt_delivery;
        }

        public String getDelivery_charge() {
            return delivery_charge;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getDate() {
            return date;
        }

        public void setChallan_no(String challan_no) {
            this.challan_no = challan_no;
        }

        public void setAgent_name(String agent_name) {
            this.agent_name = agent_name;
        }

        public void setMobile_no(String mobile_no) {
            this.mobile_no = mobile_no;
        }

        public void setOrder_cost(String order_cost) {
            this.order_cost = order_cost;
        }

        public void setDue_amt(String due_amt) {
            this.due_amt = due_amt;
        }

        public void setRecd_amt_delivery(String recd_amt_delivery) {
            this.recd_amt_delivery = recd_amt_delivery;
        }

        public void setDelivery_charge(String delivery_charge) {
            this.delivery_charge = delivery_charge;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setDate(String date) {
            this.date = date;
        }

        @Override
        public int describeContents() {
            // Zero means no special contents, such as file descriptors, are declared for a row.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The two id fields are written first, orderdeliveredmaster_id and then
            // orderdelivered_id. Both are plain strings, so reordering these writes without
            // reordering the matching reads would silently exchange the ids.
            dest.writeString(this.orderdeliveredmaster_id);
            dest.writeString(this.orderdelivered_id);
            dest.writeString(this.challan_no);
            dest.writeString(this.agent_name);
            dest.writeString(this.mobile_no);
            dest.writeString(this.order_cost);
            dest.writeString(this.due_amt);
            dest.writeString(this.recd_amt_delivery);
            dest.writeString(this.delivery_charge);
            dest.writeString(this.user_name);
            dest.writeString(this.date);
        }

        public GetOrderDeliveredDetails() {
        }

        /**
         * Reads the eleven strings by position, in the sequence writeToParcel used. A value
         * written as null is read back as null, replacing the empty-string default.
         */
        public GetOrderDeliveredDetails(Parcel in) {
            this.orderdeliveredmaster_id = in.readString();
            this.orderdelivered_id = in.readString();
            this.challan_no = in.readString();
            this.agent_name = in.readString();
            this.mobile_no = in.readString();
            this.order_cost = in.readString();
            this.due_amt = in.readString();
            this.recd_amt_delivery = in.readString();
            this.delivery_charge = in.readString();
            this.user_name = in.readString();
            this.date = in.readString();
        }

        /**
         * readTypedList in GetOrderDelivered(Parcel) uses this CREATOR to create each row.
         */
        public static Parcelable.Creator<GetOrderDeliveredDetails> CREATOR = new Parcelable.Creator<GetOrderDeliveredDetails>() {
            @Override
            public GetOrderDeliveredDetails[] newArray(int size) {
                return new GetOrderDeliveredDetails[size];
            }

            @Override
            public GetOrderDeliveredDetails createFromParcel(Parcel source) {
                return new GetOrderDeliveredDetails(source);
            }
        };
    }
}
