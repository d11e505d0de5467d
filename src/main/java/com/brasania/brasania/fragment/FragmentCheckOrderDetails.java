/*
 * Shows the status of one order. The order number and mobile number arrive as fragment arguments,
 * the CheckOrderStatus task fetches the order through the activity's shared mPostParseGet on a
 * background thread, and onPostExecute either fills the text views or reports an error. The task
 * starts in onViewCreated, after onCreateView has bound every text view in init, so
 * setDataOnControl can write to them. The error flags are read from the shared parser after the
 * request, and a non-success message closes this screen after its alert.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetOrderStatus;

import java.util.Calendar;

@SuppressLint("NewApi")
public class FragmentCheckOrderDetails extends Fragment {

	private ActivityBase mActivityBase;
	private View mViewFragment;
	
	private TextView mTextViewOrderNumber, mTextViewAgentName, mTextViewOrderDate,
					 mTextViewMobileNumber, mTextViewItemCode, mTextViewOrderCode, mTextViewAdvance,
					 mTextViewOrderStatus,mTextViewDeliveryDate;
	
	private String mStringOrderNo="", mStringMobileNo="";
	
	private GetOrderStatus mGetOrderStatus;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityBase = (ActivityBase) getActivity();
		// Requires arguments set by the creator, as FragmentCheckOrder does with both keys; a
		// fragment created without a bundle gets null here.
		Bundle mBundle = getArguments();
		mStringOrderNo = mBundle.getString(TAGS.INTENT_ORDER_NO);
		mStringMobileNo = mBundle.getString(TAGS.INTENT_MOBILE_NO);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setting ActionBar Header
		mActivityBase.getmActionBar().setTitle(getString(R.string.check_order_status));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
				
		// Started here rather than in onCreate so the text views bound in onCreateView exist when
		// the result arrives; because onViewCreated runs on every view creation, a recreated view
		// fetches the order again.
		new CheckOrderStatus().execute();		

		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			mActivityBase.finishFragmentOrActivity();
			break;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_check_order_detail, null);
		init(mViewFragment);
		return mViewFragment;
	}
	
	private void init(View mViewFragment) {
		mTextViewOrderNumber = (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_order_number);
		mTextViewAgentName =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_agent_name);
		mTextViewOrderDate =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_order_date);
		mTextViewMobileNumber =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_mobile_number);
		mTextViewItemCode =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_item_code);
		mTextViewOrderCode =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_order_code);
		mTextViewAdvance =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_advance);
		mTextViewOrderStatus =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_order_status);
		mTextViewDeliveryDate =  (TextView)mViewFragment.findViewById(R.id.fragment_check_order_detail_textview_delivery_date);
	}
	
	/**
	 * Precondition: mGetOrderStatus and its order_status are non-null, which onPostExecute checks
	 * before calling this.
	 */
	private void setDataOnControl() {		
		GetOrderStatus.GetOrderStatusDetails mGetOrderStatusDetails = mGetOrderStatus.getOrder_status();
		
		mTextViewOrderNumber.setText(mGetOrderStatusDetails.getOrder_no());
		mTextViewAgentName.setText(mGetOrderStatusDetails.getUser_name());
		mTextViewOrderDate.setText(mGetOrderStatusDetails.getOrder_date());
		mTextViewMobileNumber.setText(mGetOrderStatusDetails.getMobile_no());
		mTextViewItemCode.setText(mGetOrderStatusDetails.getItem_type());
		mTextViewOrderCode.setText(mGetOrderStatusDetails.getOrder_id());
		mTextViewAdvance.setText(mGetOrderStatusDetails.getAdvance());
		mTextViewOrderStatus.setText(mGetOrderStatusDetails.getStatus());
		
		// The delivery date is the order date, parsed by stringToDateWhole, plus del_days days;
		// Calendar.add rolls across month ends, so day 28 of a 30-day month plus "5" gives day 3
		// of the next month. del_days must be an integer string, or parseInt throws
		// NumberFormatException.
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTime(mActivityBase.mCommonHelper.stringToDateWhole(mGetOrderStatusDetails.getOrder_date()));
		mCalendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(mGetOrderStatusDetails.getDel_days()));
		
		mTextViewDeliveryDate.setText(mActivityBase.mCommonHelper.dateToFormatString(mCalendar.getTime()));
	}
		
	/**
	 * Runs the status request off the UI thread and shows its result. It writes mGetOrderStatus in
	 * doInBackground and reads it back in onPostExecute on the UI thread.
	 */
	public class CheckOrderStatus extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			mActivityBase.showProgressDialog(
					getString(R.string.wait),
					getString(R.string.loading));
			// A fresh empty object is handed to orderStatus, and the object that call returns
			// replaces it; the cast expects a GetOrderStatus back.
			mGetOrderStatus = new GetOrderStatus();			
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			mGetOrderStatus = (GetOrderStatus) mActivityBase.mPostParseGet.orderStatus(mGetOrderStatus, mStringOrderNo, mStringMobileNo);
			return null;
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// If the fragment is no longer attached, the whole result handling is skipped, because
			// getString and the alerts need an attached fragment.
			if (isAdded()) {
				mActivityBase.dismissProgressDialog();			
				// The parser's network-error flag is checked first, then its other-error flag, and
				// only when neither is set is the parsed message used.
				if(mActivityBase.mPostParseGet.isNetError) {				
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_internet), getString(R.string.OK));
				}else if(mActivityBase.mPostParseGet.isOtherError){
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_response), getString(R.string.OK));			
				}else{
					if (mGetOrderStatus!=null) {
						// The message is matched against TAGS.SUCCESS ignoring case; a success
						// with a null order_status leaves the fields blank and shows no alert.
						if(mGetOrderStatus.getMessage().equalsIgnoreCase(TAGS.SUCCESS)){
							if(mGetOrderStatus.getOrder_status()!=null){
								setDataOnControl();
							}
						}else{
							// Any other message counts as no matching order, so after the alert
							// the screen closes back to the entry form.
							mActivityBase.mCommonHelper.showAlert(mActivityBase, getString(R.string.no_record_found), getString(R.string.OK));
							mActivityBase.finishFragmentOrActivity();
						}
					}else{
						mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.something_went_wrong), getString(R.string.OK));				
					}
				}
				super.onPostExecute(result);
			}
		}
		
	}
}
