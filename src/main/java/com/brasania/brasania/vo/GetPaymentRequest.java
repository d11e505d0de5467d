/*
 * Holds a list of payment entries, each with a date, an amount, a name and a comment, that comes
 * with a GetCommonMessage, and moves the list through an Android Parcel. The wrapper writes the
 * list with writeTypedList and rebuilds it with readTypedList using the nested CREATOR. Each
 * element's writeToParcel and its protected Parcel constructor fix the layout of one entry.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class GetPaymentRequest extends GetCommonMessage implements Parcelable {

	/**
	 * Qualified as GetPaymentRequest.GetPaymentDetails because the package also has a top-level
	 * GetPaymentDetails class; inside this class the simple name already resolves to the nested
	 * one, as in the Parcel constructor.
	 */
	public List<GetPaymentRequest.GetPaymentDetails> payment_data;
	
	public GetPaymentRequest(){
		
	}

	public List<GetPaymentRequest.GetPaymentDetails> getPayment_data() {
		return payment_data;
	}

	public void setPayment_data(List<GetPaymentRequest.GetPaymentDetails> payment_data) {
		this.payment_data = payment_data;
	}

	public static Parcelable.Creator<GetPaymentRequest> CREATOR = new Parcelable.Creator<GetPaymentRequest>() {
          
        public GetPaymentRequest[] newArray(int size) {
            return new GetPaymentRequest[size];
        }
  
        public GetPaymentRequest createFromParcel(Parcel source) {
            return new GetPaymentRequest(source);
        }
    };

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(payment_data);
	}
	
	public GetPaymentRequest(Parcel in){
		// readTypedList fills this fresh ArrayList in place, so payment_data is non-null after
		// unparcelling.
		payment_data = new ArrayList<>();
		in.readTypedList(payment_data, GetPaymentDetails.CREATOR);
	}
	
	public static class GetPaymentDetails implements Parcelable{
		
		public String payment_date;
		public String payment_amt;
		public String payment_name;
		public String comment;
				
		public GetPaymentDetails(){
			this.payment_date = "";
			this.payment_amt = "";
			this.payment_name = "";
			this.comment = "";
		}

		public String getPayment_name() {
			return payment_name;
		}

		public void setPayment_name(String payment_name) {
			this.payment_name = payment_name;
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

		/**
		 * Declared final, unlike the outer CREATOR in this file, so it cannot be reassigned.
		 */
		public static final Parcelable.Creator<GetPaymentDetails> CREATOR = new Creator<GetPaymentDetails>() {
			@Override
			public GetPaymentDetails createFromParcel(Parcel source) {
				return new GetPaymentDetails(source);
			}

			@Override
			public GetPaymentDetails[] newArray(int size) {
				return new GetPaymentDetails[size];
			}
		};

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// payment_name sits third in the parcel, between the amount and the comment, and the
			// constructor below reads it at that same position.
			dest.writeString(this.payment_date);
			dest.writeString(this.payment_amt);
			dest.writeString(this.payment_name);
			dest.writeString(this.comment);
		}

		protected GetPaymentDetails(Parcel in) {
			this.payment_date = in.readString();
			this.payment_amt = in.readString();
			this.payment_name = in.readString();
			this.comment = in.readString();
		}

	}
	
}
