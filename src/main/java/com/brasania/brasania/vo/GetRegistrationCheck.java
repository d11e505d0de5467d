/*
 * Holds the result of a registration lookup: a GetCommonMessage subclass wrapping one record with
 * id, user id, event id and payment status strings. The wrapper passes the record through an
 * Android Parcel with writeParcelable and readParcelable. These store the record's class name and
 * let its CREATOR rebuild it from the four strings in the order they were written.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRegistrationCheck extends GetCommonMessage implements Parcelable {
	
	/**
	 * Null unless it is set or unparcelled; a written null reads back as null.
	 */
	public GetRegistrationCheckDetails user_registration;
	
	public GetRegistrationCheck(){
		
	}

	public GetRegistrationCheckDetails getUser_registration() {			
		return user_registration;		
	}

	public void setUser_registration(GetRegistrationCheckDetails user_registration) {			
		this.user_registration = user_registration;	
	}	
	
	public static Parcelable.Creator<GetRegistrationCheck> CREATOR = new Parcelable.Creator<GetRegistrationCheck>() {        	  
          
        public GetRegistrationCheck[] newArray(int size) {  
            return new GetRegistrationCheck[size];  
        }  
  
        public GetRegistrationCheck createFromParcel(Parcel source) {  
            return new GetRegistrationCheck(source);  
        }  
    };

	@Override
	public int describeContents() {		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.user_registration, flags);
	}
	
	public GetRegistrationCheck(Parcel in){
		// The record class's loader lets readParcelable resolve the class name that
		// writeParcelable stored.
		this.user_registration = in.readParcelable(GetRegistrationCheckDetails.class.getClassLoader());
	}
	
	public static class GetRegistrationCheckDetails implements Parcelable{
		
		public String id;
		public String userid;
		public String eventid;
		public String payment_status;
		
		/**
		 * The fields start as empty strings, and there are no setters, so callers assign the
		 * public fields directly.
		 */
		public GetRegistrationCheckDetails(){
			
			this.id = "";
			this.userid = "";
			this.eventid = "";
			this.payment_status = "";			
		}
		
		public static Parcelable.Creator<GetRegistrationCheckDetails> CREATOR = new Parcelable.Creator<GetRegistrationCheckDetails>() {        	  
	          
	        public GetRegistrationCheckDetails[] newArray(int size) {  
	            return new GetRegistrationCheckDetails[size];  
	        }  
	  
	        public GetRegistrationCheckDetails createFromParcel(Parcel source) {  
	            return new GetRegistrationCheckDetails(source);  
	        }  
	    };

		@Override
		public int describeContents() {
			
			return 0;
		}
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			
			// Four strings in the same order the Parcel constructor reads them, so the two lists
			// must change together.
			dest.writeString(this.id);
			dest.writeString(this.userid);
			dest.writeString(this.eventid);
			dest.writeString(this.payment_status);
		}
		
		public GetRegistrationCheckDetails(Parcel in){
			
			this.id = in.readString(); 
			this.userid = in.readString();
			this.eventid = in.readString();
			this.payment_status = in.readString();
			
        } 
	}
}
