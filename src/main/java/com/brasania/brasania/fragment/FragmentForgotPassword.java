/*
 * Sends a password-reset request. validate() checks the username and email fields, then
 * ForgotPasswordProcess posts them through the activity's shared mPostParseGet off the UI thread
 * and shows an alert for the outcome. The request uses mStringUserName and mStringEmail as
 * captured by validate(), so validation must run before the task. On success the screen closes
 * after the alert; when the username and email are rejected it stays open so they can be
 * corrected. The cancel button and the toolbar back arrow both close the screen.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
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
import com.brasania.brasania.vo.GetCommonMessage;

@SuppressLint("NewApi")
public class FragmentForgotPassword extends Fragment {

	private ActivityBase mActivityBase;
	private View mViewFragment;
	
	private EditText mEditTextUsername,mEditTextEmail;
	private TextView mTextViewSubmit,mTextViewCancel;
	
	/**
	 * Set only by validate(), trimmed; the background task reads these, not the EditTexts.
	 */
	private String mStringEmail="", mStringUserName="";
	
	private GetCommonMessage mGetCommonMessage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityBase = (ActivityBase) getActivity();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setting ActionBar Header
		mActivityBase.getmActionBar().setTitle(getString(R.string.forgot_password));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_forgot_password, null);
		init(mViewFragment);
		return mViewFragment;
	}
	
	private void init(View mViewFragment) {
		mEditTextUsername = (EditText) mViewFragment.findViewById(R.id.fragment_forgot_password_edittext_username);
		mEditTextEmail = (EditText) mViewFragment.findViewById(R.id.fragment_forgot_password_edittext_email);
		mTextViewSubmit = (TextView) mViewFragment.findViewById(R.id.fragment_forgot_password_textview_submit);
		mTextViewCancel = (TextView) mViewFragment.findViewById(R.id.fragment_forgot_password_textview_cancel);
		
		mTextViewSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task runs only when both fields pass, so no request is sent with an empty or
				// badly formed email.
				if(validate()) {
					new ForgotPasswordProcess().execute();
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
	 * Checks both fields without stopping at the first failure, so both can show an error at once;
	 * setError(null) clears an error left from an earlier attempt. Example: a blank username and
	 * the email "abc" set both errors and return false.
	 */
	public boolean validate() {
        boolean valid = true;
        
        mStringUserName = mEditTextUsername.getText().toString().trim();
        mStringEmail = mEditTextEmail.getText().toString().trim();
        
        if (mStringUserName.isEmpty()) {
        	mEditTextUsername.setError(getString(R.string.please_enter_user_name));
            valid = false;
        } else {
        	mEditTextUsername.setError(null);
        }

        if (mStringEmail.isEmpty()) {
        	mEditTextEmail.setError(getString(R.string.please_enter_email_address));
            valid = false;
        } else {
            // EMAIL_ADDRESS must match the whole trimmed string, so text with nothing after the @
            // fails.
            if (!Patterns.EMAIL_ADDRESS.matcher(mStringEmail).matches()) {
            	mEditTextEmail.setError(getString(R.string.please_enter_valid_email_address));
                valid = false;
            } else {
            	mEditTextEmail.setError(null);
            }
        }

        return valid;
    }
		
	public class ForgotPasswordProcess extends AsyncTask<Void, Void, Void>{

		@Override
		protected void onPreExecute() {
			mActivityBase.showProgressDialog(
					getString(R.string.wait),
					getString(R.string.loading));
			// A fresh empty object is handed to forgotPassword, and the object that call returns
			// replaces it in doInBackground.
			mGetCommonMessage = new GetCommonMessage();			
			super.onPreExecute();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			// Runs on the worker thread; the result is read on the UI thread in onPostExecute.
			mGetCommonMessage = (GetCommonMessage) mActivityBase.mPostParseGet.forgotPassword(mGetCommonMessage, mStringUserName, mStringEmail);			
			return null;
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// If the fragment is no longer attached, the result handling is skipped, because
			// getString and the alerts need an attached fragment.
			if (isAdded()) {
				mActivityBase.dismissProgressDialog();			
				// The network-error flag is checked before the other-error flag, and only when
				// neither is set is the server message examined.
				if(mActivityBase.mPostParseGet.isNetError) {				
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_internet), getString(R.string.OK));
				}else if(mActivityBase.mPostParseGet.isOtherError){
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_response), getString(R.string.OK));			
				}else{
					if (mGetCommonMessage!=null) {
						// On success the alert is shown and the screen closes; any other message
						// keeps the form open with its input for another try.
						if(mGetCommonMessage.getMessage().equalsIgnoreCase(TAGS.SUCCESS)){
							mActivityBase.mCommonHelper.showAlert(mActivityBase, getString(R.string.link_sent_to_your_email_address), getString(R.string.OK));
							mActivityBase.finishFragmentOrActivity();
						}else{
							mActivityBase.mCommonHelper.showAlert(mActivityBase, getString(R.string.wrong_username_email_address), getString(R.string.OK));													
						}
					}else{
						// A null result with no error flag set gets a generic failure alert.
						mActivityBase.mCommonHelper.showAlert(mActivityBase, getString(R.string.something_went_wrong), getString(R.string.OK));											
					}
				}
				super.onPostExecute(result);
			}
		}
		
	}
	
}
