/*
 * Holds a string array named LEMI with the GetCommonMessage base and passes that array through an
 * Android Parcel with writeStringArray and createStringArray.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestLemi extends GetCommonMessage implements Parcelable {
	
	public String[] LEMI;
	
	public GetRequestLemi(){
		
	}

	public String[] getLEMI() {
		return LEMI;
	}

	public void setLEMI(String[] lEMI) {
		LEMI = lEMI;
	}

	public static Parcelable.Creator<GetRequestLemi> CREATOR = new Parcelable.Creator<GetRequestLemi>() {        	  
          
        public GetRequestLemi[] newArray(int size) {  
            return new GetRequestLemi[size];  
        }  
  
        public GetRequestLemi createFromParcel(Parcel source) {  
            return new GetRequestLemi(source);  
        }  
    };

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(this.LEMI);
	}	
	
	public GetRequestLemi(Parcel in){
		// createStringArray allocates a new array of the stored length, so the result is a new
		// array, or null when null was written.
		this.LEMI = in.createStringArray();
	}
}
