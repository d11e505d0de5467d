/*
 * Lets the user narrow an order list by free text, item code and item status, then sends the
 * choice back through the activity's event bus and closes itself. The arguments supply the
 * starting search text and the two selected indices. The code and status lists come from shared
 * holders in TAGS; when those holders are empty, two AsyncTasks fetch the lists and refill them.
 * Status loading starts from setItemCodeFromLocal, so it runs only once the item code list is in
 * place. Each picker array has a placeholder at index 0, so picked row i maps to list entry i - 1,
 * and row 0 means that filter is off.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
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
import com.brasania.brasania.listener.FilterDataEvent;
import com.brasania.brasania.vo.GetItemCode;
import com.brasania.brasania.vo.GetItemStatus;

/**
 * @class FragmentOrderManagerFilter
 * @purpose It is used to show the orderManager filter by status and by itemCode.
 *
 */
@SuppressLint("NewApi")
public class FragmentOrderManagerFilter extends Fragment {
    private EditText mEditTextSearchText;
    private TextView mTextViewItemCode, mTextViewItemStatus, mTextViewDone, mTextViewReset;
    /**
     * Server ids sent with the filter; an empty string means that filter is not applied.
     * mStringSearchKey only seeds the search box.
     */
    private String mStringItemCode = "", mStringStatusId = "", mStringSearchKey = "";
    /**
     * Rows in the picker arrays, where 0 is the placeholder row; they start from the arguments and
     * go back out in FilterDataEvent.
     */
    private int itemCodeIndexSelected = 0, itemStatusIndexSelected = 0;
    /**
     * Dialog labels built from the shared lists with one extra leading entry; null until the
     * matching set...FromLocal method has run.
     */
    private String[] mStringArrayItemCode, mStringArrayItemStatus;
    private ActivityBase mActivityBase;
    private View mViewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an ActivityBase; its toolbar, event bus, parser and helpers are used
        // throughout.
        mActivityBase = (ActivityBase) getActivity();
        // receive value from activity on create
        Bundle mBundle = getArguments();
        // getArguments() must not be null here; a missing int key reads as 0, which selects the
        // placeholder row.
        mStringSearchKey = mBundle.getString(TAGS.INTENT_SEARCH_KEY);
        itemCodeIndexSelected = mBundle.getInt(TAGS.INTENT_ITEMCODE_INDEX);
        itemStatusIndexSelected = mBundle.getInt(TAGS.INTENT_ITEMSTATUS_INDEX);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityBase.getmActionBar().setTitle(getString(R.string.filter));
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
        // Needed so the toolbar's home item is delivered to onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds no items; the menu is only enabled for the home item.
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // The back arrow applies the filter exactly as Done does: it posts the event and
                // closes the screen.
                mTextViewDone.performClick();
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewFragment = inflater.inflate(R.layout.fragment_order_manager_filter, null);
        mEditTextSearchText = (EditText) mViewFragment
                .findViewById(R.id.fragment_order_manager_filter_edittext_search);
        // Restores the search text passed in the arguments.
        mEditTextSearchText.setText(mStringSearchKey);
        mTextViewItemCode = (TextView) mViewFragment
                .findViewById(R.id.fragment_order_manager_filter_textview_item_code);
        mTextViewItemStatus = (TextView) mViewFragment
                .findViewById(R.id.fragment_order_manager_filter_textview_status);
        mTextViewDone = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_filter_textview_done);
        mTextViewReset = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_filter_textview_reset);

        mTextViewItemCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only once the shared list has entries; before that, a tap does
                // nothing.
                if (TAGS.mGetItemCode != null && TAGS.mGetItemCode.getItems() != null
                        && TAGS.mGetItemCode.getItems().size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mActivityBase,
                            R.style.AppCompatAlertDialogStyleLogout);
                    builder.setTitle(R.string.choose_item_code);
                    // The current index is pre-checked, so reopening the dialog shows the previous
                    // pick.
                    builder.setSingleChoiceItems(mStringArrayItemCode, itemCodeIndexSelected,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is read from the list on OK, so Cancel keeps the
                                    // index, the label and the id together.
                                }
                            });
                    builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The checked row is read from the dialog's list view only on OK.
                            itemCodeIndexSelected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            // index 0 is the "none" entry
                            if (itemCodeIndexSelected == 0) {
                                mTextViewItemCode.setText(getString(R.string.select_item_code));
                                mStringItemCode = "";
                            } else {
                                // The array is one longer than the list, so row i is list entry i
                                // - 1. With items A (id 7) and B (id 9), the rows are none, A, B,
                                // and picking row 2 shows B and stores "9".
                                mTextViewItemCode.setText(""
                                        + TAGS.mGetItemCode.getItems().get(itemCodeIndexSelected - 1)
                                        .getItem_type());
                                mStringItemCode = ""
                                        + TAGS.mGetItemCode.getItems().get(itemCodeIndexSelected - 1)
                                        .getItem_id();
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.CANCEL,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create();
                    builder.show();
                }
            }
        });
        mTextViewItemStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (TAGS.mGetItemStatus != null && TAGS.mGetItemStatus.getItem_status() != null
                        && TAGS.mGetItemStatus.getItem_status().size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            mActivityBase,
                            R.style.AppCompatAlertDialogStyleLogout);
                    builder.setTitle(R.string.choose_status);
                    // Uses the same placeholder offset as the item code picker, with "All" as row
                    // 0.
                    builder.setSingleChoiceItems(mStringArrayItemStatus, itemStatusIndexSelected,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is read from the list on OK, so Cancel keeps the
                                    // index, the label and the status id together.
                                }
                            });
                    builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the checked row on OK, so Cancel leaves the index and id
                            // untouched.
                            itemStatusIndexSelected = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                            // index 0 is the "All" entry
                            if (itemStatusIndexSelected == 0) {
                                mTextViewItemStatus.setText(getString(R.string.status));
                                mStringStatusId = "";
                            } else {
                                // Row n shows the title and stores the id of status entry n - 1.
                                mTextViewItemStatus.setText(""
                                        + TAGS.mGetItemStatus.getItem_status().get(itemStatusIndexSelected - 1)
                                        .getStatus_title());
                                mStringStatusId = ""
                                        + TAGS.mGetItemStatus.getItem_status().get(itemStatusIndexSelected - 1)
                                        .getStatus_id();
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.CANCEL,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    builder.create();
                    builder.show();
                }
            }
        });

        mTextViewReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restores the same labels used for row 0 and clears all filter state. Nothing is
                // posted until Done or the back arrow is used, so leaving that way afterwards
                // sends an empty filter.
                mTextViewItemStatus.setText(getString(R.string.status));
                mTextViewItemCode.setText(getString(R.string.select_item_code));
                mEditTextSearchText.setText("");
                mStringItemCode = "";
                mStringStatusId = "";
                itemStatusIndexSelected = 0;
                itemCodeIndexSelected = 0;
            }
        });
        mTextViewDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Argument order: trimmed search text, item code id, status id, then the status
                // index before the item code index.
                mActivityBase.mEventBus.post(new FilterDataEvent(mEditTextSearchText.getText().toString()
                        .trim(), mStringItemCode, mStringStatusId, itemStatusIndexSelected, itemCodeIndexSelected));
                // The host closes this screen after the event has been posted.
                mActivityBase.finishFragmentOrActivity();
            }
        });
        // Runs after every view and listener is set, because setItemCodeFromLocal writes to
        // mTextViewItemCode. On the first build for this instance, the shared list is used if it
        // is filled; otherwise it is fetched.
        if (mStringArrayItemCode == null) {
            if (TAGS.mGetItemCode != null && TAGS.mGetItemCode.getItems() != null
                    && TAGS.mGetItemCode.getItems().size() > 0) {
                setItemCodeFromLocal();
            } else {
                new GetItemList().execute();
            }
        } else {
            // The array survives when the view is recreated for the same instance. A one-entry
            // array holds only the placeholder row, so it is rebuilt or fetched again.
            if (mStringArrayItemCode.length == 1) {
                if (TAGS.mGetItemCode != null && TAGS.mGetItemCode.getItems() != null
                        && TAGS.mGetItemCode.getItems().size() > 0) {
                    setItemCodeFromLocal();
                } else {
                    new GetItemList().execute();
                }
            }
        }
        return mViewFragment;
    }

    /**
     * Builds the item code labels from the shared list and restores the label and id for a nonzero
     * starting index. It then loads statuses by the same null-or-placeholder-only rule used for
     * item codes, so it is where status loading starts.
     */
    private void setItemCodeFromLocal() {
        mStringArrayItemCode = new String[TAGS.mGetItemCode.getItems().size() + 1];
        mStringArrayItemCode[0] = "none";
        for (int i = 0; i < TAGS.mGetItemCode.getItems().size(); i++) {
            mStringArrayItemCode[i + 1] = TAGS.mGetItemCode.getItems().get(i).getItem_type();
        }
        // Relies on the index being at most the list size; with three items, index 3 reads entry
        // 2.
        if (itemCodeIndexSelected > 0) {
            mTextViewItemCode.setText(""
                    + TAGS.mGetItemCode.getItems().get(itemCodeIndexSelected - 1)
                    .getItem_type());
            mStringItemCode = ""
                    + TAGS.mGetItemCode.getItems().get(itemCodeIndexSelected - 1)
                    .getItem_id();
        }
        // Without a status array, the shared list is used if it has entries, or fetched otherwise.
        if (mStringArrayItemStatus == null) {
            if (TAGS.mGetItemStatus != null && TAGS.mGetItemStatus.getItem_status() != null
                    && TAGS.mGetItemStatus.getItem_status().size() > 0) {
                setItemStatusFromLocal();
            } else {
                new GetStatusList().execute();
            }
        } else {
            // A one-entry status array holds only "All", so it is refreshed the same way.
            if (mStringArrayItemStatus.length == 1) {
                if (TAGS.mGetItemStatus != null && TAGS.mGetItemStatus.getItem_status() != null
                        && TAGS.mGetItemStatus.getItem_status().size() > 0) {
                    setItemStatusFromLocal();
                } else {
                    new GetStatusList().execute();
                }
            }
        }
    }

    /**
     * Builds the status labels with "All" at row 0 and restores the label and id for a nonzero
     * starting index. Unlike the item code version, it starts no further loading.
     */
    private void setItemStatusFromLocal() {
        mStringArrayItemStatus = new String[TAGS.mGetItemStatus.getItem_status().size() + 1];
        mStringArrayItemStatus[0] = "All";
        for (int i = 0; i < TAGS.mGetItemStatus.getItem_status().size(); i++) {
            mStringArrayItemStatus[i + 1] = TAGS.mGetItemStatus.getItem_status().get(i)
                    .getStatus_title();
        }
        if (itemStatusIndexSelected > 0) {
            mTextViewItemStatus.setText(""
                    + TAGS.mGetItemStatus.getItem_status().get(itemStatusIndexSelected - 1)
                    .getStatus_title());
            mStringStatusId = ""
                    + TAGS.mGetItemStatus.getItem_status().get(itemStatusIndexSelected - 1)
                    .getStatus_id();
        }
    }

    /**
     * @class GetStatusList
     * @purpose call webservice to get statuslist.
     */
    public class GetStatusList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Shows a progress dialog that stays up until onPostExecute dismisses it.
            mActivityBase.showProgressDialog(getString(R.string.wait),
                    getString(R.string.loading));
            // Replaces the shared holder with a fresh object before the request, so the shared
            // reference is changed for all readers while the request runs.
            TAGS.mGetItemStatus = new GetItemStatus();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread; whatever itemStatus returns becomes the shared holder, and
            // onPostExecute handles a null result.
            TAGS.mGetItemStatus = (GetItemStatus) mActivityBase.mPostParseGet
                    .itemStatus(TAGS.mGetItemStatus);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Skips all UI work when the fragment is no longer attached, since getString,
            // getActivity and the views need it.
            if (isAdded()) {
                mActivityBase.dismissProgressDialog();
                // Network and other errors are read from flags on the shared parser and checked
                // before the response itself.
                if (mActivityBase.mPostParseGet.isNetError) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_internet),
                            getString(R.string.OK));
                } else if (mActivityBase.mPostParseGet.isOtherError) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_response),
                            getString(R.string.OK));
                } else {
                    if (TAGS.mGetItemStatus != null) {
                        // The picker is updated only for a SUCCESS message (case ignored) with a
                        // nonempty list. A SUCCESS with no entries changes nothing, and any other
                        // message is shown to the user as is.
                        if (TAGS.mGetItemStatus.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
                            // check size if any
                            if (TAGS.mGetItemStatus.getItem_status() != null
                                    && TAGS.mGetItemStatus.getItem_status().size() > 0) {
                                setItemStatusFromLocal();
                            }
                        } else {
                            mActivityBase.mCommonHelper.showAlert(mActivityBase,
                                    TAGS.mGetItemStatus.getMessage(),
                                    getString(R.string.OK));
                        }

                    } else {
                        mActivityBase.mCommonHelper.showAlert(getActivity(),
                                getString(R.string.something_went_wrong),
                                getString(R.string.OK));
                    }
                }
                super.onPostExecute(result);
            }
        }
    }

    /**
     * @class GetItemList
     * @purpose call webservice to get itemList like ItemCode List.
     */
    public class GetItemList extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Same progress handling as the status task.
            mActivityBase.showProgressDialog(getString(R.string.wait),
                    getString(R.string.loading));
            // Resets the shared item code holder before the request, as the status task does for
            // statuses.
            TAGS.mGetItemCode = new GetItemCode();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The parser's returned object becomes the shared holder, and onPostExecute handles
            // null.
            TAGS.mGetItemCode = (GetItemCode) mActivityBase.mPostParseGet
                    .itemCodeList(TAGS.mGetItemCode);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            if (isAdded()) {
                mActivityBase.dismissProgressDialog();
                // The error flags on the shared parser take precedence over the response contents.
                if (mActivityBase.mPostParseGet.isNetError) {
                    mActivityBase.mCommonHelper
                            .showAlert(getActivity(),
                                    getString(R.string.error_internet),
                                    getString(R.string.OK));
                } else if (mActivityBase.mPostParseGet.isOtherError) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_response),
                            getString(R.string.OK));
                } else {
                    if (TAGS.mGetItemCode != null) {
                        // As with statuses, only SUCCESS with entries rebuilds the picker; other
                        // messages are shown to the user.
                        if (TAGS.mGetItemCode.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
                            // check size if any
                            if (TAGS.mGetItemCode.getItems() != null
                                    && TAGS.mGetItemCode.getItems().size() > 0) {
                                // Building the item codes also starts the status load, so with
                                // both shared lists empty the two requests run one after the
                                // other.
                                setItemCodeFromLocal();
                            }
                        } else {
                            mActivityBase.mCommonHelper.showAlert(mActivityBase,
                                    TAGS.mGetItemCode.getMessage(), getString(R.string.OK));
                        }

                    } else {
                        mActivityBase.mCommonHelper.showAlert(getActivity(),
                                getString(R.string.something_went_wrong),
                                getString(R.string.OK));
                    }
                }
                super.onPostExecute(result);
            }
        }
    }
}
