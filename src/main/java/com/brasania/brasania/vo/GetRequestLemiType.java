/*
 * A GetCommonMessage subclass whose LEMI_TYPE string array is written to, and rebuilt from, an
 * Android Parcel.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestLemiType extends GetCommonMessage implements Parcelable {
	
	public String[] LEMI_TYPE;
	
	public GetRequestLemiType(){
		
	}

	public String[] getLEMI_TYPE() {
		return LEMI_TYPE;
	}

	/**
	 * Stores the caller's array reference itself, so later changes to that array show through
	 * getLEMI_TYPE.
	 */
	public void setLEMI_TYPE(String[] lEMI_TYPE) {
		LEMI_TYPE = lEMI_TYPE;
	}

	public static Parcelable.Creator<GetRequestLemiType> CREATOR = new Parcelable.Creator<GetRequestLemiType>() {        	  
          
        public GetRequestLemiType[] newArray(int size) {  
            return new GetRequestLemiType[size];  
        }  
  
        public GetRequestLemiType createFromParcel(Parcel source) {  
            return new GetRequestLemiType(source);  
        }  
    };

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(this.LEMI_TYPE);
	}	
	
	public GetRequestLemiType(Parcel in){
		// A null that was written reads back as null, and an empty array comes back as a new empty
		// array.
		this.LEMI_TYPE = in.createStringArray();
	}
}
