/*
 * Lets an agent change their password: the name field shows TAGS.AGENT_NAME read-only, and tapping
 * Save checks the three password fields before the EditAgent task sends them. validate copies the
 * trimmed entries into the string fields that EditAgent reads on its background thread, so it must
 * run before execute. The task sends the agent id and both passwords through the activity's
 * mPostParseGet. Back on the main thread it picks an alert from the error flags and the returned
 * message, and stores the new password locally only on success.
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
import android.widget.EditText;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetCommonMessage;

@SuppressLint("NewApi")
public class FragmentAgentProfile extends Fragment {
	/**
	 * Set in onCreate by casting the host activity, so the host must be an ActivityBase or the
	 * cast throws; used for the toolbar, progress dialog, alerts and the network call.
	 */
	private ActivityBase mActivityBase;

	private View mViewFragment;

	private EditText mEditTextAgentName;
	private EditText mEditTextCurrentPassword;
	private EditText mEditTextNewPassword;
	private EditText mEditTextConfirmPassword;

	private TextView mTextViewSave;
	private TextView mTextViewCancel;

	/**
	 * Filled by validate on each Save tap and read later by EditAgent; they stay empty until the
	 * first tap.
	 */
	private String mStringCurrentPassword = "";
	private String mStringNewPassword = "";
	private String mStringConfirmPassword = "";

	/**
	 * Replaced with a fresh object in onPreExecute, then by the result of editAgentProfile; a null
	 * result leads to the generic error alert.
	 */
	private GetCommonMessage mGetCommonMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityBase = (ActivityBase) getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mActivityBase.getmActionBar().setTitle(
				getString(R.string.agent_profile));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(
				R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);

		// Needed so onOptionsItemSelected receives clicks on the back arrow set above.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			mActivityBase.finishFragmentOrActivity();
			break;

		default:
			break;
		}
		// Returns false even after handling home, so the item is reported as not consumed.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViewFragment = inflater
				.inflate(R.layout.fragment_agent_profile, null);

		mEditTextAgentName = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_profile_edittext_agent_name);
		mEditTextCurrentPassword = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_profile_edittext_current_password);
		mEditTextNewPassword = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_profile_edittext_new_password);
		mEditTextConfirmPassword = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_profile_edittext_confirm_password);
		// Display only: the name is never read back or sent by EditAgent.
		mEditTextAgentName.setEnabled(false);
		mEditTextAgentName.setClickable(false);

		mEditTextAgentName.setText(TAGS.AGENT_NAME);

		mTextViewSave = (TextView) mViewFragment
				.findViewById(R.id.fragment_agent_profile_textview_save);
		mTextViewCancel = (TextView) mViewFragment
				.findViewById(R.id.fragment_agent_profile_textview_cancel);

		mTextViewSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (validate()) {
					new EditAgent().execute();
				}
			}
		});

		mTextViewCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mActivityBase.finishFragmentOrActivity();
			}
		});

		return mViewFragment;
	}

	/**
	 * All three checks always run, so every empty field gets its error at once rather than only
	 * the first. Example: new "abc" and confirm " abd" trim to different strings, so confirm shows
	 * please_enter_same_password and the method returns false.
	 */
	public boolean validate() {
		boolean valid = true;

		mStringCurrentPassword = mEditTextCurrentPassword.getText().toString()
				.trim();
		mStringNewPassword = mEditTextNewPassword.getText().toString().trim();
		mStringConfirmPassword = mEditTextConfirmPassword.getText().toString()
				.trim();

		if (mStringCurrentPassword.isEmpty()) {
			mEditTextCurrentPassword
					.setError(getString(R.string.please_enter_current_password));
			valid = false;
		} else {
			mEditTextCurrentPassword.setError(null);
		}
		if (mStringNewPassword.isEmpty()) {
			mEditTextNewPassword
					.setError(getString(R.string.please_enter_new_password));
			valid = false;
		} else {
			mEditTextNewPassword.setError(null);
		}
		// Emptiness is checked before the match, so an empty confirm field shows the enter-confirm
		// message, not the mismatch one.
		if (mStringConfirmPassword.isEmpty()) {
			mEditTextConfirmPassword
					.setError(getString(R.string.please_enter_confirm_password));
			valid = false;
		} else if (!mStringConfirmPassword.equals(mStringNewPassword)) {
			mEditTextConfirmPassword
					.setError(getString(R.string.please_enter_same_password));
			valid = false;
		} else {
			mEditTextConfirmPassword.setError(null);
		}

		return valid;
	}

	public class EditAgent extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));
			mGetCommonMessage = new GetCommonMessage();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the main thread and uses the passwords captured by validate before execute.
			mGetCommonMessage = (GetCommonMessage) mActivityBase.mPostParseGet
					.editAgentProfile(mGetCommonMessage,
							mActivityBase.mCommonHelper
									.getAgentId(mActivityBase),
							mStringCurrentPassword, mStringNewPassword);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// If the fragment was detached while the request ran, getString would throw, so the
			// whole block is skipped, including dismissing the progress dialog.
			if (isAdded()) {
				mActivityBase.dismissProgressDialog();
				// The error flags are checked before the message, so a network or response error
				// wins over any returned text.
				if (mActivityBase.mPostParseGet.isNetError) {
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet),
							getString(R.string.OK));
				} else if (mActivityBase.mPostParseGet.isOtherError) {
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),
							getString(R.string.OK));
				} else if (mGetCommonMessage != null) {
					// Matched ignoring case; any other message is treated as a wrong current
					// password.
					if (mGetCommonMessage.getMessage().equalsIgnoreCase(
							TAGS.SUCCESS)) {
						// The stored password changes only after the server reports success.
						mActivityBase.mCommonHelper.putAgentPassword(
								mActivityBase, mStringNewPassword);
						mActivityBase.mCommonHelper.showAlert(mActivityBase,
								getString(R.string.info_updated_successfully),
								getString(R.string.OK));
						mActivityBase.finishFragmentOrActivity();
					} else {
						mActivityBase
								.mCommonHelper
								.showAlert(
										mActivityBase,
										getString(R.string.please_enter_correct_current_password),
										getString(R.string.OK));
					}
				} else {
					mActivityBase.mCommonHelper
							.showAlert(getActivity(),
									getString(R.string.something_went_wrong),
									getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
}
