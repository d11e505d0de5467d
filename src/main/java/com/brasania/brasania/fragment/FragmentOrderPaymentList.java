/*
 * Shows an agent's order payments as summary amounts (total, remaining, advance) above a paged
 * list that grows as the user scrolls. Each time the view is created, a fresh GetPayment holder
 * and page window are set and PaymentSummary runs. When the summary finishes, it starts
 * PaymentList for the first window. Further pages come from the list's load-more callback, which
 * advances the window and runs PaymentList again. Each result is appended to mGetPayment's list,
 * which PaymentAdapter reads directly, and both tasks touch views only while the fragment is still
 * added.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.costum.android.widget.LoadMoreListView;
import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetPayment;
import com.brasania.brasania.vo.GetPaymentSummary;
import com.brasania.brasania.vo.ViewHolder;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FragmentOrderPaymentList extends Fragment {

    /**
     * Set in onCreate. It supplies the action bar, progress dialog, the parser mPostParseGet with
     * its error flags, and the alert helper.
     */
    private ActivityBase mActivityBase;
    private View mViewFragment;
    private TextView mTextViewTotalAmount, mTextViewRemainingAmount, mTextViewAdvanceAmount;
    private LoadMoreListView mListViewOrder;
    private PaymentAdapter mOrderAdapter;
    /**
     * Holds every payment row loaded so far. Pages are appended to its list and the adapter reads
     * that list by position, so it must be non-null before the adapter is used.
     */
    private GetPayment mGetPayment;
    /**
     * Request window and page number: page n asks for rows (n-1)*25+1 to n*25, so page 2 is rows
     * 26 to 50.
     */
    private int mIntStartPage = 1, mIntEndPage = 25,currentPageCount=1,pageSize=25;
    /**
     * True while a load-more request runs; it suppresses the progress dialog and error alerts for
     * that request.
     */
    private boolean isLoadMore=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be an ActivityBase, because every helper this fragment uses comes from it.
        mActivityBase = (ActivityBase) getActivity();
    }

    @SuppressWarnings("WeakerAccess")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityBase.getmActionBar().setTitle(getString(R.string.order_payment));
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts from an empty holder and page 1 (rows 1 to 25) each time, so a recreated view
        // reloads from the start instead of appending to old rows.
        mGetPayment = new GetPayment(); resetCounterToDefault();
        // A load-more that ended after the view was gone left isLoadMore set; this is a first load.
        isLoadMore = false;
        mGetPayment.payment_list = new ArrayList<>();
        // The first list request is started from this task's onPostExecute, not here.
        new PaymentSummary().execute();

        mActivityBase.hideKeyboard();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.payment_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                mActivityBase.finishFragmentOrActivity();
                break;

            case R.id.action_add:
                mActivityBase.replaceFragment(new FragmentAddPayment(), true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;
        }
        // Returning false lets the menu event continue to other handlers even after home or add
        // was handled.
        return false;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        mViewFragment = inflater.inflate(R.layout.fragment_order_payment_list, null);

        mTextViewTotalAmount = (TextView) mViewFragment.findViewById(R.id.fragment_order_payment_list_textview_total_amount);

        mTextViewRemainingAmount = (TextView) mViewFragment.findViewById(R.id.fragment_order_payment_list_textview_remaining_amount);

        mTextViewAdvanceAmount = (TextView) mViewFragment.findViewById(R.id.fragment_order_payment_list_textview_advance_amount);

        mListViewOrder = (LoadMoreListView) mViewFragment.findViewById(R.id.fragment_order_payment_list_listview);
        mListViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        mListViewOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Do the work to load more items at the end of list
                // here
                isLoadMore = true;
                // Advances the window by one page, so 1–25 becomes 26–50; PaymentList rolls it
                // back if that page fails.
                currentPageCount++;
                mIntStartPage = mIntStartPage + pageSize;
                mIntEndPage = mIntEndPage + pageSize ;
                new PaymentList().execute();
            }
        });

        // When the view is rebuilt while rows are already held, the existing adapter is attached
        // to the new list view.
        if (mGetPayment != null && mGetPayment.getPayment_list() != null
                && mGetPayment.getPayment_list().size() > 0) {
            refreshAdapter();
        }

        return mViewFragment;
    }
    /**
     * Steps the window back one page after a failed request, once currentPageCount has already
     * been decremented. A failed page 2 leaves count 1, so 26–50 returns to 1–25. A failed first
     * page leaves count 0, which falls to the defaults: page 1, rows 1 to 25.
     */
    private void resetCounter(){
        if(currentPageCount < 1)
            resetCounterToDefault();
        else {
            mIntStartPage = mIntStartPage - pageSize;
            mIntEndPage = mIntEndPage - pageSize;
        }
    }
    private void resetCounterToDefault() {
        currentPageCount = 1; mIntStartPage = 1; mIntEndPage = pageSize;
    }
    @SuppressWarnings("ConstantConditions")
    @SuppressLint("NewApi")
    public class PaymentSummary extends AsyncTask<Void, Void, Void> {
        private GetPaymentSummary mGetPaymentSummary;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            mGetPaymentSummary = new GetPaymentSummary();
            // The parser fills and returns the object it is given; its error flags are read
            // afterwards in onPostExecute.
            mGetPaymentSummary = (GetPaymentSummary) mActivityBase.mPostParseGet.paymentSummary(
                    mGetPaymentSummary, TAGS.AGENT_ID);
            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void result) {

            if (isAdded()) {
                mActivityBase.dismissProgressDialog();

                // The list request starts whether or not the summary call succeeded.
                new PaymentList().execute();

                if (!mActivityBase.mPostParseGet.isNetError
                        && !mActivityBase.mPostParseGet.isOtherError
                        && mGetPaymentSummary!=null)
                {
                    mTextViewTotalAmount.setText(mGetPaymentSummary.getTotalcost());
                    mTextViewRemainingAmount.setText(mGetPaymentSummary.getDuepay());
                    mTextViewAdvanceAmount.setText(mGetPaymentSummary.getAdvpay());
                }
                super.onPostExecute(result);
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    @SuppressLint("NewApi")
    public class PaymentList extends AsyncTask<Void, Void, Void> {
        private GetPayment mGetPaymentTemp;

        @Override
        protected void onPreExecute() {
            // Load-more requests show no blocking dialog.
            if(!isLoadMore)
                mActivityBase.showProgressDialog(getString(R.string.wait),
                        getString(R.string.loading));
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            mGetPaymentTemp = new GetPayment();
            mGetPaymentTemp = (GetPayment) mActivityBase.mPostParseGet.orderPaymentList(
                    mGetPaymentTemp, TAGS.AGENT_ID, mIntStartPage + "", mIntEndPage + "");
            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void result) {

            if (isAdded()) {
                if(!isLoadMore)
                    mActivityBase.dismissProgressDialog();
                // Ends the list's loading state on every outcome, so a later scroll can request
                // the next page.
                mListViewOrder.onLoadMoreComplete();
                // Alerts are shown only for a first load. During load-more, a network or other
                // error falls through to the response checks below.
                if (mActivityBase.mPostParseGet.isNetError && !isLoadMore) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_internet), getString(R.string.OK));
                } else if (mActivityBase.mPostParseGet.isOtherError && !isLoadMore) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_response), getString(R.string.OK));
                } else {
                    if (mGetPaymentTemp != null) {
                        if (mGetPaymentTemp.getMessage()
                                .equalsIgnoreCase(TAGS.SUCCESS)) {
                            if (mGetPaymentTemp.getPayment_list() != null
                                    && mGetPaymentTemp.getPayment_list().size() > 0) {
                                mGetPayment.setMessage(mGetPaymentTemp.getMessage());
                                // Rows are appended, not replaced, so mGetPayment accumulates
                                // every page loaded.
                                mGetPayment.getPayment_list().addAll(mGetPaymentTemp.getPayment_list());
                                // Page 1 attaches the adapter through refreshAdapter; later pages
                                // only notify the adapter that is already attached.
                                if(currentPageCount>1) {
                                    mOrderAdapter.notifyDataSetChanged();
                                }
                                else {
                                    refreshAdapter();
                                }
                            }
                        }else
                        {
                            // A non-success message undoes the page advance, so a failed load-more
                            // for 26–50 returns to page 1, rows 1 to 25.
                            currentPageCount--; resetCounter();
                            if(!isLoadMore)
                                mActivityBase.mCommonHelper.showAlert(mActivityBase,
                                        mGetPaymentTemp.getMessage(), getString(R.string.OK));
                        }
                    } else {
                        // A null response is treated as a failure: the page number and window are
                        // rolled back before any alert.
                        currentPageCount--; resetCounter();
                        if(!isLoadMore)
                            mActivityBase.mCommonHelper.showAlert(getActivity(),
                                    getString(R.string.something_went_wrong), getString(R.string.OK));
                    }
                }
                // Cleared after every handled response, so the next request counts as a first load
                // unless the scroll listener sets it again.
                isLoadMore = false;
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Creates the adapter once and reuses it. Setting it again attaches it to the current list
     * view after that view is recreated.
     */
    private void refreshAdapter() {
        if (mOrderAdapter == null) {
            mOrderAdapter = new PaymentAdapter();
        }
        mListViewOrder.setAdapter(mOrderAdapter);
    }

    /**
     * Binds each payment in mGetPayment's list to a row showing date, amount and comment. It reads
     * the shared list directly, so appended pages appear once notifyDataSetChanged is called.
     */
    public class PaymentAdapter extends BaseAdapter {

        /**
         * Holds the holder of the row being bound; each getView call overwrites it before use.
         */
        ViewHolder mViewHolder;

        @Override
        public int getCount() {
            return mGetPayment.getPayment_list().size();
        }

        @Override
        public Object getItem(int position) {
            return mGetPayment.getPayment_list().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"InflateParams", "SetTextI18n"})
        @SuppressWarnings("ConstantConditions")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its holder in its tag, so its child views are looked
            // up only when the row is first inflated.
            if (convertView == null) {
                mViewHolder = new ViewHolder();

                convertView = mActivityBase.getLayoutInflater().inflate(
                        R.layout.row_order_payment_list, parent, false);
                mViewHolder.mTextViewDate = (TextView) convertView
                        .findViewById(R.id.row_order_payment_list_textview_payment_date);
                mViewHolder.mTextViewPrice = (TextView) convertView
                        .findViewById(R.id.row_order_payment_list_textview_amount);
                mViewHolder.mTextViewDesc = (TextView) convertView
                        .findViewById(R.id.row_order_payment_list_textview_comment);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            // Items are cast to GetPaymentDetails, so the list must hold only that type.
            GetPayment.GetPaymentDetails mGetPaymentDetails = (GetPayment.GetPaymentDetails) mGetPayment
                    .getPayment_list().get(position);


            mViewHolder.mTextViewDate.setText(mGetPaymentDetails.getPayment_date());
            mViewHolder.mTextViewPrice.setText(mGetPaymentDetails.getPayment_amt());
            mViewHolder.mTextViewDesc.setText(mGetPaymentDetails.getComment());

            // Even positions such as 0 and 2 get medium_blue and odd positions get light_blue. The
            // colour is set on every call because a recycled row keeps the colour from its
            // previous position.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.medium_blue));
            } else {
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.light_blue));
            }

            return convertView;
        }

    }
}
