/*
 * Carries three payment totals as strings (total cost, due and advance) and moves them through an
 * Android Parcel; unlike the response types around it, it does not extend GetCommonMessage.
 */
package com.brasania.brasania.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPaymentSummary implements Parcelable {

	public String totalcost;
	public String duepay;
	public String advpay;
			
	/**
	 * The fields start as empty strings, so getters on a new object return "" instead of null.
	 */
	public GetPaymentSummary(){
		this.totalcost = "";
		this.duepay = "";
		this.advpay = "";
	}
	
	public String getTotalcost() {
		return totalcost;
	}

	public void setTotalcost(String totalcost) {
		this.totalcost = totalcost;
	}

	public String getDuepay() {
		return duepay;
	}

	public String getAdvpay() {
		return advpay;
	}

	public void setDuepay(String duepay) {
		this.duepay = duepay;
	}

	public void setAdvpay(String advpay) {
		this.advpay = advpay;
	}

	@Override
	public int describeContents() {
		
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The order totalcost, duepay, advpay must match the three reads in the Parcel
		// constructor.
		dest.writeString(this.totalcost);
		dest.writeString(this.duepay);
		dest.writeString(this.advpay);
	} 
		
	public static Parcelable.Creator<GetPaymentSummary> CREATOR = new Parcelable.Creator<GetPaymentSummary>() {

		public GetPaymentSummary[] newArray(int size) {
			return new GetPaymentSummary[size];
		}

		public GetPaymentSummary createFromParcel(Parcel source) {
			return new GetPaymentSummary(source);
		}
	};

	public GetPaymentSummary(Parcel in){  
        this.totalcost = in.readString();  
        this.duepay = in.readString();
        this.advpay = in.readString();
    } 
}
