/*
 * Shows a paged, searchable list of orders fetched from the server, and opens a detail or filter
 * screen from it. Search text, item code and status come from the fragment arguments, the
 * SearchView or a FilterDataEvent on the activity's event bus, and are stored in fields. The
 * OrderManager task reads those fields with the current row window, then appends the returned rows
 * to mGetSearchOrder, which OrderAdapter renders. Scrolling to the end moves the window forward by
 * pageSize, and a failed or empty-result page moves it back.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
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
import com.brasania.brasania.listener.FilterDataEvent;
import com.brasania.brasania.vo.GetSearchOrder;
import com.brasania.brasania.vo.ViewHolder;

import java.util.ArrayList;
import java.util.Comparator;

@SuppressLint("NewApi")
public class FragmentOrderManagerList extends Fragment {

    /**
     * Cast from the host activity in onCreate; supplies the action bar, dialogs, alerts, the event
     * bus and the network helper used throughout.
     */
    private ActivityBase mActivityBase;
    private OrderAdapter mOrderAdapter;
    private View mViewFragment;
    /**
     * Row window sent to the server, 1 to 25 at first; each load-more shifts both ends by
     * pageSize, so the second page asks for 26 to 50.
     */
    private int mIntStartPage = 1;
    private int mIntEndPage = 25;
    /**
     * 1 for the first page; onPostExecute uses it to choose between attaching the adapter and only
     * notifying it.
     */
    private int currentPageCount = 1;
    private int pageSize = 25;

    /**
     * Accumulates every page loaded so far; the adapter reads its list through this field, so
     * replacing the object changes what the list shows.
     */
    private GetSearchOrder mGetSearchOrder;
    private LoadMoreListView mListViewOrder;
    private String mStringItemCode = "", mStringStatus = "";
    private SearchView searchView;
    private String mStringSearchKey = "";
    /**
     * Filter choices kept so the filter screen can be reopened with the same selections.
     */
    private int itemCodeIndexSelected = 0;
    private int itemStatusIndexSelected = 0;

    // Treats orders with the same order number as equal
    Comparator<GetSearchOrder.GetOrderDetails> mComparator = new Comparator<GetSearchOrder.GetOrderDetails>() {
        @Override
        public int compare(GetSearchOrder.GetOrderDetails lhs, GetSearchOrder.GetOrderDetails rhs) {
            return lhs.getOrder_no().equalsIgnoreCase(rhs.getOrder_no()) ? 0 : -1;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityBase = (ActivityBase) getActivity();
        Bundle mBundle = getArguments();
        // A search key passed in arguments pre-fills the SearchView in onCreateOptionsMenu and is
        // used by the first fetch.
        if (mBundle != null && mBundle.containsKey(TAGS.INTENT_SEARCH_KEY)) {
            mStringSearchKey = mBundle.getString(TAGS.INTENT_SEARCH_KEY);
        }
        // Registration lets onEvent receive filter results; it is undone in onDestroy.
        mActivityBase.mEventBus.register(this);
    }

    /**
     * Stores the new filter and restarts paging: with the count at 0, resetCounter falls back to
     * the defaults (page 1, rows 1 to 25). It starts no fetch itself; the next load, such as the
     * one onViewCreated starts, uses these values.
     */
    public void onEvent(FilterDataEvent event) {
        currentPageCount = 0;
        resetCounter();
        mGetSearchOrder = new GetSearchOrder();
        mGetSearchOrder.order_details = new ArrayList<>();
        mGetSearchOrder.order_details.removeAll(mGetSearchOrder.getOrder_details());
        mStringSearchKey = event.getSearchKey();
        mStringItemCode = event.getItemCode();
        mStringStatus = event.getStatus();
        itemCodeIndexSelected = event.getItemCodeIndex();
        itemStatusIndexSelected = event.getItemStatusIndex();
    }

    @Override
    public void onDestroy() {
        mActivityBase.mEventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityBase.getmActionBar().setTitle(getString(R.string.order_manager));
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
        // The list is rebuilt from scratch each time the view is created, so returning to this
        // screen reloads page 1 rather than keeping earlier pages.
        mGetSearchOrder = new GetSearchOrder();
        mGetSearchOrder.order_details = new ArrayList<>();
        mActivityBase.hideKeyboard();
        resetCounterToDefault();
        // A load-more that ended after the view was gone left isLoadMore set; this is a first load.
        isLoadMore = false;
        new OrderManager().execute();
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.order_manager_menu, menu);
        // Locate MenuItem with SearchView
        MenuItem searchItem = menu.findItem(R.id.menu_search);

        // Get the SearchView
        searchView = (SearchView) searchItem.getActionView();

        // Only a non-empty saved key expands the SearchView, so returning from the filter keeps
        // the query visible.
        if (!mStringSearchKey.equalsIgnoreCase("")) {
            searchView.setQuery(mStringSearchKey, false);
            searchView.setIconified(false);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                searchView.clearFocus();
                // A new query restarts at page 1; the current rows are emptied and the adapter
                // detached so old results are not shown while the fetch runs.
                mStringSearchKey = s;
                resetCounterToDefault();
                if (mGetSearchOrder != null && mGetSearchOrder.getOrder_details() != null
                        && mGetSearchOrder.getOrder_details().size() > 0) {
                    mGetSearchOrder.setMessage("");
                    mGetSearchOrder.getOrder_details().removeAll(mGetSearchOrder.getOrder_details());
                    mListViewOrder.setAdapter(null);
                }
                new OrderManager().execute();

                // Returning false lets the SearchView also carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // This listens to when the SearchView collapses
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {
                // Closing the search clears the key and reloads the unfiltered first page the same
                // way a submit does.
                mStringSearchKey = "";
                resetCounterToDefault();
                if (mGetSearchOrder != null && mGetSearchOrder.getOrder_details() != null
                        && mGetSearchOrder.getOrder_details().size() > 0) {
                    mGetSearchOrder.setMessage("");
                    mGetSearchOrder.getOrder_details().removeAll(mGetSearchOrder.getOrder_details());
                    mListViewOrder.setAdapter(null);
                }
                new OrderManager().execute();

                // Returning false keeps the SearchView's default clearing and collapsing of the
                // field.
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                mActivityBase.finishFragmentOrActivity();
                break;
            case R.id.action_filter:
                FragmentOrderManagerFilter mFragmentOrderManagerFilter = new FragmentOrderManagerFilter();
                Bundle mBundle = new Bundle();
                // The filter screen receives the current search key and selection indexes; its
                // result comes back through onEvent.
                mBundle.putString(TAGS.INTENT_SEARCH_KEY, mStringSearchKey);
                mBundle.putInt(TAGS.INTENT_ITEMCODE_INDEX, itemCodeIndexSelected);
                mBundle.putInt(TAGS.INTENT_ITEMSTATUS_INDEX, itemStatusIndexSelected);
                mFragmentOrderManagerFilter.setArguments(mBundle);
                mActivityBase.replaceFragment(mFragmentOrderManagerFilter, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                break;
        }

        // Returning false for every item leaves other menu handlers free to see the selection.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewFragment = inflater.inflate(R.layout.fragment_order_manager_list, null);

        mListViewOrder = (LoadMoreListView) mViewFragment.findViewById(R.id.fragment_order_manager_list_listview);

        mListViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FragmentOrderManagerDetail mFragmentOrderManagerDetail = new FragmentOrderManagerDetail();
                Bundle mBundle = new Bundle();
                // The clicked position indexes the same list the adapter shows; the element is
                // cast to Parcelable to pass it to the detail screen.
                mBundle.putParcelable(TAGS.INTENT_OBJECT,
                        (Parcelable) mGetSearchOrder.getOrder_details().get(position));
                mFragmentOrderManagerDetail.setArguments(mBundle);
                mActivityBase.replaceFragment(mFragmentOrderManagerDetail, true,
                        FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mListViewOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Do the work to load more items at the end of list

                isLoadMore = true;
                currentPageCount += 1;
                // Advances the window by one page before fetching, such as rows 26 to 50 after the
                // first page; onPostExecute rolls it back if the page fails.
                mIntStartPage = mIntStartPage + pageSize;
                mIntEndPage = mIntEndPage + pageSize;
                new OrderManager().execute();
            }
        });

        // When the view is recreated with rows still held, the list is reattached at once instead
        // of waiting for a fetch.
        if (mGetSearchOrder != null && mGetSearchOrder.getOrder_details() != null
                && mGetSearchOrder.getOrder_details().size() > 0) {
            refreshAdapter();
        }

        return mViewFragment;
    }

    /**
     * True only while a load-more request is in flight; it suppresses the progress dialog and user
     * alerts and is cleared at the end of onPostExecute.
     */
    private boolean isLoadMore = false;

    public class OrderManager extends AsyncTask<Void, Void, Void> {
        /**
         * Holds only the latest page; it is merged into mGetSearchOrder on the main thread in
         * onPostExecute.
         */
        private GetSearchOrder mGetSearchOrderTemp;

        @Override
        protected void onPreExecute() {
            if (!isLoadMore) {
                mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
            }

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            mGetSearchOrderTemp = new GetSearchOrder();
            {
                // Reads the search key, window bounds, status and item code from the fragment
                // fields at run time, sending the bounds as strings such as "26" and "50".
                mGetSearchOrderTemp = (GetSearchOrder) mActivityBase.mPostParseGet.searchOrder(mGetSearchOrderTemp,
                        TAGS.AGENT_ID, mStringSearchKey, "" + mIntStartPage, "" + mIntEndPage, mStringStatus,
                        mStringItemCode);
            }

            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            // Skips all UI work when the fragment is no longer attached, since getString and the
            // views need a live fragment.
            if (isAdded()) {
                if (!isLoadMore) {
                    mActivityBase.dismissProgressDialog();
                }
                // Tells the list its loading footer can finish, whether or not the page succeeded.
                mListViewOrder.onLoadMoreComplete();
                // Network and response errors are reported only for a first or search load; during
                // load-more they fall through to the checks below.
                if (mActivityBase.mPostParseGet.isNetError && !isLoadMore) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_internet),
                            getString(R.string.OK));
                } else if (mActivityBase.mPostParseGet.isOtherError && !isLoadMore) {
                    mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_response),
                            getString(R.string.OK));
                } else if (mGetSearchOrderTemp != null) {
                    if (mGetSearchOrderTemp.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
                        // A success with no rows changes neither the list nor the paging counters,
                        // and shows no alert.
                        if (mGetSearchOrderTemp.getOrder_details() != null
                                && mGetSearchOrderTemp.getOrder_details().size() > 0) {
                            mGetSearchOrder.setMessage(mGetSearchOrderTemp.getMessage());
                            mGetSearchOrder.getOrder_details().addAll(mGetSearchOrderTemp.getOrder_details());
                            // Later pages only need a notify because the adapter is already
                            // attached; page 1 may follow a search that detached it, so it is
                            // attached again.
                            if (currentPageCount > 1) {
                                mOrderAdapter.notifyDataSetChanged();
                            } else {
                                refreshAdapter();
                            }
                        }
                    } else {
                        // Undo the page step: after a failed second page the count returns to 1
                        // and the window to rows 1 to 25; after a failed first page the count
                        // drops to 0 and resetCounter restores the defaults.
                        currentPageCount--;
                        resetCounter();
                        if (!isLoadMore) {
                            mActivityBase.mCommonHelper.showAlert(mActivityBase, getString(R.string.no_record_found),
                                    getString(R.string.OK));
                        }
                    }
                } else {
                    currentPageCount--;
                    resetCounter();
                    if (!isLoadMore) {
                        mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.something_went_wrong),
                                getString(R.string.OK));
                    }
                }
                isLoadMore = false;
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Moves the window back one page, or restores the defaults when the count has dropped below 1,
     * so the window never starts before row 1.
     */
    private void resetCounter() {
        if (currentPageCount < 1) {
            resetCounterToDefault();
        } else {
            mIntStartPage = mIntStartPage - pageSize;
            mIntEndPage = mIntEndPage - pageSize;
        }
    }

    /**
     * Page 1 always covers rows 1 to pageSize.
     */
    private void resetCounterToDefault() {
        currentPageCount = 1;
        mIntStartPage = 1;
        mIntEndPage = pageSize;
    }

    private void refreshAdapter() {
        // One adapter instance is reused for the fragment's lifetime; it needs no list of its own
        // because it reads mGetSearchOrder on every call.
        if (mOrderAdapter == null) {
            mOrderAdapter = new OrderAdapter();
        }
        mListViewOrder.setAdapter(mOrderAdapter);
    }

    public class OrderAdapter extends BaseAdapter {
        ViewHolder mViewHolder;

        @Override
        public int getCount() {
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
            // A new row layout is inflated only when no recycled view is offered; its TextViews
            // are cached in a ViewHolder tag to skip the lookups next time.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = mActivityBase.getLayoutInflater().inflate(R.layout.row_order_manager_list, parent, false);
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

            GetSearchOrder.GetOrderDetails mGetOrderDetails = (GetSearchOrder.GetOrderDetails) mGetSearchOrder
                    .getOrder_details().get(position);

            // Rows alternate two background colours by position: even rows medium blue, odd rows
            // light blue.
            if (position % 2 == 0) {
                convertView.setBackgroundColor(getResources().getColor(R.color.medium_blue));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.light_blue));
            }

            mViewHolder.mTextViewName.setText(mGetOrderDetails.getOrder_no());
            mViewHolder.mTextViewDate.setText(mGetOrderDetails.getOrder_date());
            mViewHolder.mTextViewDesc.setText(mGetOrderDetails.getItem_type());
            mViewHolder.mTextViewPrice.setText(mGetOrderDetails.getStatus_title());

            // The status label gets a dark blue badge for delivered orders and an orange one for
            // every other status.
            if (mGetOrderDetails.getStatus().equalsIgnoreCase(TAGS.DELIVERED)) {
                mViewHolder.mTextViewPrice.setBackgroundResource(R.drawable.dark_blue_rounded_corner);
            } else {
                mViewHolder.mTextViewPrice.setBackgroundResource(R.drawable.orange_rounded_corner);
            }

            return convertView;
        }

    }

}
