/*
 * Shows the orders that match one status string, read from the fragment arguments, in a list that
 * fetches further ranges of 25 as the user scrolls to its end. Each fetch runs in an OrderManager
 * task. The task calls the activity's searchOrder with the current start and end bounds, then
 * appends any rows to the shared mGetSearchOrder list that OrderAdapter reads. A load-more moves
 * the bounds forward before fetching, and a failed or empty-message reply moves them back through
 * resetCounter. Tapping a row passes that order to FragmentOrderManagerDetail.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.brasania.brasania.vo.GetSearchOrder;
import com.brasania.brasania.vo.GetSearchOrder.GetOrderDetails;
import com.brasania.brasania.vo.ViewHolder;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Lists the orders with a given status, loading further pages as the list is scrolled.
 */
@SuppressLint("NewApi")
public class FragmentOrderManagerListByStatus extends Fragment {

    private View mViewFragment;
    private ActivityBase mActivityBase;
    private LoadMoreListView mListViewOrder;
    private GetSearchOrder mGetSearchOrder;
    private OrderAdapter mOrderAdapter;

    /**
     * Start and end bounds sent to searchOrder; each load-more shifts both by pageSize, so the
     * ranges go 1–25, then 26–50, then 51–75.
     */
    private int mIntStartPage = 1, mIntEndPage = 25;
    /**
     * currentPageCount tells a first page, which sets the adapter, apart from a later page, which
     * only notifies it.
     */
    private int currentPageCount = 1, pageSize = 25;
    /**
     * The status filter passed to searchOrder; it stays empty when the argument is absent.
     */
    private String mStringStatus = "";
    /**
     * Set only by the scroll listener; while it is true, the task shows no progress dialog and no
     * alerts.
     */
    private boolean isLoadMore = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be an ActivityBase, or this cast throws.
        mActivityBase = (ActivityBase) getActivity();
        Bundle mBundle = getArguments();
        if (mBundle != null)
            if (mBundle.containsKey(TAGS.INTENT_ITEMSTATUS_INDEX))
                mStringStatus = mBundle.getString(TAGS.INTENT_ITEMSTATUS_INDEX);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityBase.getmActionBar().setTitle(getString(R.string.order_manager));
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
        // A new list replaces any rows held from an earlier view, and the counters restart, so
        // page 1 is fetched again instead of being appended twice.
        mGetSearchOrder = new GetSearchOrder();
        mGetSearchOrder.order_details = new ArrayList<GetOrderDetails>();
        mActivityBase.hideKeyboard();
        resetCounterToDefault();
        // A load-more that ended after the view was gone left isLoadMore set; this is a first load.
        isLoadMore = false;
        new OrderManager().execute();
        // Needed so the toolbar's home arrow reaches onOptionsItemSelected.
        setHasOptionsMenu(true);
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
                // The home arrow closes this screen through the activity.
                mActivityBase.finishFragmentOrActivity();
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mViewFragment = inflater.inflate(R.layout.fragment_order_manager_list,
                null);
        mListViewOrder = (LoadMoreListView) mViewFragment
                .findViewById(R.id.fragment_order_manager_list_listview);

        mListViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                FragmentOrderManagerDetail mFragmentOrderManagerDetail = new FragmentOrderManagerDetail();
                Bundle mBundle = new Bundle();
                // The position indexes straight into the shared list; each GetOrderDetails must be
                // Parcelable or this cast fails.
                mBundle.putParcelable(TAGS.INTENT_OBJECT,
                        (Parcelable) mGetSearchOrder.getOrder_details().get(position));
                mFragmentOrderManagerDetail.setArguments(mBundle);
                mActivityBase.replaceFragment(mFragmentOrderManagerDetail, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mListViewOrder
                .setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    public void onLoadMore() {

                        // The window moves forward before the fetch, for example from 1–25 to
                        // 26–50. If the reply fails, onPostExecute steps it back.
                        isLoadMore = true;
                        currentPageCount++;
                        mIntStartPage = mIntStartPage + pageSize;
                        mIntEndPage = mIntEndPage + pageSize;
                        new OrderManager().execute();
                    }
                });

        // Reattaches the adapter when rows are already held as the view is rebuilt.
        if (mGetSearchOrder != null && mGetSearchOrder.getOrder_details() != null
                && mGetSearchOrder.getOrder_details().size() > 0) {
            refreshAdapter();
        }
        return mViewFragment;
    }

    /**
     * Undoes one window advance and expects currentPageCount to be decremented already. A failed
     * page 2 takes the count from 2 to 1 and the range from 26–50 back to 1–25. A failed first
     * load takes the count from 1 to 0, so the defaults are restored instead of giving the range
     * −24 to 0.
     */
    private void resetCounter() {
        if (currentPageCount < 1)
            resetCounterToDefault();
        else {
            mIntStartPage = mIntStartPage - pageSize;
            mIntEndPage = mIntEndPage - pageSize;
        }
    }

    /**
     * The first-page state: count 1 and range 1 to pageSize.
     */
    private void resetCounterToDefault() {
        currentPageCount = 1;
        mIntStartPage = 1;
        mIntEndPage = pageSize;
    }

    /**
     * The adapter is created once; setting it again makes the list redraw from the top.
     */
    private void refreshAdapter() {
        if (mOrderAdapter == null) {
            mOrderAdapter = new OrderAdapter();
        }
        mListViewOrder.setAdapter(mOrderAdapter);
    }

    /**
     * Loads one page of orders for the current status.
     */
    public class OrderManager extends AsyncTask<Void, Void, Void> {

        /**
         * The reply of this one call, filled in the background and read in onPostExecute.
         */
        private GetSearchOrder mGetSearchOrderTemp;

        @Override
        protected void onPreExecute() {
            // Only a first load blocks the screen with a dialog; a load-more relies on the list
            // footer.
            if (!isLoadMore) {
                mActivityBase.showProgressDialog(getString(R.string.wait),
                        getString(R.string.loading));
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            mGetSearchOrderTemp = new GetSearchOrder();
            // Error state is not returned but left in the isNetError and isOtherError flags on
            // mPostParseGet, which onPostExecute reads.
            mGetSearchOrderTemp = (GetSearchOrder) mActivityBase.mPostParseGet
                    .searchOrder(mGetSearchOrderTemp,
                            TAGS.AGENT_ID, "", mIntStartPage + "", mIntEndPage + "", mStringStatus, "");
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {

            // Views and resources are touched only while the fragment is attached. A detached
            // fragment skips everything, including clearing isLoadMore.
            if (isAdded()) {

                if (!isLoadMore)
                    mActivityBase.dismissProgressDialog();

                // Stops the footer spinner in every attached case, so further load-more events can
                // fire.
                mListViewOrder.onLoadMoreComplete();
                // During a load-more the error flags are not acted on here, and the outcome is
                // decided by mGetSearchOrderTemp alone.
                if (mActivityBase.mPostParseGet.isNetError && !isLoadMore) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_internet),
                            getString(R.string.OK));
                } else if (mActivityBase.mPostParseGet.isOtherError
                        && !isLoadMore) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(),
                            getString(R.string.error_response),
                            getString(R.string.OK));
                } else if (mGetSearchOrderTemp != null) {
                    // A reply counts as success only when its message equals TAGS.SUCCESS,
                    // ignoring case. A success with no rows changes nothing and leaves the range
                    // advanced.
                    if (mGetSearchOrderTemp.getMessage().equalsIgnoreCase(
                            TAGS.SUCCESS)) {
                        if (mGetSearchOrderTemp.getOrder_details() != null
                                && mGetSearchOrderTemp.getOrder_details().size() > 0) {
                            mGetSearchOrder.setMessage(mGetSearchOrderTemp.getMessage());
                            // Rows are appended, so the list grows page by page in fetch order.
                            mGetSearchOrder.getOrder_details().addAll(mGetSearchOrderTemp.getOrder_details());
                            if (currentPageCount > 1) {
                                // Call non-refreshView Method
                                mOrderAdapter.notifyDataSetChanged();
                            } else {
                                // Call Refresh View method
                                refreshAdapter();
                            }
                        }
                    } else {
                        // A non-success message undoes the advance made for this fetch.
                        currentPageCount--;
                        resetCounter();
                        if (!isLoadMore) {
                            mActivityBase.mCommonHelper.showAlert(
                                    mActivityBase,
                                    getString(R.string.no_record_found),
                                    getString(R.string.OK));
                        }
                    }
                } else {
                    // A null reply is rolled back in the same way, with a different alert.
                    currentPageCount--;
                    resetCounter();
                    if (!isLoadMore) {
                        mActivityBase.mCommonHelper.showAlert(
                                getActivity(),
                                getString(R.string.something_went_wrong),
                                getString(R.string.OK));
                    }
                }
                // Cleared so the next fetch is judged by its own trigger.
                isLoadMore = false;
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Returns 0 when the order numbers match, ignoring case, and −1 for every other pair.
     */
    Comparator<GetOrderDetails> mComparator = new Comparator<GetOrderDetails>() {
        @Override
        public int compare(GetOrderDetails lhs, GetOrderDetails rhs) {

            return lhs.getOrder_no().equalsIgnoreCase(rhs.getOrder_no()) ? 0 : -1;
        }
    };

    /**
     * Shows one row per order with its number, date, item type and status.
     */
    public class OrderAdapter extends BaseAdapter {

        /**
         * Holder for the row currently being bound; it is reused through the view tag.
         */
        ViewHolder mViewHolder;

        @Override
        public int getCount() {
            // Reads the fragment's field on each call, so the count follows the list when
            // onViewCreated replaces it.
            return mGetSearchOrder.getOrder_details().size();
        }

        @Override
        public Object getItem(int position) {
            return mGetSearchOrder.getOrder_details().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row already carries its holder in its tag; only a new row is inflated and
            // looked up.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = mActivityBase.getLayoutInflater().inflate(
                        R.layout.row_order_manager_list, parent, false);
                mViewHolder.mTextViewName = (TextView) convertView
                        .findViewById(R.id.row_order_manager_list_textview_order_name);
                mViewHolder.mTextViewDate = (TextView) convertView
                        .findViewById(R.id.row_order_manager_list_textview_date);
                mViewHolder.mTextViewDesc = (TextView) convertView
                        .findViewById(R.id.row_order_manager_list_textview_description);
                mViewHolder.mTextViewPrice = (TextView) convertView
                        .findViewById(R.id.row_order_manager_list_textview_amount);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            GetOrderDetails mGetOrderDetails = (GetOrderDetails) mGetSearchOrder
                    .getOrder_details().get(position);

            // Rows alternate colour: position 0 is medium blue, 1 is light blue, 2 is medium blue
            // again.
            if (position % 2 == 0)
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.medium_blue));
            else
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.light_blue));

            mViewHolder.mTextViewName.setText(mGetOrderDetails
                    .getOrder_no());
            mViewHolder.mTextViewDate.setText(mGetOrderDetails
                    .getOrder_date());
            mViewHolder.mTextViewDesc.setText(mGetOrderDetails.getItem_type());
            // The view named for price shows the order's status title.
            mViewHolder.mTextViewPrice.setText(mGetOrderDetails.getStatus_title());

            // Only the DELIVERED status, compared ignoring case, gets the dark blue background;
            // every other status gets orange.
            if (mGetOrderDetails.getStatus().equalsIgnoreCase(TAGS.DELIVERED))
                mViewHolder.mTextViewPrice
                        .setBackgroundResource(R.drawable.dark_blue_rounded_corner);
            else
                mViewHolder.mTextViewPrice
                        .setBackgroundResource(R.drawable.orange_rounded_corner);

            return convertView;
        }

    }

}
