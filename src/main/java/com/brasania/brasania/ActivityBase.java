/*
 * Hosts every screen as a fragment in one container under a toolbar that acts as the support
 * action bar. It also gives those fragments shared services: the helper objects, the default
 * EventBus, one reusable non-cancelable progress dialog and a runtime-permission flow. Fragments
 * come in through replaceFragment and leave through finishFragmentOrActivity, which pops the back
 * stack or finishes the activity. requestPermission stores a callback that
 * onRequestPermissionsResult answers later. onDestroy dismisses the dialog before the activity
 * goes away.
 */
package com.brasania.brasania;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.brasania.brasania.helper.CommonHelper;
import com.brasania.brasania.helper.PostParseGet;
import com.brasania.brasania.listener.PermissionCallback;

import de.greenrobot.event.EventBus;

/**
 * Host of every fragment: the toolbar as action bar, one fragment container, the shared helpers,
 * the progress dialog and runtime permissions.
 */
public class ActivityBase extends AppCompatActivity {

    /**
     * Public so hosted fragments can reach the helpers through their activity, as the feedback
     * fragment does with mCommonHelper and as the tests do when reading the stored agent id.
     */
    public CommonHelper mCommonHelper = new CommonHelper();
    public PostParseGet mPostParseGet = new PostParseGet();
    public EventBus mEventBus = EventBus.getDefault();

    private Toolbar mToolbar;
    private ProgressDialog mProgressDialog;
    /**
     * Holds only the callback of the most recent requestPermission call, so a second request made
     * before the first is answered replaces the first one's callback.
     */
    private PermissionCallback mPermissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run before findViewById, otherwise the toolbar lookup finds no
        // view.
        setContentView(R.layout.activity_base);
        mToolbar = (Toolbar) findViewById(R.id.activity_base_toolbar);
        setSupportActionBar(mToolbar);
    }

    public Toolbar getmToolbar() {
        return mToolbar;
    }

    public ActionBar getmActionBar() {
        return getSupportActionBar();
    }

    /**
     * Replaces whatever sits in activity_base_container. With addToBackStack false, Back cannot
     * return to the replaced fragment. transition takes a FragmentTransaction TRANSIT constant,
     * such as the TRANSIT_NONE the two activities pass.
     */
    public void replaceFragment(Fragment mFragment, boolean addToBackStack, int transition) {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.setTransition(transition);
        mFragmentTransaction.replace(R.id.activity_base_container, mFragment);
        if (addToBackStack) {
            mFragmentTransaction.addToBackStack(null);
        }
        // commit() only schedules the change, so the new fragment is not in place when this method
        // returns.
        mFragmentTransaction.commit();
    }

    /**
     * Back to the previous fragment, or closes the activity when there is none.
     */
    public void finishFragmentOrActivity() {
        // The keyboard is hidden first so it does not stay open over the screen that comes back.
        hideKeyboard();
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void showProgressDialog(String title, String message) {
        // The dialog is built once and reused, so later calls only swap its title and message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        // A dialog that is already showing is not shown again, and none is shown while the
        // activity is finishing.
        if (!mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public void hideKeyboard() {
        mCommonHelper.hideKeyboard(this);
    }

    /**
     * Calls mPermissionCallback.onSuccess once every permission is granted, else onFailure.
     */
    public void requestPermission(PermissionCallback mPermissionCallback, int requestCode, String... permissions) {
        this.mPermissionCallback = mPermissionCallback;
        // Stops at the first permission not yet granted and asks for the whole array again, not
        // only the missing ones. If every permission is already granted, no system request is made
        // and onSuccess runs at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        mPermissionCallback.onSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionCallback == null) {
            return;
        }
        // The first denied entry ends the check with onFailure. The boolean is true when the
        // system will no longer show a rationale for that permission, for example after the user
        // chose not to be asked again.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mPermissionCallback.onFailure(
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]),
                        permissions[i]);
                return;
            }
        }
        // An empty grantResults array, which the platform delivers when a request is interrupted,
        // triggers neither callback.
        if (grantResults.length > 0) {
            mPermissionCallback.onSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not outlive the activity's
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
