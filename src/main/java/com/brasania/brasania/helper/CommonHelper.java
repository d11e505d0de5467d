/*
 * Groups Android helpers that an activity calls directly: single-button dialogs, an email format
 * check, package and network checks, date parsing and formatting, keyboard hiding, and string and
 * view cleanup. The agent id, name and password are read and written through one private
 * preferences file whose name and keys come from TAGS. A value put by one method is what the
 * matching getter returns until clearSharedPreference wipes the file. Each call builds its own
 * dialog, pattern, formatter or preferences handle, so the only instance state is a field holding
 * the SDK level.
 */
package com.brasania.brasania.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonHelper {
    /**
     * Single-button dialog whose button calls onBackPressed on the activity, so by default
     * pressing it leaves the screen rather than only closing the dialog. The message is shown as
     * plain text.
     */
    public void showAlertFinishOk(final Activity mActivity, String msg, String strButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(msg);
        builder.setNegativeButton(strButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        mActivity.onBackPressed();
                    }
                });
        builder.show();
    }

    /**
     * Unlike the other two dialogs, msg is parsed as HTML, so tags such as bold or line breaks are
     * rendered and a literal angle bracket must be escaped.
     */
    public void showAlert(final Activity mActivity, String msg, String strButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(Html.fromHtml(msg));
        builder.setNegativeButton(strButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * Same as showAlert but with a title, and the message is shown as plain text, not parsed as
     * HTML.
     */
    public void showAlertWithTitle(final Activity mActivity, String title, String msg, String strButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setNegativeButton(strButton,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    public boolean checkEmail(String email) {
        Pattern p = Pattern
                .compile("[a-z0-9A-Z\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-z0-9A-Z][a-z0-9A-Z\\-]{0,64}"
                        + "(\\.[a-z0-9A-Z][a-z0-9A-Z\\-]{0,25})+");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * uri is treated as a package name. getPackageInfo throws NameNotFoundException when no such
     * package is installed, and that is mapped to false; the returned info is discarded and only
     * the call's success matters.
     */
    public boolean appInstalledOrNot(String uri, Activity mActivity) {
        PackageManager pm = mActivity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public boolean check_Internet(Context mContext) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, so null is checked
        // first. A network that is still connecting already counts as online.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @SuppressLint("SimpleDateFormat")
    public Date stringToDate(String mString) {
        // The pattern is a two-digit day, an abbreviated month name and a four-digit year,
        // separated by hyphens; month names follow the device's default locale. A string that does
        // not parse is logged and yields null, so callers must check for null.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
        Date date = null;
        try {
            date = formatter.parse(mString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public Date stringToDateWhole(String mString) {
        // Uses the same pattern as dateToFormatString, so a string produced there parses back
        // here. HH means a 24-hour clock, and the default time zone applies. Failure returns null,
        // as in stringToDate.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = formatter.parse(mString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public String dateToFormatString(Date mDate) {
        // A new formatter is created on each call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(mDate);
        return date;
    }

    /**
     * close soft keyboard
     *
     * @param mActivity
     */
    public void hideKeyboard(Activity mActivity) {
        // Only a focused view supplies the window token needed to hide the keyboard; with no focus
        // the call does nothing. HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with
        // SHOW_FORCED.
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /***
     * reterive agent password from shared preference
     *
     * @param mActivity
     * @return
     */
    public String getAgentPassword(Activity mActivity) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                TAGS.TAG_SHARED_PREFERENCE, Activity.MODE_PRIVATE);
        // Returns an empty string when no password has been stored, or after the file has been
        // cleared.
        return mSharedPreferences.getString(TAGS.PREF_KEY_AGENT_PASSWORD, "");
    }

    /***
     * reterive agent id from shared preference
     *
     * @param mActivity
     * @return
     */
    public String getAgentId(Activity mActivity) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                TAGS.TAG_SHARED_PREFERENCE, Activity.MODE_PRIVATE);
        // Same file and empty default as getAgentPassword; the result stays empty until putAgentId
        // has committed a value.
        return mSharedPreferences.getString(TAGS.PREF_KEY_AGENT_ID, "");
    }

    /***
     * reterive agent name from shared preference
     *
     * @param mActivity
     * @return
     */
    public String getAgentName(Activity mActivity) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                TAGS.TAG_SHARED_PREFERENCE, Activity.MODE_PRIVATE);
        return mSharedPreferences.getString(TAGS.PREF_KEY_AGENT_NAME, "");
    }

    /***
     * clear all key from preference
     *
     * @param mActivity
     */
    public void clearSharedPreference(Activity mActivity) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                TAGS.TAG_SHARED_PREFERENCE, Activity.MODE_PRIVATE);
        // Removes every key in this preferences file, not only the agent keys. commit writes
        // synchronously before returning.
        mSharedPreferences.edit().clear().commit();
    }

    /***
     * put the agent id in preference
     *
     * @param mActivity
     */
    public void putAgentId(Activity mActivity, String mStringAgentId) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                TAGS.TAG_SHARED_PREFERENCE, Activity.MODE_PRIVATE);
        // commit writes synchronously, so a following getAgentId in the same process sees the new
        // value.
        mSharedPreferences.edit()
                .putString(TAGS.PREF_KEY_AGENT_ID, mStringAgentId).commit();
    }

    /***
     * put the agent name in preference
     *
     * @param mActivity
     */
    public void putAgentName(Activity mActivity, String mStringAgentName) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                TAGS.TAG_SHARED_PREFERENCE, Activity.MODE_PRIVATE);
        mSharedPreferences.edit()
                .putString(TAGS.PREF_KEY_AGENT_NAME, mStringAgentName).commit();
    }

    /***
     * put the agent password in preference
     *
     * @param mActivity
     */
    public void putAgentPassword(Activity mActivity, String mStringAgentName) {
        SharedPreferences mSharedPreferences = mActivity.getSharedPreferences(
                TAGS.TAG_SHARED_PREFERENCE, Activity.MODE_PRIVATE);
        // Whatever is passed as the second argument is stored under the password key read by
        // getAgentPassword.
        mSharedPreferences.edit()
                .putString(TAGS.PREF_KEY_AGENT_PASSWORD, mStringAgentName).commit();
    }

    /***
     * check string null or not
     *
     * @param mString
     * @return
     */
    public static String checkNullStringZero(String mString) {
        // Defaults to "0", and null, the empty string and "null" in any letter case all keep that
        // default. Otherwise the trimmed text is returned: " 12 " becomes "12" and "NULL" becomes
        // "0". A string of only spaces passes the checks, because they run before trimming, and so
        // comes back empty.
        String mFinalString = "0";
        if (mString != null && !mString.equalsIgnoreCase("")
                && !mString.equalsIgnoreCase("null")) {
            mFinalString = "" + mString.trim();
        }
        return mFinalString;
    }

    /**
     * SDK level, read once when the helper is constructed.
     */
    int currentapiVersion = android.os.Build.VERSION.SDK_INT;

    // Recursively detaches drawables and child views so the view tree can be released
    @SuppressLint("NewApi")
    public static void unbindDrawables(View view) {
        // Clearing the callback detaches the background drawable from this view, so the drawable
        // no longer holds a reference back to the view.
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            // Children are cleaned depth first, before their parent detaches them.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            // AdapterView does not support removeAllViews and throws
            // UnsupportedOperationException, so its children are cleaned but left attached.
            if (!(view instanceof AdapterView<?>))
                ((ViewGroup) view).removeAllViews();

        }
        // All three setters are called to drop whichever image source was set: a bitmap, a
        // drawable, or a resource id, where 0 means none.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(null);
            ((ImageView) view).setImageDrawable(null);
            ((ImageView) view).setImageResource(0);
            view = null;
        }
        if (view instanceof RelativeLayout) {
            ((RelativeLayout) view).setBackgroundResource(0);
            // setBackground exists only from API 16; older versions fall back to the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                ((RelativeLayout) view).setBackground(null);
            } else
                ((RelativeLayout) view).setBackgroundDrawable(null);
            view = null;
        }

        if (view instanceof LinearLayout) {
            ((LinearLayout) view).setBackgroundResource(0);
            if (Build.VERSION.SDK_INT >= 16) {
                ((LinearLayout) view).setBackground(null);
            } else
                ((LinearLayout) view).setBackgroundDrawable(null);
        }
    }
}
