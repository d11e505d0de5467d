/*
 * Holds references to several text views, an image view and a radio button; it has no logic, and
 * each field is null until assigned.
 */
package com.brasania.brasania.vo;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewHolder {
    public TextView mTextViewName;
    public TextView mTextViewPrice;
    public ImageView mImageView;
    public RadioButton mRadioButton;
    public TextView mTextViewAmountBy;
    public TextView mTextViewDate;
    public TextView mTextViewDesc;
}
