/*
 * Models a search result made of order rows and moves it across Android component boundaries as a
 * Parcel. The outer object writes its list with writeTypedList, which calls each
 * GetOrderDetails.writeToParcel in turn. On the way back, CREATOR invokes the Parcel constructor,
 * which hands GetOrderDetails.CREATOR to readTypedList so each row is rebuilt from its own
 * twenty-six strings. Every row value, including costs, dates and quantities, is kept as text, so
 * any arithmetic or date handling happens outside these classes. The write and read sequences of
 * both classes must stay in step for a round trip to return the same data.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetSearchOrder  extends GetCommonMessage implements Parcelable{
    /**
     * Public and mutable, so callers may read or replace it directly as well as through the
     * accessors; it is null on an instance built with the no-argument constructor until it is set.
     */
    public List<GetOrderDetails> order_details;

    public List<GetOrderDetails> getOrder_details() {
        return order_details;
    }

    public void setOrder_details(List<GetOrderDetails> order_details) {
        this.order_details = order_details;
    }

    /**
     * The Android runtime calls this when unparcelling; createFromParcel delegates to the Parcel
     * constructor, and newArray only sizes an empty array.
     */
    public static Creator<GetSearchOrder> CREATOR = new Creator<GetSearchOrder>() {
        public GetSearchOrder createFromParcel(Parcel source) {
            return new GetSearchOrder(source);
        }
        public GetSearchOrder[] newArray(int size) {
            return new GetSearchOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only order_details is written, as a count followed by each row; nothing inherited from
     * GetCommonMessage is written, so on the rebuilt object those fields hold only what its own
     * constructor gives them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(order_details);
    }



    /**
     * Leaves order_details null, so callers building a result by hand must set the list before
     * iterating it.
     */
    public GetSearchOrder(){

    }

    public GetSearchOrder(Parcel in){
        // readTypedList fills a list it is given rather than returning one, so an empty ArrayList
        // is created first; with a row count of 3 in the Parcel, the list ends up holding three
        // GetOrderDetails built by their CREATOR.
        order_details = new ArrayList<>();
        in.readTypedList(order_details, GetOrderDetails.CREATOR);
    }

    /**
     * Represents one order row: twenty-six String fields that are written and read in one fixed
     * sequence, with no field parsed or checked.
     */
    public static class GetOrderDetails implements Parcelable {

        /**
         * Every field is a String, so values such as order_cost, advance, rate or item_qty are not
         * validated as numbers here.
         */
        public String user_name;
        public String aid;
        public String status_title;
        public String status;
        public String uname;
        public String uid;
        public String item_type;
        public String order_id;
        public String order_no;
        public String agent_id;
        public String order_date;
        public String order_cost;
        public String advance;
        public String status_id;
        public String mobile_no;
        public String is_active;
        public String u_date;
        public String i_date;
        public String del_type;
        public String del_days;
        public String order_description;
        public String order_instruct;
        public String item_name;
        public String amount;
        public String rate;
        public String item_qty;

        /**
         * Sets each field to an empty string, so a freshly built row returns "" instead of null
         * from every getter; rows rebuilt from a Parcel instead hold whatever was written, which
         * may be null.
         */
        public GetOrderDetails() {
            this.user_name = "";
            this.aid = "";
            this.status_title = "";
            this.status = "";
            this.uname = "";
            this.uid = "";
            this.item_type = "";
            this.order_id = "";
            this.order_no = "";
            this.agent_id = "";
            this.order_date ="";
            this.order_cost = "";
            this.advance = "";
            this.status_id = "";
            this.mobile_no = "";
            this.is_active = "";
            this.u_date ="";
            this.i_date = "";
            this.del_type="";
            this.del_days = "";
            this.order_description = "";
            this.order_instruct = "";
            this.item_name = "";
            this.amount = "";
            this.rate= "";
            this.item_qty= "";
        }

        /**
         * The outer class passes this to readTypedList; createFromParcel reads one row using the
         * Parcel constructor below.
         */
        public static Creator<GetOrderDetails> CREATOR = new Creator<GetOrderDetails>() {
            public GetOrderDetails createFromParcel(Parcel source) {
                return new GetOrderDetails(source);
            }

            public GetOrderDetails[] newArray(int size) {
                return new GetOrderDetails[size];
            }
        };

        /**
         * Reads the twenty-six strings in the same order writeToParcel writes them, because a
         * Parcel carries no field names and position is the only link. If a new field were written
         * after aid but read at some other point, status_title would receive that new value and
         * every later field would shift by one.
         */
        public GetOrderDetails(Parcel in){
            this.user_name=in.readString();
            this.aid=in.readString();
            this.status_title=in.readString();
            this.status=in.readString();
            this.uname=in.readString();
            this.uid=in.readString();
            this.item_type=in.readString();
            this.order_id=in.readString();
            this.order_no=in.readString();
            this.agent_id=in.readString();
            this.order_date=in.readString();
            this.order_cost=in.readString();
            this.advance=in.readString();
            this.status_id=in.readString();
            this.mobile_no=in.readString();
            this.is_active=in.readString();
            this.u_date=in.readString();
            this.i_date=in.readString();
            this.del_type=in.readString();
            this.del_days=in.readString();
            this.order_description=in.readString();
            this.order_instruct=in.readString();
            this.item_name=in.readString();
            this.amount=in.readString();
            this.rate=in.readString();
            this.item_qty=in.readString();

        }


        /**
         * These are plain accessors with no copying or defaulting; each returns the current field
         * value, which may be null on a row read from a Parcel that carried null.
         */
        public String getUser_name() {
            return user_name;
        }

        public String getAid() {
            return aid;
        }

        public String getStatus_title() {
            return status_title;
        }

        public String getStatus() {
            return status;
        }

        public String getUname() {
            return uname;
        }

        public String getUid() {
            return uid;
        }

        public String getItem_type() {
            return item_type;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getAgent_id() {
            return agent_id;
        }

        public String getOrder_date() {
            return order_date;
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

        public String getMobile_no() {
            return mobile_no;
        }

        public String getIs_active() {
            return is_active;
        }

        public String getU_date() {
            return u_date;
        }

        public String getI_date() {
            return i_date;
        }

        public String getDel_type() {
            return del_type;
        }

        public String getDel_days() {
            return del_days;
        }

        public String getOrder_instruct() {
            return order_instruct;
        }


        /**
         * Setters store the given value as is, null included, with no check on format or length.
         */
        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public void setStatus_title(String status_title) {
            this.status_title = status_title;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setItem_type(String item_type) {
            this.item_type = item_type;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setAgent_id(String agent_id) {
            this.agent_id = agent_id;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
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

        public void setMobile_no(String mobile_no) {
            this.mobile_no = mobile_no;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public void setU_date(String u_date) {
            this.u_date = u_date;
        }

        public void setI_date(String i_date) {
            this.i_date = i_date;
        }

        public void setDel_type(String del_type) {
            this.del_type = del_type;
        }

        public void setDel_days(String del_days) {
            this.del_days = del_days;
        }



        public String getOrder_description() {
            return order_description;
        }

        public void setOrder_description(String order_description) {
            this.order_description = order_description;
        }

        public void setOrder_instruct(String order_instruct) {
            this.order_instruct = order_instruct;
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

        /**
         * No file descriptors are carried, so the flag value is zero.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the fields in the order the Parcel constructor reads them; a null field is
         * written as a null string and read back as null, not as the empty default.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.user_name);
            dest.writeString(this.aid);
            dest.writeString(this.status_title);
            dest.writeString(this.status);
            dest.writeString(this.uname);
            dest.writeString(this.uid);
            dest.writeString(this.item_type);
            dest.writeString(this.order_id);
            dest.writeString(this.order_no);
            dest.writeString(this.agent_id);
            dest.writeString(this.order_date);
            dest.writeString(this.order_cost);
            dest.writeString(this.advance);
            dest.writeString(this.status_id);
            dest.writeString(this.mobile_no);
            dest.writeString(this.is_active);
            dest.writeString(this.u_date);
            dest.writeString(this.i_date);
            dest.writeString(this.del_type);
            dest.writeString(this.del_days);
            dest.writeString(this.order_description);
            dest.writeString(this.order_instruct);
            dest.writeString(this.item_name);
            dest.writeString(this.amount);
            dest.writeString(this.rate);
            // item_qty comes last on both sides; new fields appended after it in both methods
            // leave every earlier position unchanged.
            dest.writeString(this.item_qty);

        }
    }
}
