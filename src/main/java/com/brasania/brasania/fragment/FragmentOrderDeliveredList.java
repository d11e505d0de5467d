/*
 * Shows a paged list of delivered orders and opens a detail screen for a tapped row. One growing
 * list in mGetOrderDelivered is filled by OrderManager in the background and read directly by
 * DeliveredOrderAdapter for every row. Paging state lives in currentPageCount and the start and
 * end bounds. onViewCreated resets them and fetches the first page, each load-more callback
 * advances them by pageSize before fetching, and a failed page rolls them back. isLoadMore tells
 * the task whether to show the progress dialog and alerts, and it is cleared once a result is
 * handled.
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
import com.brasania.brasania.vo.GetOrderDelivered;
import com.brasania.brasania.vo.ViewHolder;

import java.util.ArrayList;

/**
 * @description <h1>Order Delivered list fragment.</h1>
 * 
 */

@SuppressLint("NewApi")
public class FragmentOrderDeliveredList extends Fragment {
	private ActivityBase mActivityBase;
	private View mViewFragment;
	private DeliveredOrderAdapter mOrderAdapter;
	private LoadMoreListView mListViewOrder;
	private GetOrderDelivered mGetOrderDelivered;
	/**
	 * Bounds of the requested range, sent as strings. The first page asks for 1..25, and each
	 * load-more shifts both by pageSize, so page 2 asks for 26..50.
	 */
	private int mIntStartPage = 1, mIntEndPage = 25;
	/**
	 * Number of the page last requested, counting from 1. Above 1 it means new rows are added to
	 * an adapter already set instead of setting one.
	 */
	private int currentPageCount = 1;
	private int pageSize = 25;
	private boolean isLoadMore = false; // this variable is to show that the
	// request is for scrolling the order list

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the host activity to be an ActivityBase, since every toolbar, dialog
		// and network call below goes through it.
		mActivityBase = (ActivityBase) getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mActivityBase.getmActionBar().setTitle(getString(R.string.order_delivered_list));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		// A fresh empty list is built each time the view is created, so a returning view fetches
		// again from page 1 instead of reusing earlier rows.
		mGetOrderDelivered = new GetOrderDelivered();
		mGetOrderDelivered.order_delivered_list = new ArrayList<>();
		resetCounterToDefault();
		// A load-more that ended after the view was gone left isLoadMore set; this is a first load.
		isLoadMore = false;
		new OrderManager().execute();
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	// handle action bar menu clicks
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			mActivityBase.finishFragmentOrActivity();
			break;

		default:
			break;
		}
		return false;
	}

	// ---------------------OVERRIDE METHOD---------------
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_order_delivered_list, null);
		mListViewOrder = (LoadMoreListView) mViewFragment.findViewById(R.id.fragment_order_delivered_list_listview);
		// Row position indexes the same list the adapter draws from, so the tapped row's two ids
		// are passed to the detail fragment as string arguments.
		mListViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				FragmentOrderDeliveredDetail mFragmentOrderDeliveredDetail = new FragmentOrderDeliveredDetail();
				Bundle mBundle = new Bundle();
				mBundle.putString(TAGS.INTENT_ORDERDELIVEREDMASTER_ID,
						((GetOrderDelivered.GetOrderDeliveredDetails) mGetOrderDelivered.getOrder_delivered_list().get(position)).getOrderdeliveredmaster_id());
				mBundle.putString(TAGS.INTENT_ORDERDELIVERY_ID,
						((GetOrderDelivered.GetOrderDeliveredDetails) mGetOrderDelivered.getOrder_delivered_list().get(position)).getOrderdelivered_id());
				mFragmentOrderDeliveredDetail.setArguments(mBundle);
				mActivityBase.replaceFragment(mFragmentOrderDeliveredDetail, true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			}
		});
		// Advances the page and range before starting the task; going from page 1 to page 2 moves
		// the bounds from 1..25 to 26..50.
		mListViewOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				isLoadMore = true;
				++currentPageCount;
				mIntStartPage = mIntStartPage + pageSize;
				mIntEndPage = mIntEndPage + pageSize;
				new OrderManager().execute();
			}
		});
		// onCreateView runs before onViewCreated, so on first creation the list object is still
		// null and this is skipped; when the view is rebuilt, the existing adapter is reattached.
		if (mGetOrderDelivered != null && mGetOrderDelivered.getOrder_delivered_list() != null && mGetOrderDelivered.getOrder_delivered_list().size() > 0) {
			refreshAdapter();
		}
		return mViewFragment;
	}

	/**
	 * Undoes one load-more step after a failed page, and callers decrement currentPageCount first.
	 * A failed page 2 leaves count 1 and moves 26..50 back to 1..25, while a failed first page
	 * leaves count 0 and restores the defaults.
	 */
	private void resetCounter() {
		if (currentPageCount < 1) {
			resetCounterToDefault();
		} else {
			mIntStartPage = mIntStartPage - pageSize;
			mIntEndPage = mIntEndPage - pageSize;
		}
	}

	private void resetCounterToDefault() {
		currentPageCount = 1;
		mIntStartPage = 1;
		mIntEndPage = pageSize;
	}

	// method for refresh adapter
	private void refreshAdapter() {
		if (mOrderAdapter == null) {
			mOrderAdapter = new DeliveredOrderAdapter();
		}
		mListViewOrder.setAdapter(mOrderAdapter);
	}

	// Asynctask for manage order response
	public class OrderManager extends AsyncTask<Void, Void, Void> {
		private GetOrderDelivered mGetOrderDeliveredTemp;

		@Override
		protected void onPreExecute() {
			// Only the first page shows the blocking dialog; load-more requests run without it.
			if (!isLoadMore)
				mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			mGetOrderDeliveredTemp = new GetOrderDelivered();
			// Reads the range bounds at the moment it runs, off the main thread. The outcome flags
			// isNetError and isOtherError are read afterwards from the same shared parser.
			mGetOrderDeliveredTemp = (GetOrderDelivered) mActivityBase.mPostParseGet.orderDeliveredList(mGetOrderDeliveredTemp, TAGS.AGENT_ID, mIntStartPage + "", mIntEndPage + "");
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result) {

			// Skips all handling, including clearing isLoadMore, when the fragment is no longer
			// attached to its activity.
			if (isAdded()) {
				if (!isLoadMore) {
					mActivityBase.dismissProgressDialog();
				}
				// Called for every attached result, so the list's loading state ends even when the
				// page fails.
				mListViewOrder.onLoadMoreComplete();
				// Network and response errors raise alerts only on the first page. During
				// load-more these branches are passed over, and the result falls through to the
				// checks below.
				if (mActivityBase.mPostParseGet.isNetError && !isLoadMore) {
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_internet), getString(R.string.OK));
				} else if (mActivityBase.mPostParseGet.isOtherError && !isLoadMore) {
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_response), getString(R.string.OK));
				} else {
					if (mGetOrderDeliveredTemp != null) {
						if (mGetOrderDeliveredTemp.getMessage().equalsIgnoreCase(TAGS.SUCCESS)) {
							// A successful but empty page is not appended, and the counters stay
							// advanced.
							if (mGetOrderDeliveredTemp.getOrder_delivered_list() != null && mGetOrderDeliveredTemp.getOrder_delivered_list().size() > 0) {
								mGetOrderDelivered.setMessage(mGetOrderDeliveredTemp.getMessage());
								mGetOrderDelivered.getOrder_delivered_list().addAll(mGetOrderDeliveredTemp.getOrder_delivered_list());
								// Page 1 sets up the adapter; later pages only notify, relying on
								// the adapter set by an earlier page.
								if (currentPageCount > 1)
									mOrderAdapter.notifyDataSetChanged();
								else
									refreshAdapter();
							}
						} else {
							// A non-success message rolls back the page and range through
							// resetCounter, and its text is shown only on the first page.
							currentPageCount--;
							resetCounter();
							if (!isLoadMore)
								mActivityBase.mCommonHelper.showAlert(mActivityBase, mGetOrderDeliveredTemp.getMessage(), getString(R.string.OK));
						}
					} else {
						// A null response is treated as a failure: the counters roll back, and a
						// generic alert appears only on the first page.
						currentPageCount--;
						resetCounter();
						if (!isLoadMore)
							mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.something_went_wrong), getString(R.string.OK));
					}
				}
				// Cleared after every attached result, so the next request acts as a first-page
				// load unless the load-more callback sets it again.
				isLoadMore = false;
				super.onPostExecute(result);
			}
		}
	}

	// class to manage list data and delivered order adapater
	public class DeliveredOrderAdapter extends BaseAdapter {
		/**
		 * Shared holder that is reassigned for each row from the recycled view's tag, so it
		 * carries no state from one row to the next.
		 */
		ViewHolder mViewHolder;

		@Override
		public int getCount() {
			return mGetOrderDelivered.getOrder_delivered_list().size();
		}

		@Override
		public Object getItem(int position) {
			return mGetOrderDelivered.getOrder_delivered_list().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row and caches its four text views in the tag only when no recycled view
			// is supplied; otherwise they come back from the tag.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = mActivityBase.getLayoutInflater().inflate(R.layout.row_check_order_list, parent, false);
				mViewHolder.mTextViewName = (TextView) convertView.findViewById(R.id.row_check_order_list_textview_order_name);
				mViewHolder.mTextViewDate = (TextView) convertView.findViewById(R.id.row_check_order_list_textview_date);
				mViewHolder.mTextViewDesc = (TextView) convertView.findViewById(R.id.row_check_order_list_textview_description);
				mViewHolder.mTextViewPrice = (TextView) convertView.findViewById(R.id.row_check_order_list_textview_amount);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// The description view is always hidden, so a row shows only challan number, date and
			// amount.
			mViewHolder.mTextViewDesc.setVisibility(View.GONE);
			GetOrderDelivered.GetOrderDeliveredDetails mGetOrderDeliveredDetails = (GetOrderDelivered.GetOrderDeliveredDetails) mGetOrderDelivered.getOrder_delivered_list().get(position);
			mViewHolder.mTextViewName.setText(mGetOrderDeliveredDetails.getChallan_no());
			mViewHolder.mTextViewDate.setText(mGetOrderDeliveredDetails.getDate());
			mViewHolder.mTextViewPrice.setText(getString(R.string.rupee_amount, mGetOrderDeliveredDetails.getOrder_cost()));
			// Alternates row colours by position: even rows are medium_blue and odd rows are
			// light_blue.
			if ((position % 2 == 0)) {
				convertView.setBackgroundColor(getResources().getColor(R.color.medium_blue));
			} else {
				convertView.setBackgroundColor(getResources().getColor(R.color.light_blue));
			}
			return convertView;
		}
	}
}
