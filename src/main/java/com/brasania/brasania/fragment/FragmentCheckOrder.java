/*
 * Collects an order number and a mobile number and, when the status button is tapped, passes them
 * as fragment arguments to FragmentCheckOrderDetails, which ActivityBase swaps in for this screen.
 * The cancel button and the toolbar back arrow both close the screen through
 * finishFragmentOrActivity. The host activity is cached in onCreate, the views are bound in
 * onCreateView, and the shared toolbar is set up in onViewCreated, so the cached activity must
 * exist before the later two run.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;

@SuppressLint("NewApi")
public class FragmentCheckOrder extends Fragment {

	private ActivityBase mActivityBase;
	private View mViewFragment;
	
	private EditText mEditTextMobileNumber, mEditTextOrderNumber;
	private TextView mTextViewStatus, mTextViewCancel;
	
	/**
	 * Filled only by validate() with the trimmed field text; these copies, not the live EditText
	 * contents, are what go into the details screen's arguments.
	 */
	private String mStringOrderNo="", mStringMobileNo="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityBase = (ActivityBase) getActivity();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setting ActionBar Header
		mActivityBase.getmActionBar().setTitle(getString(R.string.check_order_status));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
		// Without this the fragment gets no onOptionsItemSelected call for the toolbar home arrow.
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
		// Returns false, reporting the item as not consumed, even after the home arrow has been
		// handled.
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_check_order, null);
		init(mViewFragment);
		return mViewFragment;
	}
	
	private void init(View mViewFragment) {
		mEditTextMobileNumber = (EditText) mViewFragment.findViewById(R.id.fragment_check_order_edittext_mobile_number);
		mEditTextOrderNumber = (EditText) mViewFragment.findViewById(R.id.fragment_check_order_edittext_order_number);
		mTextViewStatus = (TextView) mViewFragment.findViewById(R.id.fragment_check_order_textview_status);
		mTextViewCancel = (TextView) mViewFragment.findViewById(R.id.fragment_check_order_textview_cancel);
		
		mTextViewStatus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// validate() has to run first because it is what copies the current input into
				// mStringOrderNo and mStringMobileNo before they are put in the bundle.
				if(validate()) {
					FragmentCheckOrderDetails mFragmentCheckOrderDetails = new FragmentCheckOrderDetails();
					Bundle mBundle=new Bundle();
					mBundle.putString(TAGS.INTENT_ORDER_NO, mStringOrderNo);
					mBundle.putString(TAGS.INTENT_MOBILE_NO, mStringMobileNo);
					mFragmentCheckOrderDetails.setArguments(mBundle);
					mActivityBase.replaceFragment(mFragmentCheckOrderDetails, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				}
			}
		});
		
		mTextViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				mActivityBase.finishFragmentOrActivity();
			}
		});
	}
	
	/**
	 * Only trims and stores both inputs; valid is never set to false, so this returns true for any
	 * input, and a blank field is sent on as an empty string.
	 */
	public boolean validate() {
        boolean valid = true;

        mStringOrderNo = mEditTextOrderNumber.getText().toString().trim();
        mStringMobileNo = mEditTextMobileNumber.getText().toString().trim();

        return valid;
    }
		
}
