/*
 * Holds an order-status response: a GetCommonMessage subclass that carries one
 * GetOrderStatusDetails record of string fields, and lets that record be passed through an Android
 * Parcel. Writing goes from the wrapper's writeToParcel, through writeParcelable on the record, to
 * the record's own writeToParcel. Reading goes from CREATOR.createFromParcel to the Parcel
 * constructor and then readParcelable, which finds the nested CREATOR by class name and calls the
 * record's Parcel constructor. The record must read its thirteen strings in exactly the order it
 * writes them.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetOrderStatus extends GetCommonMessage implements Parcelable {
	
	/**
	 * Null until it is set or read from a parcel; writeParcelable records a null as such, and
	 * readParcelable gives null back.
	 */
	public GetOrderStatusDetails order_status;
	
	public GetOrderStatus(){
		
	}

	public GetOrderStatusDetails getOrder_status() {		
		return order_status;		
	}

	public void setOrder_status(GetOrderStatusDetails order_status) {		
		this.order_status = order_status;	
	}	
	
	/**
	 * Android looks this field up by name when a GetOrderStatus is read from a Parcel or Bundle;
	 * newArray serves typed array reads.
	 */
	public static Parcelable.Creator<com.brasania.brasania.vo.GetOrderStatus> CREATOR = new Parcelable.Creator<com.brasania.brasania.vo.GetOrderStatus>() {        	  
          
        public GetOrderStatus[] newArray(int size) {  
            return new GetOrderStatus[size];  
        }  
  
        public GetOrderStatus createFromParcel(Parcel source) {  
            return new GetOrderStatus(source);  
        }  
    };

	@Override
	public int describeContents() {
		
		// Zero says the parcel carries no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the record's class name and then its fields, so the reader can rebuild it without
		// knowing the concrete type in advance; the flags are passed through unchanged.
		dest.writeParcelable(this.order_status, flags);
	}
	
	public GetOrderStatus(Parcel in){
		// The record class's loader lets readParcelable resolve the class name written by
		// writeParcelable and find its CREATOR.
		this.order_status = in.readParcelable(GetOrderStatusDetails.class.getClassLoader());
	}
	
	/**
	 * Flat record of one order's status, with every value kept as a string and no parsing or
	 * checks on costs, dates or ids.
	 */
	public static class GetOrderStatusDetails implements Parcelable{
		
		public String order_no;	
		public String mobile_no;
		public String order_id;
		public String order_cost;
		public String advance;
		public String status_id;
		public String order_date;
		public String del_days;
		public String agent_id;
		public String user_name;	
		public String status;
		public String status_title;
		public String item_type;
		
		/**
		 * Every field starts as the empty string, so getters on a new object return "" rather than
		 * null; a field that was null when written still reads back as null.
		 */
		public GetOrderStatusDetails(){
			this.order_no = "";
			this.mobile_no = "";
			this.order_id = "";
			this.order_cost = "";
			this.advance = "";
			this.status_id = "";
			this.order_date = "";
			this.del_days = "";
			this.agent_id = "";
			this.user_name = "";
			this.status = "";
			this.status_title = "";
			this.item_type = "";
		}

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
		
		public static Parcelable.Creator<GetOrderStatusDetails> CREATOR = new Parcelable.Creator<GetOrderStatusDetails>() {        	  
			  
            public GetOrderStatusDetails[] newArray(int size) {  
                return new GetOrderStatusDetails[size];  
            }  
      
            public GetOrderStatusDetails createFromParcel(Parcel source) {  
                return new GetOrderStatusDetails(source);  
            }  
        };
		@Override
		public int describeContents() {
			
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			
			// This write order is the parcel layout. The Parcel constructor must read the same
			// thirteen strings in the same order, or values land in the wrong fields: swapping the
			// first two writes would put the mobile number into order_no.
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
		}
		
		public GetOrderStatusDetails(Parcel in){  
            // Mirrors writeToParcel field for field, so a new field has to go at the same position
            // in both methods.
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
        } 
	}
}
