/*
 * Login screen: it reads a username and password, checks that neither is empty, then sends them
 * through the host activity's mPostParseGet on a background thread. On a success message it saves
 * the agent id, name and password through mCommonHelper, copies the id and name into the static
 * TAGS fields, and replaces the activity with ActivityDashBoard. Three other links swap in the
 * forgot-password, check-order and request-quote fragments through the host's replaceFragment. The
 * host must be an ActivityBase, because every step after onCreate goes through that reference.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.ActivityDashBoard;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetLogin;

@SuppressLint("NewApi")
public class FragmentLogin extends Fragment {

    private View                    mViewFragment;
    private ActivityBase            mActivityBase;
    private TextView                mTextViewForgotPassword;
    private TextView                mTextViewCheckOrder;
    private TextView                mTextViewRequestQuote;
    private TextView                mTextViewLogin;

    private EditText                mEditTextUsername;
    private EditText                mEditTextPassword;

    /**
     * Filled by validate() just before each request and read by the background task, so validate
     * must run first.
     */
    private String                  mStringUserName = "'";
    private String                  mStringPassword = "";

    /**
     * Holds the empty request object made in onPreExecute, then the parsed response that login
     * returns, which may be null.
     */
    private GetLogin mGetLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any activity that is
        // not an ActivityBase.
        mActivityBase = (ActivityBase) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FragmentLoginMain sets the toolbar to GONE, so it is made visible again here, without an
        // up arrow.
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(false);
        mActivityBase.getmActionBar().setTitle(getString(R.string.login));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mViewFragment = inflater.inflate(R.layout.fragment_login, null);

        mEditTextUsername = (EditText) mViewFragment.findViewById(R.id.fragment_login_edittext_username);
        mEditTextPassword = (EditText) mViewFragment.findViewById(R.id.fragment_login_edittext_password);

        mTextViewLogin = (TextView) mViewFragment.findViewById(R.id.fragment_login_textview_login);
        mTextViewForgotPassword = (TextView) mViewFragment.findViewById(R.id.fragment_login_textview_forgot_password);
        mTextViewCheckOrder = (TextView) mViewFragment.findViewById(R.id.fragment_login_textview_check_order);
        mTextViewRequestQuote = (TextView) mViewFragment.findViewById(R.id.fragment_login_textview_request_quote);

        mTextViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The task starts only when both fields pass validation, and each passing tap
                // starts a new task.
                if (validate()) new AuthenticateUser().execute();
            }
        });

        mTextViewForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivityBase.replaceFragment(new FragmentForgotPassword(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTextViewCheckOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.replaceFragment(new FragmentCheckOrder(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTextViewRequestQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.replaceFragment(new FragmentRequestQuote(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        return mViewFragment;
    }

    /**
     * Runs in three phases: onPreExecute and onPostExecute on the UI thread, and doInBackground on
     * a worker thread. They share mGetLogin and the error flags on mPostParseGet.
     */
    public class AuthenticateUser extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // A progress dialog is shown for the whole request, and onPostExecute dismisses it.
            mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
            mGetLogin = new GetLogin();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            // The returned object replaces mGetLogin; the error flags set by this call are read in
            // onPostExecute.
            mGetLogin = (GetLogin) mActivityBase.mPostParseGet.login(mGetLogin, mStringUserName, mStringPassword);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // If the fragment has been detached, getString and getActivity cannot be used, so the
            // result is ignored.
            if (isAdded()) {
                mActivityBase.dismissProgressDialog();
                // Checks run in order: network error, other error, then the parsed response. Only
                // the first that holds produces an alert.
                if (mActivityBase.mPostParseGet.isNetError) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_internet), getString(R.string.OK));
                } else if (mActivityBase.mPostParseGet.isOtherError) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_response), getString(R.string.OK));
                } else if (mGetLogin != null) {
                    // The comparison ignores case, and any other message is shown as an invalid
                    // username or password.
                    if (mGetLogin.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {

                        // With a success message but null login_details, no branch below runs, so
                        // no alert appears and the screen stays.
                        if (mGetLogin.getLogin_details() != null) {
                            mActivityBase.mCommonHelper.putAgentId(mActivityBase, mGetLogin.getLogin_details().getAgent_id());
                            mActivityBase.mCommonHelper.putAgentName(mActivityBase, mGetLogin.getLogin_details().getUser_name());
                            // Stores the trimmed password as typed; FragmentMasterReport and
                            // FragmentOrderDeliveredDetail read it back to build their report
                            // URLs.
                            mActivityBase.mCommonHelper.putAgentPassword(mActivityBase, mStringPassword);

                            // FragmentLoginMain sets these same static copies from the stored
                            // values when it skips login.
                            TAGS.AGENT_ID = mGetLogin.getLogin_details().getAgent_id();
                            TAGS.AGENT_NAME = mGetLogin.getLogin_details().getUser_name();

                            Intent mIntent = new Intent(mActivityBase, ActivityDashBoard.class);
                            startActivity(mIntent);
                            // Finishing the host takes the login screens out of the back stack, so
                            // Back from the dashboard does not return here.
                            mActivityBase.finish();
                        }
                    } else {
                        mActivityBase.mCommonHelper.showAlert(mActivityBase, getString(R.string.invalid_username_or_password), getString(R.string.OK));
                    }
                } else {
                    mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.something_went_wrong), getString(R.string.OK));
                }

                super.onPostExecute(result);
            }
        }
    }

    /**
     * Copies the trimmed text of each field into mStringUserName and mStringPassword, and puts an
     * error on each empty field. Both fields are always checked, so both errors can show at once,
     * and a field that is now filled has its old error cleared. Example: username "  bob " becomes
     * "bob" and passes, while password "   " trims to "" and fails, so the method returns false.
     */
    public boolean validate() {
        boolean valid = true;

        mStringUserName = mEditTextUsername.getText().toString().trim();
        mStringPassword = mEditTextPassword.getText().toString().trim();

        if (mStringUserName.isEmpty()) {
            mEditTextUsername.setError(getString(R.string.please_enter_user_name));
            valid = false;
        } else {
            mEditTextUsername.setError(null);
        }

        if (mStringPassword.isEmpty()) {
            mEditTextPassword.setError(getString(R.string.please_enter_password));
            valid = false;
        } else {
            mEditTextPassword.setError(null);
        }

        return valid;
    }
}
