package com.brasania.brasania.fragment;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Shows a DatePickerDialog opened on the "year", "month" and "day" arguments and hands the
 * picked date to the listener set by setCallBack.
 */
public class DatePickerFragment extends DialogFragment {

    /**
     * A plain field, not saved with the fragment, so it must be set before the dialog is created.
     */
    private OnDateSetListener mOnDateSetListener;

    public void setCallBack(OnDateSetListener mOnDateSetListener) {
        this.mOnDateSetListener = mOnDateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Missing keys read as 0. Month is zero-based, as DatePickerDialog expects, so 0 is
        // January.
        Bundle mBundle = getArguments();
        return new DatePickerDialog(getActivity(), mOnDateSetListener, mBundle.getInt("year"),
                mBundle.getInt("month"), mBundle.getInt("day"));
    }
}
