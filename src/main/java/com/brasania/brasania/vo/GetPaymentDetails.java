/*
 * Holds a single payment-request response: a GetCommonMessage subclass wrapping one
 * GetPaymentDetailsDetails record of ten string fields, which is passed through an Android Parcel.
 * The wrapper delegates to writeParcelable and readParcelable, so the record's own writeToParcel
 * and Parcel constructor define the parcel layout. The nested record has no getters or setters, so
 * its public fields are read and written directly.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPaymentDetails extends GetCommonMessage implements Parcelable {
	
	/**
	 * Null until it is set or unparcelled; a written null reads back as null.
	 */
	public GetPaymentDetailsDetails payment_request_detail;
	
	public GetPaymentDetails(){
		
	}

	public GetPaymentDetailsDetails getPayment_request_detail() {			
		 return payment_request_detail;
		}

	public void setPayment_request_detail(GetPaymentDetailsDetails payment_request_detail) {
		this.payment_request_detail = payment_request_detail;
	}
	
	public static Parcelable.Creator<com.brasania.brasania.vo.GetPaymentDetails> CREATOR = new Parcelable.Creator<com.brasania.brasania.vo.GetPaymentDetails>() {        	  
         
        public GetPaymentDetails[] newArray(int size) {  
            return new GetPaymentDetails[size];  
        }         

        public GetPaymentDetails createFromParcel(Parcel source) {  
            return new GetPaymentDetails(source);  
        }  
    };
    
    @Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the record's class name before its fields, and readParcelable below relies on
		// that name to locate GetPaymentDetailsDetails.CREATOR.
		dest.writeParcelable(this.payment_request_detail, flags);
	}
	
	public GetPaymentDetails(Parcel in){
		payment_request_detail = in.readParcelable(GetPaymentDetailsDetails.class.getClassLoader());
	}
	
	public static class GetPaymentDetailsDetails implements Parcelable{
		
		public String orderpaymentrequest_id;
		public String receipt_no;
		public String agent_id;
		public String branch_id;
		public String order_id;
		public String payment_amt;
		public String payment_date;
		public String comment;
		public String type;
		public String amount_by;
		
		/**
		 * Empty-string defaults mean a new record exposes no null fields until a field is assigned
		 * null or a null arrives from a parcel.
		 */
		public GetPaymentDetailsDetails(){
			 this.orderpaymentrequest_id = "";
		     this.receipt_no = "";
		     this.agent_id = "";
		     this.branch_id = "";
		     this.order_id = "";
		     this.payment_amt = "";
		     this.payment_date = "";
		     this.comment = "";
		     this.type = "";
		     this.amount_by = "";
			}

		public static Parcelable.Creator<GetPaymentDetailsDetails> CREATOR = new Parcelable.Creator<GetPaymentDetailsDetails>() {        	  
	        
	        public GetPaymentDetailsDetails[] newArray(int size) {  
	            return new GetPaymentDetailsDetails[size];  
	        }  
	  
	        public GetPaymentDetailsDetails createFromParcel(Parcel source) {  
	            return new GetPaymentDetailsDetails(source);  
	        }  
	    };
		
		@Override
		public int describeContents() {
			
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
				
			// The ten strings go out in a fixed order, and the Parcel constructor reads them back
			// in that same order, so any change here must be mirrored there. Dropping receipt_no,
			// for example, would shift each later value into the field before it when read.
			dest.writeString(this.orderpaymentrequest_id);
			dest.writeString(this.receipt_no);
			dest.writeString(this.agent_id);
			dest.writeString(this.branch_id);
			dest.writeString(this.order_id);
			dest.writeString(this.payment_amt);
			dest.writeString(this.payment_date);
			dest.writeString(this.comment);
			dest.writeString(this.type);
			dest.writeString(this.amount_by);
		} 
			
		public GetPaymentDetailsDetails(Parcel in){
	             
        	this.orderpaymentrequest_id = in.readString(); 
	        this.receipt_no = in.readString();
	        this.agent_id = in.readString();
	        this.branch_id = in.readString();
	        this.order_id = in.readString();
	        this.payment_amt = in.readString();
	        this.payment_date = in.readString();
	        this.comment = in.readString();
	        this.type = in.readString();
	        this.amount_by = in.readString();
	    } 
	}
}
