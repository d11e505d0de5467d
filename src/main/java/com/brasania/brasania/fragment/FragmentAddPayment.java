/*
 * Builds a form for recording a payment, fills its amount-by choices from a server fetch, and
 * sends the filled form back through the host activity's network helper. Three single-choice
 * dialogs (amount by, bank payment mode and cash type) decide which LinearLayout sections are
 * visible, and each hide helper also clears the inputs and fields of the section it hides.
 * validate reads only the visible sections into plain string fields, and AddNewPayment sends those
 * fields, so validate must run before every save. An image comes from the camera or the gallery;
 * its file path is what gets sent, and a 50x50 scaled copy is shown as a preview.
 */
package com.brasania.brasania.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.listener.PermissionCallback;
import com.brasania.brasania.vo.GetPaymentDetails;
import com.brasania.brasania.vo.GetPaymentTypes;

import java.io.File;
import java.util.Calendar;

/**
 * Form state lives in string fields that mirror the views. The host must be an ActivityBase,
 * because onCreate casts getActivity to it and every later step goes through that reference.
 */
@SuppressLint("NewApi")
public class FragmentAddPayment extends Fragment {

    /**
     * Root view inflated in onCreateView; every view lookup in this class searches under it.
     */
    private View mViewFragment;
    /**
     * Result of the payment-type fetch. Its list order defines the amount-by row indices, and
     * validate reads the type id at lastAmountBySelected from this list.
     */
    private GetPaymentTypes mGetPaymentTypes;
    /**
     * Response of the save call; onPreExecute creates an empty instance, and the background call's
     * return value replaces it.
     */
    private GetPaymentDetails mGetPaymentDetails;

    private EditText mEditTextAgentName, mEditTextPayAmount, mEditTextComment, mEditTextAccountHolderName, mEditTextAccountHolderBankName;
    private EditText mEditTextChequeNo, mEditTextBranchCode, mEditTextReferenceNo;
    private EditText mEditTextNeftReferenceNo, mEditTextNeftAccountHolderName, mEditTextNeftMobile;
    private EditText mEditTextAangadiyaName, mEditTextAangadiyaReceiptNo;
    private TextView mTextViewPaymentDate, mTextViewAmountBy, mTextViewSelectBankPaymentMode, mTextViewSelectCashTypePayment, mTextViewUpload, mTextViewSave, mTextViewCancel;
    /**
     * The visibility of these sections is the form's mode. validate decides which inputs to read
     * and check by testing each section's visibility, and the dialog handlers switch them.
     */
    private LinearLayout mLlBank, mLlCheque, mLlCash, mLlNeft, mLlAangadiya, mLlCashAtCounter, mLlCashDepositAtKiosk;
    /**
     * Holds the image-source dialog; only the upload click handler assigns it.
     */
    private AlertDialog dialog;
    private CheckBox mCheckBoxActive;
    private ImageView mImageViewUpload;

    /**
     * Display names of the fetched payment types, in the same order as the fetched list. It stays
     * null until GetAmountBy receives a success message with a non-empty list.
     */
    private String[] mStringsAmountBy;
    /**
     * Row order matters: index 0 is cheque, 1 is cash, and 2 is NEFT/IMPS/RTGS. The bank dialog's
     * OK handler and validate both branch on these indices.
     */
    private String[] mStringsPaymentMode;
    /**
     * Index 0 is cash at counter and 1 is cash deposit at kiosk, matching the branches in the cash
     * dialog and in validate.
     */
    private String[] mStringsCashTypePayment;

    /**
     * Request codes that tell gallery results apart from camera results in onActivityResult.
     */
    private static final int IMAGE_PICK = 1;
    private static final int IMAGE_CAPTURE = 2;

    /**
     * Values captured by validate and sent by AddNewPayment. An empty string stands for a field
     * that does not apply to the chosen mode.
     */
    private String payment_amount = "";
    private String payment_date = "";
    private String amount_by = "";

    private String payment_amt_mode = "";
    private String cheque_no = "";
    private String cheque_holder_name = "";
    private String cheque_holder_branchname = "";

    private String payment_cash_mode = "";
    private String cash_counter_branch_code = "";
    private String cash_kiox_ref_no = "";

    private String neft_ref_no = "";
    private String neft_holder_name = "";
    private String neft_mobile_no = "";

    private String aangadiya_name = "";
    private String aangadiya_receipt_no = "";
    private String mStringComment = "";

    /**
     * Either "Y" or "N", following the active checkbox. It starts as "Y" and resetData returns it
     * to "Y".
     */
    private String chkactive = "Y";
    /**
     * File path of the chosen image, sent as-is with the payment. It is empty when no image has
     * been chosen.
     */
    private String payment_img = "";
    /**
     * Target path for a pending camera capture. It is copied into payment_img only when the camera
     * returns RESULT_OK.
     */
    private String mStringCameraImg = "";

    /**
     * These fields are static, so the chosen date is shared by every instance of this fragment.
     * onCreateView resets them to today each time the view is built. monthOfYear is zero-based, as
     * Calendar.MONTH and DatePickerDialog are.
     */
    private static int year;
    private static int monthOfYear;
    private static int dayOfMonth;
    private Calendar calender;

    /**
     * Row 0 opens the camera and any other row opens the gallery, as tested in the upload dialog's
     * handler.
     */
    private String[] items = new String[]{"Take from camera", "Select from gallery"};
    /**
     * The 50x50 preview of the chosen image. resetData recycles it after a successful save.
     */
    private Bitmap mBitmapPaymentImg;

    /**
     * These indices persist between dialog openings and serve as each dialog's initially checked
     * item. Only the OK handlers set them, from the dialog's checked row.
     */
    private int lastAmountBySelected = 0;
    private int lastPaymentModeSelected = 0;
    private int lastCashTypePaymentSelected = 0;
    private ActivityBase mActivityBase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the host activity is not an ActivityBase. Every helper,
        // progress dialog and network call in this class goes through this reference.
        mActivityBase = (ActivityBase) getActivity();
        // The labels are read from resources here, while the fragment is attached, so the dialogs
        // can use them later without a context.
        mStringsPaymentMode = new String[]{
                getString(R.string.cheque),
                getString(R.string.cash),
                getString(R.string.neft_imps_rtgs)
        };

        mStringsCashTypePayment = new String[]{
                getString(R.string.cash_at_counter),
                getString(R.string.cash_deposit_at_kiosk)
        };
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityBase.getmActionBar().setTitle(getString(R.string.add_new_payment));
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
        // Starts the fetch that fills the amount-by choices. On success it also shows the cheque
        // section as the default bank mode.
        new GetAmountBy().execute();
        mActivityBase.hideKeyboard();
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
                // The activity helper decides whether to pop this fragment or to finish the
                // activity.
                mActivityBase.finishFragmentOrActivity();
                break;

            default:
                break;
        }
        // Returns false for every item, including home after the close request, so normal menu
        // processing continues.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not taken from the
        // container.
        mViewFragment = inflater.inflate(R.layout.fragment_add_new_payment, null);

        mEditTextAgentName = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_agent_name);
        // The agent name is prefilled from the common helper. It is not among the values
        // AddNewPayment sends; the agent id is sent instead.
        mEditTextAgentName.setText(mActivityBase.mCommonHelper.getAgentName(mActivityBase));
        mEditTextPayAmount = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_pay_amount);
        mTextViewPaymentDate = (TextView) mViewFragment.findViewById(R.id.fragment_add_new_payment_textview_payment_date);
        mTextViewAmountBy = (TextView) mViewFragment.findViewById(R.id.fragment_add_new_payment_textview_amount_by);
        mEditTextComment = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_comment);
        mImageViewUpload = (ImageView) mViewFragment.findViewById(R.id.fragment_add_new_payment_imageview_upload);

        mLlBank = (LinearLayout) mViewFragment.findViewById(R.id.fragment_add_new_payment_ll_bank);
        mLlAangadiya = (LinearLayout) mViewFragment.findViewById(R.id.fragment_add_new_payment_ll_aangadiya);
        mLlCheque = (LinearLayout) mViewFragment.findViewById(R.id.fragment_add_new_payment_ll_cheque);
        mLlCash = (LinearLayout) mViewFragment.findViewById(R.id.fragment_add_new_payment_ll_cash);
        mLlCashAtCounter = (LinearLayout) mViewFragment.findViewById(R.id.fragment_add_new_payment_ll_cash_at_counter);
        mLlCashDepositAtKiosk = (LinearLayout) mViewFragment.findViewById(R.id.fragment_add_new_payment_ll_cash_deposit_at_kiosk);
        mLlNeft = (LinearLayout) mViewFragment.findViewById(R.id.fragment_add_new_payment_ll_neft);

        mEditTextAccountHolderName = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_account_holder_name);
        mEditTextAccountHolderBankName = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_account_holder_bank_name);

        mEditTextNeftReferenceNo = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_neft_reference_no);
        mEditTextNeftAccountHolderName = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_neft_account_holder_name);
        mEditTextNeftMobile = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_neft_mobile_no);

        mEditTextAangadiyaName = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_aangadiya_name);
        mEditTextAangadiyaReceiptNo = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_aangadiya_receipt_no);

        mEditTextBranchCode = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_branch_code);
        mEditTextReferenceNo = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_reference_no);
        mEditTextChequeNo = (EditText) mViewFragment.findViewById(R.id.fragment_add_new_payment_edittext_cheque_no);

        mTextViewSelectCashTypePayment = (TextView) mViewFragment.findViewById(R.id.fragment_add_new_payment_textview_select_cash_type_payment);
        mTextViewSelectBankPaymentMode = (TextView) mViewFragment.findViewById(R.id.fragment_add_new_payment_textview_select_bank_payment_mode);

        mCheckBoxActive = (CheckBox) mViewFragment.findViewById(R.id.fragment_add_new_payment_checkbox_active);
        // Keeps chkactive in step with the checkbox, so validate does not need to read it.
        mCheckBoxActive.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mActivityBase.hideKeyboard();
                if (isChecked) {
                    chkactive = "Y";
                } else {
                    chkactive = "N";
                }
            }
        });

        mTextViewSelectCashTypePayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.hideKeyboard();
                // A new dialog is built on each click. Its initially checked row is
                // lastCashTypePaymentSelected, so it reopens on the last confirmed choice.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(R.string.select_cash_type_payment);
                //list of items
                builder.setSingleChoiceItems(mStringsCashTypePayment, lastCashTypePaymentSelected,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is read from the list on OK, so Cancel keeps the earlier
                                // choice.
                            }
                        });
                builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only OK applies the selection. Cancel leaves the index, the label and
                        // the layouts unchanged.
                        lastCashTypePaymentSelected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        mTextViewSelectCashTypePayment.setText(mStringsCashTypePayment[lastCashTypePaymentSelected]);
                        amount_by = mStringsCashTypePayment[lastCashTypePaymentSelected];
                        // Example: confirming row 0 shows the counter section and hides the kiosk
                        // section, clearing its reference number. Row 1 does the reverse and
                        // clears the branch code.
                        if (lastCashTypePaymentSelected == 0) {
                            mLlCashAtCounter.setVisibility(View.VISIBLE);
                            hideCashDepositAtKioskLayout();
                        } else {
                            hideCashAtCounterLayout();
                            mLlCashDepositAtKiosk.setVisibility(View.VISIBLE);
                        }
                    }
                });
                builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
            }
        });


        mTextViewSelectBankPaymentMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.hideKeyboard();
                // A new dialog is built on each click, opening on the last confirmed mode.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, R.style.AppCompatAlertDialogStyle);
                builder.setTitle(R.string.select_bank_payment_mode);
                //list of items
                builder.setSingleChoiceItems(mStringsPaymentMode, lastPaymentModeSelected,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row is read from the list on OK, so Cancel keeps the earlier
                                // choice.
                            }
                        });
                builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        lastPaymentModeSelected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        mTextViewSelectBankPaymentMode.setText(mStringsPaymentMode[lastPaymentModeSelected]);
                        amount_by = mStringsPaymentMode[lastPaymentModeSelected];
                        // Example: confirming row 1 (cash) hides and clears the cheque and NEFT
                        // sections, then shows the cash section on its counter subsection. Row 2
                        // hides cheque and all cash inputs and shows NEFT.
                        if (lastPaymentModeSelected == 0) {
                            mLlCheque.setVisibility(View.VISIBLE);
                            hideCashLayout();
                            hideNeftLayout();
                        } else if (lastPaymentModeSelected == 1) {
                            hideChequeLayout();
                            mLlCash.setVisibility(View.VISIBLE);
                            // Resetting the cash type to counter keeps three things in step: the
                            // label, the index that validate reads, and the counter subsection
                            // shown next.
                            lastCashTypePaymentSelected = 0;
                            mTextViewSelectCashTypePayment.setText(mStringsCashTypePayment[lastCashTypePaymentSelected]);
                            mLlCashAtCounter.setVisibility(View.VISIBLE);
                            hideNeftLayout();
                        } else {
                            hideChequeLayout();
                            hideCashLayout();
                            mLlNeft.setVisibility(View.VISIBLE);
                        }
                    }
                });
                builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
            }
        });


        mTextViewAmountBy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.hideKeyboard();
                // The dialog opens only when a non-empty type list is held, because the chosen row
                // is later used as an index into that list.
                if (mGetPaymentTypes != null && mGetPaymentTypes.getPaymentTypes() != null && mGetPaymentTypes.getPaymentTypes().size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, R.style.AppCompatAlertDialogStyle);
                    builder.setTitle(R.string.amount_by);
                    //list of items
                    builder.setSingleChoiceItems(mStringsAmountBy, lastAmountBySelected,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is read from the list on OK, so Cancel keeps the earlier
                                    // choice.
                                }
                            });
                    builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The confirmed row indexes both mStringsAmountBy and the fetched
                            // list, since both are in the same order.
                            lastAmountBySelected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            mTextViewAmountBy.setText(mStringsAmountBy[lastAmountBySelected]);
                            amount_by = mStringsAmountBy[lastAmountBySelected];
                            // Example: with four fetched types, rows 2 and 3 hide the whole bank
                            // area and show the Aangadiya section. Rows 0 and 1 show the bank area
                            // reset to cheque mode and hide and clear the Aangadiya inputs.
                            if (lastAmountBySelected >= 2) {
                                hideBankLayout();
                                mLlAangadiya.setVisibility(View.VISIBLE);
                            } else {
                                mLlBank.setVisibility(View.VISIBLE);
                                // The bank path always starts at cheque, so the bank dialog's
                                // checked row and validate's mode match the visible cheque
                                // section.
                                lastPaymentModeSelected = 0;
                                mTextViewSelectBankPaymentMode.setText(mStringsPaymentMode[lastPaymentModeSelected]);
                                mLlCheque.setVisibility(View.VISIBLE);
                                hideCashLayout();
                                hideNeftLayout();
                                hideAangadiyaLayout();
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.create();
                    builder.show();
                }
            }
        });

        // The initial date is today. The text is day-month-year with the month moved from
        // Calendar's zero-based value; for example, month index 0 shows as 1.
        calender = Calendar.getInstance();
        year = calender.get(Calendar.YEAR);
        monthOfYear = calender.get(Calendar.MONTH);
        dayOfMonth = calender.get(Calendar.DAY_OF_MONTH);
        mTextViewPaymentDate.setText(String.valueOf(dayOfMonth) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
        mTextViewPaymentDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.hideKeyboard();
                showDatePicker();
            }
        });

        mTextViewUpload = (TextView) mViewFragment.findViewById(R.id.fragment_add_new_payment_textview_upload);
        mTextViewSave = (TextView) mViewFragment.findViewById(R.id.fragment_add_new_payment_textview_save);
        mTextViewCancel = (TextView) mViewFragment.findViewById(R.id.fragment_add_new_payment_textview_cancel);

        mTextViewUpload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for camera and external-storage write permission with request code 101. The
                // image-source dialog opens only from onSuccess, and onFailure does nothing.
                mActivityBase.requestPermission(new PermissionCallback() {
                    @Override
                    public void onSuccess() {
                        // Each row's text is forced to black whatever colour the dialog theme
                        // gives it.
                        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivityBase, android.R.layout.simple_list_item_1, items) {

                            @Override
                            public View getView(int position, View convertView, ViewGroup parent) {
                                View view = super.getView(position, convertView, parent);
                                TextView tv = (TextView) view.findViewById(android.R.id.text1);
                                tv.setTextColor(Color.BLACK);
                                return view;
                            }
                        };

                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, R.style.AppCompatAlertDialogStyle);

                        builder.setTitle("Select Image");
                        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                if (item == 0) {

                                    // The camera's file is kept apart until the camera returns
                                    // a photo, so cancelling leaves the earlier image in place.
                                    mStringCameraImg = "";
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    // A folder under external storage receives camera images. It
                                    // is created when absent.
                                    File folder = new File(Environment.getExternalStorageDirectory() + "/Northwind");
                                    if (!folder.exists()) {
                                        folder.mkdir();
                                    }

                                    Calendar c = Calendar.getInstance();
                                    // The millisecond timestamp in the file name gives each
                                    // capture its own file.
                                    String new_Date = "_" + c.getTimeInMillis();

                                    mStringCameraImg = String.format(Environment.getExternalStorageDirectory()
                                            + "/Northwind/%s.jpg", "Northwind" + new_Date);
                                    // The camera writes the full image to this file, which
                                    // onActivityResult later reads back through mStringCameraImg.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Uri.fromFile(new File(mStringCameraImg)));

                                    startActivityForResult(intent, IMAGE_CAPTURE);

                                } else {
                                    // The gallery pick goes through a chooser. The result arrives
                                    // as IMAGE_PICK with the picked item's URI in the returned
                                    // Intent.
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                                    intent.setType("image/*");
                                    startActivityForResult(
                                            Intent.createChooser(intent,
                                                    "Choose a Photo"), IMAGE_PICK);
                                }
                            }
                        });

                        dialog = builder.create();
                        dialog.show();
                    }

                    @Override
                    public void onFailure(boolean isFailure, String s) {

                    }
                }, 101, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            }
        });

        mTextViewSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate both reads the inputs into the fields and checks them. The upload runs
                // only when every check passed.
                if (validate()) {
                    new AddNewPayment().execute();
                }
            }
        });

        mTextViewCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.finishFragmentOrActivity();
            }
        });

        // Needed so that this fragment's onOptionsItemSelected receives the home (up) press.
        setHasOptionsMenu(true);
        return mViewFragment;
    }


    /**
     * Gallery picks need the returned Intent for their URI. Camera results are accepted even when
     * data is null, because the photo is written to the path already stored in mStringCameraImg.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: a cancelled pick or capture returns a code other than RESULT_OK and changes
        // nothing. A gallery result with RESULT_OK but null data is also skipped.
        if (resultCode == Activity.RESULT_OK && ((data != null && requestCode == IMAGE_PICK) || requestCode == IMAGE_CAPTURE)) {
            switch (requestCode) {
                case IMAGE_PICK:
                    imageFromGallery(resultCode, data);
                    // If imageFromGallery returned early, mBitmapPaymentImg is still the earlier
                    // bitmap (or null), so the preview shows that again.
                    mImageViewUpload.setImageBitmap(null);
                    mImageViewUpload.setImageBitmap(mBitmapPaymentImg);
                    break;

                case IMAGE_CAPTURE:
                    payment_img = mStringCameraImg;
                    // The full-size file is decoded and then scaled to 50x50 without filtering.
                    // Only the preview uses the bitmap; the upload sends the path.
                    mBitmapPaymentImg = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(payment_img), 50, 50, false);
                    mImageViewUpload.setImageBitmap(null);
                    mImageViewUpload.setImageBitmap(mBitmapPaymentImg);
                    break;


                default:
                    break;
            }
        }
    }

    private void imageFromGallery(int resultCode, Intent data) {
        // The MediaStore DATA column turns the picked content URI into a file path on the device.
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};

        Cursor cursor = mActivityBase.getContentResolver().query(selectedImage, filePathColumn, null
                , null, null);
        // Moves to the single row that describes the picked item.
        cursor.moveToFirst();

        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        String path = cursor.getString(columnIndex);
        cursor.close();
        // A provider that gives no file path, such as one for a cloud photo, leaves the earlier
        // image.
        if (path == null) {
            return;
        }
        payment_img = path;

        mBitmapPaymentImg = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(payment_img), 50, 50, false);
    }

    /**
     * Puts the bank selector back on its first mode (cheque) and shows the cheque section. It
     * leaves the other sections as they are, so callers hide those first.
     */
    private void showChequeLayout() {
        lastPaymentModeSelected = 0;
        mTextViewSelectBankPaymentMode.setText(mStringsPaymentMode[lastPaymentModeSelected]);
        mLlCheque.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bank area together with all three mode sections, clearing each one's inputs and
     * fields.
     */
    private void hideBankLayout() {
        mLlBank.setVisibility(View.GONE);
        hideChequeLayout();
        hideCashLayout();
        hideNeftLayout();
    }

    private void hideChequeLayout() {
        mLlCheque.setVisibility(View.GONE);
        clearChequeFields();
    }

    /**
     * Both the fields and the views are cleared, so neither validate nor the upload sees values
     * typed into a section that is now hidden.
     */
    private void clearChequeFields() {
        cheque_no = "";
        cheque_holder_name = "";
        cheque_holder_branchname = "";

        mEditTextChequeNo.setText(cheque_no);
        mEditTextAccountHolderName.setText(cheque_holder_name);
        mEditTextAccountHolderBankName.setText(cheque_holder_branchname);
    }

    /**
     * Hides the cash section and both of its subsections, clearing the branch code and the kiosk
     * reference number.
     */
    private void hideCashLayout() {
        mLlCash.setVisibility(View.GONE);
        hideCashAtCounterLayout();
        hideCashDepositAtKioskLayout();
    }

    private void hideCashAtCounterLayout() {
        mLlCashAtCounter.setVisibility(View.GONE);
        clearCashAtCounterFields();
    }

    private void hideCashDepositAtKioskLayout() {
        mLlCashDepositAtKiosk.setVisibility(View.GONE);
        clearCashDepositAtKioskFields();
    }

    private void clearCashAtCounterFields() {
        cash_counter_branch_code = "";
        mEditTextBranchCode.setText(cash_counter_branch_code);
    }

    private void clearCashDepositAtKioskFields() {
        cash_kiox_ref_no = "";
        mEditTextReferenceNo.setText(cash_kiox_ref_no);
    }


    private void hideNeftLayout() {
        mLlNeft.setVisibility(View.GONE);
        clearNeftFields();
    }

    private void clearNeftFields() {
        neft_ref_no = "";
        neft_holder_name = "";
        neft_mobile_no = "";

        mEditTextNeftReferenceNo.setText(neft_ref_no);
        mEditTextNeftAccountHolderName.setText(neft_holder_name);
        mEditTextNeftMobile.setText(neft_mobile_no);
    }

    private void hideAangadiyaLayout() {
        mLlAangadiya.setVisibility(View.GONE);
        clearAangadiyaFields();
    }

    private void clearAangadiyaFields() {
        aangadiya_name = "";
        aangadiya_receipt_no = "";

        mEditTextAangadiyaReceiptNo.setText(aangadiya_receipt_no);
        mEditTextAangadiyaName.setText(aangadiya_name);
    }

    /**
     * Copies the visible inputs into the string fields and marks each empty required input with an
     * error. It runs every check instead of stopping at the first failure, so all errors show at
     * once, and returns true only if none failed.
     */
    public boolean validate() {
        boolean valid = true;

        // Get All Fields
        payment_amount = mEditTextPayAmount.getText().toString().trim();
        payment_date = mTextViewPaymentDate.getText().toString().trim();
        // Overwrites amount_by, which the dialogs set to display names, with the type id at
        // lastAmountBySelected. The value sent is therefore always an id. Without loaded payment
        // types there is none, and the amount-by field shows an error.
        if (mGetPaymentTypes != null && mGetPaymentTypes.getPaymentTypes() != null && mGetPaymentTypes.getPaymentTypes().size() > 0) {
            amount_by = mGetPaymentTypes.getPaymentTypes().get(lastAmountBySelected).getTypeId();
            mTextViewAmountBy.setError(null);
        } else {
            mTextViewAmountBy.setError(getString(R.string.please_select_amount_by));
            valid = false;
        }
        mStringComment = mEditTextComment.getText().toString().trim();

        // Both mode strings are reset on each run, so a bank or cash section hidden since the last
        // run sends an empty mode.
        payment_amt_mode = "";
        payment_cash_mode = "";

        // Example: with the bank area visible and lastPaymentModeSelected at 2, the mode is
        // "neft". On the Aangadiya path the bank area is hidden, so both mode strings stay empty.
        if (mLlBank.getVisibility() == View.VISIBLE) {
            if (lastPaymentModeSelected == 0) {
                payment_amt_mode = "cheque";
            } else if (lastPaymentModeSelected == 1) {
                payment_amt_mode = "cash";
            } else {
                payment_amt_mode = "neft";
            }
        }

        // The cash type is read only while the cash section is visible; otherwise
        // payment_cash_mode stays empty.
        if (mLlCash.getVisibility() == View.VISIBLE) {
            if (lastCashTypePaymentSelected == 0) {
                payment_cash_mode = "cashcounter";
            } else {
                payment_cash_mode = "cashatkiosk";
            }
        }

        // Validate All Fields

        if (payment_amount.isEmpty()) {
            mEditTextPayAmount.setError(getString(R.string.please_enter_amount));
            valid = false;
        } else {
            mEditTextPayAmount.setError(null);
        }

        // This checks the bank mode label's text, not which section is visible. The label is set
        // when the types load and on each bank dialog confirmation.
        if (mTextViewSelectBankPaymentMode.getText().toString().trim().isEmpty()) {
            mTextViewSelectBankPaymentMode.setError(getString(R.string.please_select_bank_payment_mode));
            valid = false;
        } else {
            mTextViewSelectBankPaymentMode.setError(null);
        }

        // Name and receipt number are required only while the Aangadiya section is visible.
        if (mLlAangadiya.getVisibility() == View.VISIBLE) {
            aangadiya_name = mEditTextAangadiyaName.getText().toString().trim();
            aangadiya_receipt_no = mEditTextAangadiyaReceiptNo.getText().toString().trim();

            if (aangadiya_name.isEmpty()) {
                mEditTextAangadiyaName.setError(getString(R.string.please_enter_aangadiya_name));
                valid = false;
            } else {
                mEditTextAangadiyaName.setError(null);
            }

            if (aangadiya_receipt_no.isEmpty()) {
                mEditTextAangadiyaReceiptNo.setError(getString(R.string.please_enter_aangadiya_receipt_no));
                valid = false;
            } else {
                mEditTextAangadiyaReceiptNo.setError(null);
            }
        }

        // All three NEFT inputs are required while the NEFT section is visible.
        if (mLlNeft.getVisibility() == View.VISIBLE) {
            neft_ref_no = mEditTextNeftReferenceNo.getText().toString().trim();
            neft_holder_name = mEditTextNeftAccountHolderName.getText().toString().trim();
            neft_mobile_no = mEditTextNeftMobile.getText().toString().trim();

            if (neft_ref_no.isEmpty()) {
                mEditTextNeftReferenceNo.setError(getString(R.string.please_enter_neft_reference_no));
                valid = false;
            } else {
                mEditTextNeftReferenceNo.setError(null);
            }

            if (neft_holder_name.isEmpty()) {
                mEditTextNeftAccountHolderName.setError(getString(R.string.please_enter_neft_account_holder_name));
                valid = false;
            } else {
                mEditTextNeftAccountHolderName.setError(null);
            }

            if (neft_mobile_no.isEmpty()) {
                mEditTextNeftMobile.setError(getString(R.string.please_enter_neft_mobile_no));
                valid = false;
            } else {
                mEditTextNeftMobile.setError(null);
            }


        }

        // The branch code is required only in the cash-at-counter subsection, and the kiosk
        // reference number only in the kiosk subsection.
        if (mLlCashAtCounter.getVisibility() == View.VISIBLE) {
            cash_counter_branch_code = mEditTextBranchCode.getText().toString().trim();

            if (cash_counter_branch_code.isEmpty()) {
                mEditTextBranchCode.setError(getString(R.string.please_enter_branch_code));
                valid = false;
            } else {
                mEditTextBranchCode.setError(null);
            }

        }

        if (mLlCashDepositAtKiosk.getVisibility() == View.VISIBLE) {
            cash_kiox_ref_no = mEditTextReferenceNo.getText().toString().trim();

            if (cash_kiox_ref_no.isEmpty()) {
                mEditTextReferenceNo.setError(getString(R.string.please_enter_reference_no));
                valid = false;
            } else {
                mEditTextReferenceNo.setError(null);
            }

        }

        // Cheque number, holder name and bank name are all required while the cheque section is
        // visible.
        if (mLlCheque.getVisibility() == View.VISIBLE) {
            cheque_no = mEditTextChequeNo.getText().toString().trim();
            cheque_holder_name = mEditTextAccountHolderName.getText().toString().trim();
            cheque_holder_branchname = mEditTextAccountHolderBankName.getText().toString().trim();


            if (cheque_no.isEmpty()) {
                mEditTextChequeNo.setError(getString(R.string.please_enter_cheque_no));
                valid = false;
            } else {
                mEditTextChequeNo.setError(null);
            }

            if (cheque_holder_name.isEmpty()) {
                mEditTextAccountHolderName.setError(getString(R.string.please_enter_account_holder_name));
                valid = false;
            } else {
                mEditTextAccountHolderName.setError(null);
            }

            if (cheque_holder_branchname.isEmpty()) {
                mEditTextAccountHolderBankName.setError(getString(R.string.please_enter_account_holder_bank_name));
                valid = false;
            } else {
                mEditTextAccountHolderBankName.setError(null);
            }


        }

        if (mLlAangadiya.getVisibility() == View.VISIBLE) {
            aangadiya_name = mEditTextAangadiyaName.getText().toString().trim();
            aangadiya_receipt_no = mEditTextAangadiyaReceiptNo.getText().toString().trim();

            if (aangadiya_name.isEmpty()) {
                mEditTextAangadiyaName.setError(getString(R.string.please_enter_aangadiya_name));
                valid = false;
            } else {
                mEditTextAangadiyaName.setError(null);
            }

            if (aangadiya_receipt_no.isEmpty()) {
                mEditTextAangadiyaReceiptNo.setError(getString(R.string.please_enter_aangadiya_receipt_no));
                valid = false;
            } else {
                mEditTextAangadiyaReceiptNo.setError(null);
            }
        }

        return valid;
    }

    private void showDatePicker() {
        // The picker receives the stored date, so it opens on the last chosen date rather than on
        // today.
        DatePickerFragment date = new DatePickerFragment();
        /** Creating a bundle object to pass the stored date to the dialog fragment*/
        Bundle args = new Bundle();
        args.putInt("year", year);
        args.putInt("month", monthOfYear);
        args.putInt("day", dayOfMonth);
        date.setArguments(args);
        /** Setting the callback method to the dialog fragment */
        date.setCallBack(ondate);
        // Shown through the activity's support fragment manager. The chosen date comes back
        // through ondate.
        date.show(mActivityBase.getSupportFragmentManager(), "Date Picker");
    }

    /**
     * Receives the picked date with a zero-based month. Example: day 9 and month index 11 show as
     * "9-12-" followed by the year.
     */
    DatePickerDialog.OnDateSetListener ondate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int yr, int month,
                              int day) {
            // Store the date values into variables
            year = yr;
            monthOfYear = month;
            dayOfMonth = day;
            // Update the text view with the selected date
            mTextViewPaymentDate.setText(String.valueOf(dayOfMonth) + "-"
                    + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(year));
        }
    };

    /**
     * Returns the form to its starting state after a successful save, with amount-by row 0, the
     * bank area on cheque, and no image.
     */
    private void resetData() {
        // RESET FIELDS
        mEditTextPayAmount.setText("");
        // Uses the first fetched type name, which GetAmountBy stored in mStringsAmountBy.
        mTextViewAmountBy.setText(mStringsAmountBy[0]);
        amount_by = mStringsAmountBy[0];
        mEditTextComment.setText("");
        // The image view switches to the logo before the bitmap is recycled, so the view no longer
        // draws the recycled bitmap.
        mImageViewUpload.setImageResource(R.drawable.icon_logo);
        chkactive = "Y";
        mCheckBoxActive.setChecked(true);
        payment_img = "";
        if (mBitmapPaymentImg != null) {
            mBitmapPaymentImg.recycle();
        }
        lastAmountBySelected = 0;
        // Hiding every section first clears all the mode inputs. Then the bank area and cheque
        // section are shown again, which matches the layout for amount-by row 0.
        hideBankLayout();
        hideAangadiyaLayout();
        mLlBank.setVisibility(View.VISIBLE);
        showChequeLayout();
    }

    /**
     * Fetches the payment types in the background and, on success, builds the amount-by labels and
     * selects row 0.
     */
    public class GetAmountBy extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
            // An empty object is passed to the fetch, and the returned object replaces it.
            mGetPaymentTypes = new GetPaymentTypes();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            mGetPaymentTypes = (GetPaymentTypes) mActivityBase.mPostParseGet.fetch_payment_types(mGetPaymentTypes);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Dismissed before the attachment check, so the progress dialog closes even if the
            // fragment has been detached.
            mActivityBase.dismissProgressDialog();
            // getString and the views need the fragment to be attached, as in AddNewPayment.
            if (!isAdded()) {
                return;
            }
            // Error flags on the shared helper are checked first (network, then other). Only after
            // both are clear is the response message examined.
            if (mActivityBase.mPostParseGet.isNetError) {
                mActivityBase.mCommonHelper.showAlert(getActivity(),
                        getString(R.string.error_internet),
                        getString(R.string.OK));
            } else if (mActivityBase.mPostParseGet.isOtherError) {
                mActivityBase.mCommonHelper.showAlert(getActivity(),
                        getString(R.string.error_response),
                        getString(R.string.OK));
            } else if (mGetPaymentTypes != null) {
                if (mGetPaymentTypes.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
                    if (mGetPaymentTypes != null) {
                        if (mGetPaymentTypes.getPaymentTypes().size() > 0) {
                            // The names array is built in list order, so dialog row i always
                            // refers to fetched type i.
                            mStringsAmountBy = new String[mGetPaymentTypes.getPaymentTypes().size()];
                            for (int i = 0; i < mGetPaymentTypes.getPaymentTypes().size(); i++) {
                                mStringsAmountBy[i] = mGetPaymentTypes.getPaymentTypes().get(i).getTypeName();
                            }
                            lastAmountBySelected = 0;
                            mTextViewAmountBy.setText(mStringsAmountBy[lastAmountBySelected]);
                            // Shows the cheque section as the default mode for amount-by row 0.
                            showChequeLayout();
                        }
                    }
                } else {
                    // A non-success message from the server is shown to the user as it is.
                    mActivityBase.mCommonHelper.showAlert(mActivityBase, mGetPaymentTypes.getMessage(), getString(R.string.OK));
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
     * Sends the values that validate captured. On success it alerts the user and resets the form.
     */
    public class AddNewPayment extends
            AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
            // An empty object is passed to the save call, and the returned object replaces it.
            mGetPaymentDetails = new GetPaymentDetails();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The agent id comes from the common helper. Every other argument is a field that
            // validate filled or a section hide cleared.
            mGetPaymentDetails = (GetPaymentDetails) mActivityBase.mPostParseGet.saveNewOrderPayment(mGetPaymentDetails, mActivityBase.mCommonHelper.getAgentId(mActivityBase),
                    payment_amount, payment_date, amount_by, payment_amt_mode, cheque_no, cheque_holder_name, cheque_holder_branchname, payment_cash_mode, cash_counter_branch_code, cash_kiox_ref_no,
                    neft_ref_no, neft_holder_name, neft_mobile_no, aangadiya_name, aangadiya_receipt_no, chkactive, payment_img, mStringComment);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // All result handling, including dismissing the progress dialog, runs only while the
            // fragment is attached, because getString and the views need it.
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
                } else if (mGetPaymentDetails != null) {
                    if (mGetPaymentDetails.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
                        if (mGetPaymentDetails != null) {
                            // Success needs both the success message and a non-null payment
                            // detail. Only then are the confirmation alert and the reset done.
                            if (mGetPaymentDetails.getPayment_request_detail() != null) {
                                mActivityBase.mCommonHelper.showAlert(mActivityBase, getString(R.string.payment_added_successfully), getString(R.string.OK));
                                resetData();
                            }
                        }
                    } else {
                        // A non-success message from the server is shown to the user as it is.
                        mActivityBase.mCommonHelper.showAlert(mActivityBase, mGetPaymentDetails.getMessage(), getString(R.string.OK));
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
