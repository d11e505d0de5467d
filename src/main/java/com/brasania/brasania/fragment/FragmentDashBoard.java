/*
 * Dashboard screen fragment with a left navigation drawer, summary tiles of order and payment
 * figures, an order-number search box and shortcut links; most of these swap in another screen
 * through the host activity's replaceFragment with back stack and an open transition. onCreate
 * caches the host ActivityBase. onCreateView inflates the layout, builds the ten drawer rows,
 * wires every listener and then starts the DashBoardData task. onViewCreated runs afterwards and
 * sets up the toolbar and the drawer found there. DashBoardData loads the figures off the UI
 * thread through the activity's shared mPostParseGet and fills the tiles on return, while
 * GetItemList fetches item codes the same way into a static holder in TAGS.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.ActivityLogin;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.DrawerItem;
import com.brasania.brasania.vo.GetDashboard;
import com.brasania.brasania.vo.GetItemCode;
import com.brasania.brasania.vo.ViewHolder;

import java.util.ArrayList;

/**
 * Requires its host to be an ActivityBase: onCreate casts getActivity() to it, and every later
 * method reaches the toolbar, progress dialog, network helper and navigation through that one
 * reference.
 */
public class FragmentDashBoard extends Fragment {

    private ActivityBase mActivityBase;
    private View mViewFragment;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;

    /**
     * Rows of the drawer in display order; a row's index in this list is the position the drawer
     * click listener switches on.
     */
    private ArrayList<DrawerItem> mDrawerItems;

    /**
     * Drawer positions, matching the order in which onCreateView adds rows to mDrawerItems;
     * inserting or reordering a row needs these numbers and the add calls changed together, or a
     * tap opens the wrong screen.
     */
    private final int ORDER_MANAGER = 0;
    private final int ORDER_DELIVERED = 1;
    private final int PAYMENT = 2;
    private final int PAYMENT_REQUEST = 3;
    private final int MASTER_REPORT = 4;
    private final int LEDGER_ACCOUNT = 5;
    private final int AGENT_PROFILE = 6;
    private final int FEEDBACK_COMPLAINT = 7;
    private final int BILL_LISTING = 8;
    private final int LOGOUT = 9;

    private TextView mTvPayment;

    private EditText mEditTextOrderNumber;
    /**
     * Trimmed search text captured by validate and sent to the order list; starts empty.
     */
    private String mStringOrderNumber = "";
    private TextView mTextViewTotalOrder;
    private TextView mTextViewSearch;
    private TextView mTextViewAdvanceAmount;
    private TextView mTextViewPendingOrder;
    private TextView mTextViewProcessingOrder;
    private TextView mTextViewAdvanceAmountLabel;
    private TextView mTextViewDeliveredOrder;
    private TextView mTextViewReadyForDelivery;
    private RelativeLayout mRlPendingOrder;
    private RelativeLayout mRlProcessingOrder;
    private RelativeLayout mRlAdvanceAmount;
    private RelativeLayout mRlReadyForDelivery;

    private ImageView mImageViewIcon;
    private TextView mTextViewRequestQuote;
    private TextView mTvRequestQuoteNew;
    private TextView mTvFeedback;
    private TextView mTvLedger;


    /**
     * Shared between DashBoardData's steps: created empty before the request, replaced by the
     * parsed response in the background, then read on the UI thread to fill the tiles.
     */
    private GetDashboard mGetDashboard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here because onCreate runs before onCreateView, and every later callback and
        // inner class uses this reference.
        mActivityBase = ((ActivityBase) FragmentDashBoard.this.getActivity());
    }

    /**
     * Public no-argument constructor, which the framework uses when it recreates the fragment.
     */
    public FragmentDashBoard() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView, so mDrawerLayout is already found; the toolbar is shown with
        // the drawer icon as its home button, the drawer is unlocked so it can be swiped open, and
        // the keyboard is hidden.
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setTitle(getString(R.string.dashboard));
        mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.ic_drawer);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerLayout.setFocusable(false);
        mActivityBase.hideKeyboard();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The home button carries the drawer icon set in onViewCreated, so it toggles the left
            // drawer: it closes the drawer when open and opens it otherwise.
            case android.R.id.home:
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
                break;

            // This menu item opens the same screen as the two request-quote links in the layout.
            case R.id.action_request_quote:
                mActivityBase.replaceFragment(new FragmentRequestQuote(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mViewFragment = inflater.inflate(R.layout.fragment_dashboard, null);

        // Lets this fragment take part in the options menu callbacks, which is how the home button
        // press reaches onOptionsItemSelected and the drawer toggle code.
        setHasOptionsMenu(true);

        mDrawerLayout = (DrawerLayout) mViewFragment.findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) mViewFragment.findViewById(R.id.left_drawer);

        // ArrayList of itemList in Drawer
        mDrawerItems = new ArrayList<DrawerItem>();
        // Each add's position must equal the matching constant above; for example the seventh add,
        // index 6, is the profile row that AGENT_PROFILE sends to FragmentAgentProfile.
        mDrawerItems.add(new DrawerItem(getString(R.string.order_manager), R.drawable.icon_order_manager_selector));//0
        mDrawerItems.add(new DrawerItem(getString(R.string.order_delivered), R.drawable.icon_order_delivered_selector));//1
        mDrawerItems.add(new DrawerItem(getString(R.string.payment), R.drawable.icon_payment_selector));//2
        mDrawerItems.add(new DrawerItem(getString(R.string.payment_request), R.drawable.icon_payment_request_selector));
        mDrawerItems.add(new DrawerItem(getString(R.string.master_report), R.drawable.icon_master_report_selector));
        mDrawerItems.add(new DrawerItem(getString(R.string.ledger_account), R.drawable.icon_ledger_account_selector));
        mDrawerItems.add(new DrawerItem(getString(R.string.profile), R.drawable.icon_profile_selector)); //6
        mDrawerItems.add(new DrawerItem(getString(R.string.feedback_complaint), R.drawable.icon_feedback_selector));//7
        mDrawerItems.add(new DrawerItem(getString(R.string.bill_listing), R.drawable.icon_billing_selector));
        mDrawerItems.add(new DrawerItem(getString(R.string.logout), R.drawable.icon_logout));


        // The adapter reads mDrawerItems on every getView call, so the list is filled before the
        // adapter is set.
        mDrawerList.setAdapter(new DrawerAdapter());

        mDrawerList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // position is the row index in mDrawerItems; a tap on row 0 opens the order
                // manager list with no arguments, unlike the search box path below, which passes a
                // search key.
                switch (position) {
                    case ORDER_MANAGER:
                        mActivityBase.replaceFragment(new FragmentOrderManagerList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case ORDER_DELIVERED:
                        mActivityBase.replaceFragment(new FragmentOrderDeliveredList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case PAYMENT:
                        mActivityBase.replaceFragment(new FragmentOrderPaymentList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case PAYMENT_REQUEST:
                        mActivityBase.replaceFragment(new FragmentPaymentRequestList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case MASTER_REPORT:
                        mActivityBase.replaceFragment(new FragmentMasterReport(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case LEDGER_ACCOUNT:
                        mActivityBase.replaceFragment(new FragmentLedgerAccount(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case AGENT_PROFILE:
                        mActivityBase.replaceFragment(new FragmentAgentProfile(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case FEEDBACK_COMPLAINT:
                        mActivityBase.replaceFragment(new FragmentFeedbackComplaint(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case BILL_LISTING:
                        mActivityBase.replaceFragment(new FragmentBillListing(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        break;
                    case LOGOUT:
                        // Logout asks for confirmation first; the drawer still closes right after
                        // the dialog appears, because closeDrawers runs after the switch for every
                        // row.
                        AlertDialog.Builder builder = new AlertDialog.Builder(mActivityBase, R.style.AppCompatAlertDialogStyleLogout);
                        builder.setTitle(R.string.alert);
                        builder.setMessage(R.string.are_you_sure_want_to_logout);
                        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Stored preferences are cleared before the login screen starts,
                                // so it opens without the saved session data; finishing the host
                                // activity keeps Back from returning to the dashboard.
                                mActivityBase.mCommonHelper.clearSharedPreference(mActivityBase);
                                mActivityBase.finish();
                                Intent mIntent = new Intent(mActivityBase, ActivityLogin.class);
                                startActivity(mIntent);
                            }
                        });

                        // No gets an empty listener; the dialog button dismisses the dialog by
                        // itself and nothing else changes.
                        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        builder.create();
                        builder.show();
                        break;
                }

                // Close the drawer
                mDrawerLayout.closeDrawers();
            }
        });
        // enable ActionBaritemList 'home' button and make it work like a drawer toggle
        mDrawerToggle = new ActionBarDrawerToggle(mActivityBase, mDrawerLayout, R.string.open_menu, R.string.app_name) {
            // Rebuilds the options menu whenever the drawer finishes closing or opening, so menu
            // items can follow the drawer's state.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                mActivityBase.invalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mActivityBase.invalidateOptionsMenu();
            }
        };
        // Registers the toggle so it receives the drawer's open and close events.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        // These lookups need mViewFragment from the inflate above; the layout must hold every one
        // of these ids, since each result is used directly when listeners are attached.
        mEditTextOrderNumber = (EditText) mViewFragment.findViewById(R.id.fragment_dashboard_edittext_enter_order_number);

        mImageViewIcon = (ImageView) mViewFragment.findViewById(R.id.fragment_dashboard_imageview);

        mTextViewSearch = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_search);
        mTextViewAdvanceAmount = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_advance_amount);
        mTextViewAdvanceAmountLabel = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_advance_amount_label);
        mTextViewReadyForDelivery = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_ready_for_delivery);
        mTextViewTotalOrder = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_total_order);
        mTextViewDeliveredOrder = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_delivered_order);

        mRlAdvanceAmount = (RelativeLayout) mViewFragment.findViewById(R.id.fragment_dashboard_rl_advance_amount);
        mRlReadyForDelivery = (RelativeLayout) mViewFragment.findViewById(R.id.fragment_dashboard_rl_ready_for_delivery);

        mRlPendingOrder = (RelativeLayout) mViewFragment.findViewById(R.id.fragment_dashboard_rl_pending_order);
        mRlProcessingOrder = (RelativeLayout) mViewFragment.findViewById(R.id.fragment_dashboard_rl_processing_orders);
        mTextViewPendingOrder = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_pending_order);
        mTextViewProcessingOrder = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_processing_order);

        mTextViewRequestQuote = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_request_quote);
        mTvRequestQuoteNew = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_request_quote_new);

        mTvPayment = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_payment);

        mTvFeedback = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_feedback_complaint);
        mTvLedger = (TextView) mViewFragment.findViewById(R.id.fragment_dashboard_textview_ledger_account);

        // Both request-quote links, this one and mTvRequestQuoteNew, open FragmentRequestQuote.
        mTextViewRequestQuote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivityBase.replaceFragment(new FragmentRequestQuote(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        /************************ Click Listener **********************/
        mRlAdvanceAmount.setOnClickListener(new OnClickListener() {
            // Each tile container forwards taps to the value text view inside it through
            // performClick, so tapping anywhere on the tile runs that text view's listener set
            // further down; if that listener were removed, a tile tap would do nothing.
            @Override
            public void onClick(View view) {
                mTextViewAdvanceAmount.performClick();
            }
        });

        mRlReadyForDelivery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextViewReadyForDelivery.performClick();
            }
        });

        mRlPendingOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextViewPendingOrder.performClick();
            }
        });

        mRlProcessingOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mTextViewProcessingOrder.performClick();
            }
        });

        mTextViewSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click
                if (validate()) {
                    // The trimmed text from validate goes under TAGS.INTENT_SEARCH_KEY to a new
                    // order manager list, and the field is cleared once that screen is requested.
                    FragmentOrderManagerList mFragmentOrderManagerList = new FragmentOrderManagerList();
                    Bundle mBundle = new Bundle();
                    mBundle.putString(TAGS.INTENT_SEARCH_KEY, mStringOrderNumber);
                    mFragmentOrderManagerList.setArguments(mBundle);
                    mActivityBase.replaceFragment(mFragmentOrderManagerList, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    mEditTextOrderNumber.setText("");
                }
            }
        });

        // The advance/due tile opens the payment list whichever label DashBoardData chose, the
        // same screen as the payment link and the drawer's payment row.
        mTextViewAdvanceAmount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivityBase.replaceFragment(new FragmentOrderPaymentList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTextViewReadyForDelivery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click
                FragmentOrderManagerListByStatus mFragmentOrderManagerListByStatus = new FragmentOrderManagerListByStatus();
                // Each of the three status tiles opens FragmentOrderManagerListByStatus with a
                // string value under TAGS.INTENT_ITEMSTATUS_INDEX: this tile passes "3", the
                // processing tile "2" and the pending tile "1", so the receiving screen reads a
                // string, not an int.
                Bundle mBundle = new Bundle();
                mBundle.putString(TAGS.INTENT_ITEMSTATUS_INDEX, "3");
                mFragmentOrderManagerListByStatus.setArguments(mBundle);
                mActivityBase.replaceFragment(mFragmentOrderManagerListByStatus, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

            }
        });

        mTextViewProcessingOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click
                FragmentOrderManagerListByStatus mFragmentOrderManagerListByStatus = new FragmentOrderManagerListByStatus();
                Bundle mBundle = new Bundle();
                mBundle.putString(TAGS.INTENT_ITEMSTATUS_INDEX, "2");
                mFragmentOrderManagerListByStatus.setArguments(mBundle);
                mActivityBase.replaceFragment(mFragmentOrderManagerListByStatus, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTextViewPendingOrder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on click
                FragmentOrderManagerListByStatus mFragmentOrderManagerListByStatus = new FragmentOrderManagerListByStatus();
                Bundle mBundle = new Bundle();
                mBundle.putString(TAGS.INTENT_ITEMSTATUS_INDEX, "1");
                mFragmentOrderManagerListByStatus.setArguments(mBundle);
                mActivityBase.replaceFragment(mFragmentOrderManagerListByStatus, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTvRequestQuoteNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivityBase.replaceFragment(new FragmentRequestQuote(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTvPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivityBase.replaceFragment(new FragmentOrderPaymentList(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTvFeedback.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivityBase.replaceFragment(new FragmentFeedbackComplaint(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });


        mTvLedger.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mActivityBase.replaceFragment(new FragmentLedgerAccount(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        // Started last, after every view is found, because onPostExecute writes into those views;
        // a fresh task runs each time onCreateView runs.
        new DashBoardData().execute();

        return mViewFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActivityBase.dismissProgressDialog();
    }


    /**
     * Copies the trimmed order-number text into mStringOrderNumber as a side effect and returns
     * true for every input, including an empty field, which then searches with an empty key.
     */
    public boolean validate() {
        boolean valid = true;

        mStringOrderNumber = mEditTextOrderNumber.getText().toString().trim();

        return valid;
    }


    /**
     * Drawer list adapter with one row per mDrawerItems entry, using the row index as the item id.
     */
    public class DrawerAdapter extends BaseAdapter {

        /**
         * Holder for the row being bound; reassigned on each getView call, so it only refers to
         * the current row.
         */
        ViewHolder mViewHolder;


        public int getCount() {
            return mDrawerItems.size();
        }


        public Object getItem(int position) {
            return mDrawerItems.get(position);
        }


        public long getItemId(int position) {
            return position;
        }


        /**
         * On the first use of a row view it inflates the row and stores its two child views in a
         * ViewHolder on the row's tag, and recycled rows get that holder back from the tag; name
         * and icon are set on both paths so a recycled row never keeps the previous entry's text
         * or icon.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = mActivityBase.getLayoutInflater().inflate(R.layout.row_drawer_item_list, parent, false);
                mViewHolder.mTextViewName = (TextView) convertView.findViewById(R.id.row_drawer_item_list_textview_name);
                mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.row_drawer_item_list_imageview_icon);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            mViewHolder.mTextViewName.setText(mDrawerItems.get(position).getName());
            mViewHolder.mImageView.setImageResource(mDrawerItems.get(position).getImage());

            return convertView;
        }
    }

    /**
     * Fetches the dashboard summary off the UI thread and fills the tiles, label and logo image on
     * the UI thread when it returns.
     */
    public class DashBoardData extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // The progress dialog opens on the UI thread before the request and is dismissed in
            // onPostExecute when the fragment is still added, else in onDestroyView.
            mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
            mGetDashboard = new GetDashboard();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread, so it must not touch views; the empty GetDashboard from
            // onPreExecute goes in with TAGS.AGENT_ID, and the returned object, cast back,
            // replaces the field.
            mGetDashboard = (GetDashboard) mActivityBase.mPostParseGet.dashboard(mGetDashboard, TAGS.AGENT_ID);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Skipped entirely when the fragment is no longer attached, since getString and the
            // tile views need an attached fragment.
            if (isAdded()) {
                mActivityBase.dismissProgressDialog();

                // The error flags are read from the activity's shared mPostParseGet after the call
                // and checked in order: network error, other error, then a null result; only when
                // none applies is the message compared with TAGS.SUCCESS.
                if (mActivityBase.mPostParseGet.isNetError) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_internet), getString(R.string.OK));
                } else if (mActivityBase.mPostParseGet.isOtherError) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_response), getString(R.string.OK));
                } else if (mGetDashboard != null) {
                    if (mGetDashboard.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
                        // No due amount (the getter gives "0" for an empty one) means the tile
                        // shows the advance amount; any other due amount changes the label to due.
                        if (mGetDashboard.getDue_amount().equalsIgnoreCase("0")) {
                            // Example: a due amount of "0" shows the advance label with
                            // getAdvance_amount passed through the rupee_amount format, while a
                            // due amount of "250" shows the due label with "250" in that same
                            // format.
                            mTextViewAdvanceAmountLabel.setText(getString(R.string.advance_amount));
                            mTextViewAdvanceAmount.setText(getString(R.string.rupee_amount, mGetDashboard.getAdvance_amount()));
                        } else {
                            mTextViewAdvanceAmountLabel.setText(getString(R.string.due_amount));
                            mTextViewAdvanceAmount.setText(getString(R.string.rupee_amount, mGetDashboard.getDue_amount()));
                        }

                        mTextViewReadyForDelivery.setText(mGetDashboard.getReady_order());
                        mTextViewTotalOrder.setText(mGetDashboard.getTotal_order());
                        mTextViewDeliveredOrder.setText(mGetDashboard.getOrder_delivered());
                        mTextViewPendingOrder.setText(mGetDashboard.getPending_order());
                        mTextViewProcessingOrder.setText(mGetDashboard.getProcessing_order());

                        // centerCrop fills the icon view and icon_logo shows until the image
                        // arrives; passing the fragment to Glide.with ties the load to the
                        // fragment's lifecycle, so it stops when the fragment is destroyed.
                        RequestOptions options = new RequestOptions();
                        options.centerCrop().placeholder(R.drawable.icon_logo);
                        Glide.with(FragmentDashBoard.this).load(mGetDashboard.getImg_path()).apply(options).into(mImageViewIcon);
                    } else {
                        // A non-success response shows the server's message text itself in the
                        // alert.
                        mActivityBase.mCommonHelper.showAlert(mActivityBase, mGetDashboard
                                .getMessage(), getString(R.string.OK));
                    }
                } else {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.something_went_wrong), getString(R.string.OK));
                }
                super.onPostExecute(result);
            }
        }
    }


    /**
     * Fetches the item-code list off the UI thread and, on success with at least one item,
     * replaces the contents of the static TAGS.mGetItemCode holder.
     */
    public class GetItemList extends AsyncTask<Void, Void, Void> {

        /**
         * Request object created in onPreExecute and replaced by the parsed response in
         * doInBackground.
         */
        GetItemCode mGetItemCode;

        @Override
        protected void onPreExecute() {
            mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
            mGetItemCode = new GetItemCode();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the UI thread; the error flags on the same shared mPostParseGet are read
            // afterwards in onPostExecute.
            mGetItemCode = (GetItemCode) mActivityBase.mPostParseGet.itemCodeList(mGetItemCode);
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Error handling follows the same order as DashBoardData: network error, other error,
            // null result, then the message check.
            mActivityBase.dismissProgressDialog();

            if (mActivityBase.mPostParseGet.isNetError) {
                mActivityBase.mCommonHelper.showAlert(getActivity(),
                        getString(R.string.error_internet), getString(R.string.OK));
            } else if (mActivityBase.mPostParseGet.isOtherError) {
                mActivityBase.mCommonHelper.showAlert(getActivity(),
                        getString(R.string.error_response), getString(R.string.OK));
            } else if (mGetItemCode != null) {
                if (mGetItemCode.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
                    // A null or empty list leaves the shared holder untouched; otherwise its list
                    // is replaced by a new ArrayList that receives these items, so items from an
                    // earlier load are not kept alongside them.
                    if (mGetItemCode.getItems() != null && mGetItemCode.getItems().size() > 0) {
                        TAGS.mGetItemCode.items = new ArrayList<>();
                        TAGS.mGetItemCode.setMessage(mGetItemCode.getMessage());
                        TAGS.mGetItemCode.getItems().addAll(mGetItemCode.getItems());
                    }
                } else {
                    mActivityBase.mCommonHelper.showAlert(mActivityBase, mGetItemCode
                            .getMessage(), getString(R.string.OK));
                }
            } else {
                mActivityBase.mCommonHelper.showAlert(getActivity(),
                        getString(R.string.something_went_wrong), getString(R.string.OK));
            }
            super.onPostExecute(result);
        }
    }
}
