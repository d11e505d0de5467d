/*
 * Wraps a PAGES string array on a GetCommonMessage base and carries that array through an Android
 * Parcel and back.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetRequestPages extends GetCommonMessage implements Parcelable {
	
	public String[] PAGES;
	
	public GetRequestPages(){
		
	}

	public String[] getPAGES() {
		// Returns the stored array itself, not a copy, so callers can change its elements in
		// place.
		return PAGES;
	}

	public void setPAGES(String[] pAGES) {
		PAGES = pAGES;
	}

	public static Parcelable.Creator<GetRequestPages> CREATOR = new Parcelable.Creator<GetRequestPages>() {        	  
          
        public GetRequestPages[] newArray(int size) {  
            return new GetRequestPages[size];  
        }  
  
        public GetRequestPages createFromParcel(Parcel source) {  
            return new GetRequestPages(source);  
        }  
    };

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(this.PAGES);
	}	
	
	public GetRequestPages(Parcel in){
		// Reads the count-prefixed array that writeToParcel wrote; a null array comes back as
		// null.
		this.PAGES = in.createStringArray();
	}
}
