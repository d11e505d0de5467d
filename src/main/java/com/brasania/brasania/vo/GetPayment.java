/*
 * Holds a payment-list response: a GetCommonMessage subclass carrying a list of the nested
 * GetPaymentDetails records, each with a date, an amount and a comment, and moves that list
 * through an Android Parcel. The wrapper writes the list with writeTypedList, which calls each
 * element's writeToParcel, and reads it back with readTypedList using the element CREATOR.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetPayment extends GetCommonMessage implements Parcelable {

	/**
	 * Here GetPaymentDetails names the nested class below, which shadows the top-level class of
	 * the same name in this package.
	 */
	public List<GetPaymentDetails> payment_list;
	
	public GetPayment(){
		
	}

	public List<GetPaymentDetails> getPayment_list() {
		return payment_list;
	}

	public void setPayment_list(List<GetPaymentDetails> payment_list) {
		this.payment_list = payment_list;
	}
	
	public static Parcelable.Creator<com.brasania.brasania.vo.GetPayment> CREATOR = new Parcelable.Creator<com.brasania.brasania.vo.GetPayment>() {        	  
          
        public GetPayment[] newArray(int size) {  
            return new GetPayment[size];  
        }  
  
        public GetPayment createFromParcel(Parcel source) {  
            return new GetPayment(source);  
        }  
    };

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the element count and then each element's fields, with no class names, so the
		// reader has to supply the matching CREATOR.
		dest.writeTypedList(payment_list);
	}
	
	public GetPayment(Parcel in){
		// readTypedList fills an existing list in place, so a fresh ArrayList is created first;
		// payment_list is therefore never null after this constructor.
		payment_list = new ArrayList<>();
		in.readTypedList(payment_list, GetPaymentDetails.CREATOR);
	}
	
	public static class GetPaymentDetails implements Parcelable{
		
		public String payment_date;
		public String payment_amt;
		public String comment;
				
		public GetPaymentDetails(){
			this.payment_date = "";
			this.payment_amt = "";
			this.comment = "";
		}
		
		public String getPayment_date() {
			return payment_date;
		}

		public String getPayment_amt() {
			return payment_amt;
		}

		public String getComment() {
			return comment;
		}

		public void setPayment_date(String payment_date) {
			this.payment_date = payment_date;
		}

		public void setPayment_amt(String payment_amt) {
			this.payment_amt = payment_amt;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}
		
		public static Parcelable.Creator<GetPaymentDetails> CREATOR = new Parcelable.Creator<GetPaymentDetails>() {        	  
	          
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
			
			// This order of date, amount and comment must match the reads in the Parcel
			// constructor below.
			dest.writeString(this.payment_date);
			dest.writeString(this.payment_amt);
			dest.writeString(this.comment);
		}
		
		public GetPaymentDetails(Parcel in){  
            this.payment_date = in.readString();  
            this.payment_amt = in.readString();
            this.comment = in.readString();
        } 
	}
	
}
