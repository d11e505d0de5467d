/*
 * Carries a string array on top of the GetCommonMessage base and moves that array through an
 * Android Parcel.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestItems extends GetCommonMessage implements Parcelable {
	
	public String[] ITEMS;
	
	public GetRequestItems(){
		
	}

	public String[] getITEMS() {
		return ITEMS;
	}

	public void setITEMS(String[] iTEMS) {
		ITEMS = iTEMS;
	}

	public static Parcelable.Creator<GetRequestItems> CREATOR = new Parcelable.Creator<GetRequestItems>() {        	  
          
        public GetRequestItems[] newArray(int size) {  
            return new GetRequestItems[size];  
        }  
  
        public GetRequestItems createFromParcel(Parcel source) {  
            return new GetRequestItems(source);  
        }  
    };

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeStringArray stores the length and then each element; a null array is written as a
		// marker, and createStringArray below turns it back into null.
		dest.writeStringArray(this.ITEMS);
	}	
	
	public GetRequestItems(Parcel in){
		this.ITEMS = in.createStringArray();
	}
}
