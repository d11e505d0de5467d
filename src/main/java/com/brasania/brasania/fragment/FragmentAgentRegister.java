/*
 * Agent registration form: when the view appears it loads a state list in the background, and the
 * state field opens a single-choice dialog built from that list. Submit runs validate(), which
 * copies the trimmed fields into the mString* fields, and only then starts RegisterUser, whose
 * background thread reads those fields and mStringState. On a success reply with registration
 * details, the agent id, name and typed password are stored through mCommonHelper, id and name are
 * copied into TAGS, ActivityDashBoard opens and the host activity finishes. Both tasks report
 * network errors, other errors and server messages as alerts.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.brasania.brasania.ActivityDashBoard;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetRegistration;
import com.brasania.brasania.vo.GetStates;

/**
 * This page contains user registration form.
 * 
 */
@SuppressLint("NewApi")
public class FragmentAgentRegister extends Fragment {
	/**
	 * Root view inflated in onCreateView; every widget lookup goes through it.
	 */
	private View mViewFragment;
	/**
	 * Host activity cast in onCreate; it supplies the action bar, progress dialog, mPostParseGet
	 * and mCommonHelper, and the cast throws ClassCastException under any other host.
	 */
	private ActivityBase mActivityBase;
	private EditText mEditTextFirmName, mEditTextUserPassword,
			mEditTextFirstName, mEditTextAgentEmail, mEditTextPhoneNumber,
			mEditTextMobileNumber, mEditTextAddress, mEditTextPincode;
	private TextView mTextViewSubmit, mTextViewCancel, mTextViewState;
	/**
	 * Filled by validate() and read by RegisterUser on its background thread; mStringState is set
	 * only by the state dialog, to the chosen state's id or to empty for none.
	 */
	private String mStringFirmName = "", mStringUserName = "",
			mStringUserPassword = "", mStringFirstName = "",
			mStringAgentEmail = "", mStringPhoneNumber = "",
			mStringMobileNumber = "", mStringState = "", mStringAddress = "",
			mStringPincode = "";
	/**
	 * Dialog labels with index 0 as "none" and index i+1 as the name of state i, so with 3 states
	 * it holds 4 entries.
	 */
	private String[] mStringArrayStates;
	/**
	 * Replaced by the background request in GetStatesList and read by the state dialog to map a
	 * label index back to a state.
	 */
	private GetStates mGetStates;
	private GetRegistration mGetRegistration;
	/**
	 * Index into mStringArrayStates, not into the state list; it is set on every item tap and
	 * opens the dialog checked at that item next time.
	 */
	private int indexStatesSelected = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached once so the click listeners and task callbacks reuse it instead of calling
		// getActivity each time.
		mActivityBase = (ActivityBase) getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mActivityBase.getmActionBar().setTitle(
				getString(R.string.agent_registration));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);

		// Starts after onCreateView has built the widgets; until it succeeds, tapping the state
		// field does nothing.
		new GetStatesList().execute();

		// Needed for onOptionsItemSelected to receive the toolbar's home arrow.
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

		default:
			break;
		}
		// Returns false for the home item too, after closing the screen.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_agent_register,
				null);

		mEditTextFirmName = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_firm_name);
		mEditTextUserPassword = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_user_password);
		mEditTextFirstName = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_first_name);
		mEditTextAgentEmail = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_agent_mail);
		mEditTextPhoneNumber = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_phone_number);
		mEditTextMobileNumber = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_mobile_number);
		mEditTextAddress = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_address);
		mEditTextPincode = (EditText) mViewFragment
				.findViewById(R.id.fragment_agent_register_edittext_pincode);

		mTextViewState = (TextView) mViewFragment
				.findViewById(R.id.fragment_agent_register_textview_state);

		// The dialog opens only when a non-empty state list has arrived.
		mTextViewState.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mGetStates != null && mGetStates.getStates() != null
						&& mGetStates.getStates().size() > 0) {

					// Letting the user pick a state; index 0 means none
					AlertDialog.Builder builder = new AlertDialog.Builder(
							mActivityBase,
							R.style.AppCompatAlertDialogStyleLogout);

					builder.setTitle(R.string.choose_status);
					builder.setSingleChoiceItems(mStringArrayStates,
							indexStatesSelected,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// A tap only records the index; the label and mStringState
									// change only on OK.
									indexStatesSelected = which;

								}
							});

					builder.setPositiveButton(R.string.OK,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Labels are shifted one place by "none", so 0 resets the
									// field and any other index picks state which-1; for example,
									// which = 2 selects getStates().get(1).
									if (indexStatesSelected == 0) {
										mTextViewState
												.setText(getString(R.string.state));
										mStringState = "";
									} else {
										mTextViewState
												.setText(""
														+ mGetStates.getStates()
																.get(indexStatesSelected
																		- 1)
																.getState_name());
										// The state id, not the name, is what RegisterUser sends.
										mStringState = mGetStates.getStates()
												.get(indexStatesSelected - 1)
												.getState_id();
									}

								}
							});
					builder.setNegativeButton(R.string.CANCEL,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Do nothing
								}
							});
					builder.create();
					builder.show();
				}
			}
		});

		mTextViewSubmit = (TextView) mViewFragment
				.findViewById(R.id.fragment_agent_register_textview_submit);
		mTextViewCancel = (TextView) mViewFragment
				.findViewById(R.id.fragment_agent_register_textview_cancel);

		mTextViewSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The task starts only when every check passes, and it sends the values this same
				// call copied.
				if (validate()) {
					new RegisterUser().execute();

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
	 * Copies all eight fields, trimmed, into the mString* fields but checks only firm name,
	 * password, first name, email and mobile. Every check runs, so all failing fields show their
	 * error at once and passing fields have old errors cleared; it returns true only if none
	 * failed.
	 */
	public boolean validate() {
		boolean valid = true;

		mStringFirmName = mEditTextFirmName.getText().toString().trim();
		mStringUserPassword = mEditTextUserPassword.getText().toString().trim();
		mStringFirstName = mEditTextFirstName.getText().toString().trim();
		mStringAgentEmail = mEditTextAgentEmail.getText().toString().trim();
		mStringPhoneNumber = mEditTextPhoneNumber.getText().toString().trim();
		mStringMobileNumber = mEditTextMobileNumber.getText().toString().trim();
		mStringAddress = mEditTextAddress.getText().toString().trim();
		mStringPincode = mEditTextPincode.getText().toString().trim();

		if (mStringFirmName.isEmpty()) {
			mEditTextFirmName
					.setError(getString(R.string.please_enter_firm_name));
			valid = false;
		} else {
			mEditTextFirmName.setError(null);
		}

		if (mStringUserPassword.isEmpty()) {
			mEditTextUserPassword
					.setError(getString(R.string.please_enter_password));
			valid = false;
		} else {
			mEditTextUserPassword.setError(null);
		}

		if (mStringFirstName.isEmpty()) {
			mEditTextFirstName
					.setError(getString(R.string.please_enter_first_name));
			valid = false;
		} else {
			mEditTextFirstName.setError(null);
		}

		// Checking for the valid email id
		if (mStringAgentEmail.isEmpty()) {
			mEditTextAgentEmail.setError(getString(R.string.please_enter_email_address));
			valid = false;
		} else if (!Patterns.EMAIL_ADDRESS
				.matcher(mStringAgentEmail).matches()) {
			// Non-empty text that fails Android's EMAIL_ADDRESS pattern gets a different message
			// from the empty case.
			mEditTextAgentEmail.setError(getString(R.string.please_enter_valid_email_address));
			valid = false;
		} else {
			mEditTextAgentEmail.setError(null);
		}

		//Checking for mobile number
		if (mStringMobileNumber.isEmpty()) {
			mEditTextMobileNumber
					.setError(getString(R.string.please_enter_mobile_number));
			valid = false;
		} else if (!Patterns.PHONE
				.matcher(mStringMobileNumber).matches()) {
			// Patterns.PHONE accepts digits with separators such as spaces, dashes, parentheses or
			// a leading plus.
			mEditTextMobileNumber
					.setError(getString(R.string.please_enter_valid_mobile_number));
			valid = false;
		} else {
			mEditTextMobileNumber.setError(null);
		}

		return valid;
	}

	/**
	 * This is for caliing the states list from the web.
	 * 
	 */
	public class GetStatesList extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			// Shown on the UI thread before the request and dismissed first in onPostExecute.
			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));

			// A fresh object is handed to states() to fill, and the returned object replaces it.
			mGetStates = new GetStates();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			/*
			 * Getting the states list from post methods
			 */
			mGetStates = (GetStates) mActivityBase.mPostParseGet.states(mGetStates);
			// The result travels through mGetStates rather than the return value.
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before the isAdded check, so the dialog also goes when the fragment has
			// been detached.
			mActivityBase.dismissProgressDialog();
			// getString and the alerts need the fragment to be attached, as in RegisterUser.
			if (!isAdded()) {
				return;
			}
			// The shared parser's flags are checked in order: network error, other error, then the
			// reply body.
			if (mActivityBase.mPostParseGet.isNetError) {
				mActivityBase.mCommonHelper.showAlert(getActivity(),
						getString(R.string.error_internet),
						getString(R.string.OK));
			} else if (mActivityBase.mPostParseGet.isOtherError) {
				mActivityBase.mCommonHelper.showAlert(getActivity(),
						getString(R.string.error_response),
						getString(R.string.OK));
			} else if (mGetStates != null) {
				// Case-insensitive match with TAGS.SUCCESS; any other message is shown to the user
				// as is.
				if (mGetStates.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {

					if (mGetStates != null && mGetStates.getStates().size() > 0) {
						mStringArrayStates = new String[mGetStates.getStates()
								.size() + 1];
						mStringArrayStates[0] = "none";
						for (int i = 0; i < mGetStates.getStates().size(); i++) {
							mStringArrayStates[i + 1] = mGetStates.getStates()
									.get(i).getState_name();
						}
					}

				} else {
					mActivityBase.mCommonHelper.showAlert(mActivityBase,
							mGetStates.getMessage(), getString(R.string.OK));
				}

			} else {
				mActivityBase.mCommonHelper.showAlert(getActivity(),
						getString(R.string.something_went_wrong),
						getString(R.string.OK));
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * This is for calling the registration api
	 * 
	 */
	public class RegisterUser extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

			mActivityBase.showProgressDialog(getString(R.string.wait),
					getString(R.string.loading));

			// Fresh object for registration() to fill; the returned object replaces it in
			// doInBackground.
			mGetRegistration = new GetRegistration();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			/*
			 * Sending the registration details through post methods
			 */
			mGetRegistration = (GetRegistration) mActivityBase.mPostParseGet.registration(
					mGetRegistration, mStringFirmName, mStringUserPassword,
					mStringFirstName, mStringAgentEmail, mStringPhoneNumber,
					mStringMobileNumber, mStringState, mStringAddress,
					mStringPincode);
			// The reply travels through mGetRegistration rather than the return value.
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {
			// Everything here, including dismissing the progress dialog, runs only while attached,
			// since getString and startActivity need an attached fragment.
			if (isAdded()) {
				mActivityBase.dismissProgressDialog();

				if (mActivityBase.mPostParseGet.isNetError) {
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_internet),
							getString(R.string.OK));
				} else if (mActivityBase.mPostParseGet.isOtherError) {
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.error_response),
							getString(R.string.OK));
				} else if (mGetRegistration != null) {

					if (mGetRegistration.getMessage().equalsIgnoreCase(
							TAGS.SUCCESS)) {

						// A success reply without registration details does nothing further: the
						// form stays and no alert shows.
						if (mGetRegistration.getReg_details() != null) {

							// The id and name come from the reply, while the password is the
							// trimmed text the user typed.
							mActivityBase.mCommonHelper
									.putAgentId(
											mActivityBase,
											mGetRegistration
													.getReg_details()
													.getAgent_id());
							mActivityBase.mCommonHelper.putAgentName(
									mActivityBase, mGetRegistration
											.getReg_details().getUser_name());
							mActivityBase.mCommonHelper.putAgentPassword(
									mActivityBase, mStringUserPassword);

							// Also copied into the static TAGS fields for the rest of the process.
							TAGS.AGENT_ID = mGetRegistration.getReg_details()
									.getAgent_id();
							TAGS.AGENT_NAME = mGetRegistration.getReg_details()
									.getUser_name();

							// Finishing the host after starting the dashboard keeps Back from
							// returning to this form.
							Intent mIntent = new Intent(mActivityBase,
									ActivityDashBoard.class);
							startActivity(mIntent);
							mActivityBase.finish();
						}
					} else {
						// The server's message is shown as the alert text.
						mActivityBase.mCommonHelper.showAlert(mActivityBase,
								mGetRegistration.getMessage(),
								getString(R.string.OK));
					}

				} else {
					mActivityBase.mCommonHelper.showAlert(getActivity(),
							getString(R.string.something_went_wrong),
							getString(R.string.OK));
				}
				super.onPostExecute(result);
			}
		}
	}
}
