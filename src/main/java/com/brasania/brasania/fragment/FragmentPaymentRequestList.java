/*
 * Shows payment summary totals above a paged list of payment entries. When the view is created the
 * list data is replaced by an empty one and PaymentSummary runs; its completion fills the three
 * totals and starts PaymentRequestList for the first page. Each load-more callback advances the
 * start/end range by pageSize and runs PaymentRequestList again, which appends rows to
 * mGetPaymentRequest, the data PaymentAdapter reads. The page fields and isLoadMore are shared
 * between the listener and the tasks, and a failed page rolls the range back so the same range is
 * requested again.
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
import com.brasania.brasania.vo.GetPaymentRequest;
import com.brasania.brasania.vo.GetPaymentSummary;
import com.brasania.brasania.vo.ViewHolder;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class FragmentPaymentRequestList extends Fragment
{

	private View mViewFragment;

	private ActivityBase mActivityBase;

	/**
	 * 
	 * Widget
	 */

	private TextView mTextViewTotalAmount, mTextViewRemainingAmount, mTextViewAdvanceAmount;
	private LoadMoreListView mListViewOrder;

	/**
	 * Range sent with each list request: page one is 1 and 25, and each later page moves both by
	 * pageSize, so page two is 26 and 50.
	 */
	private int mIntStartPage = 1, mIntEndPage = 25;
	/**
	 * Page last requested; only page one attaches the adapter, later pages just notify it.
	 */
	private int currentPageCount = 1;
	private int pageSize = 25;

	/**
	 * Holds every row fetched so far; PaymentAdapter reads its payment_data directly, so replacing
	 * this object changes what the list shows.
	 */
	private GetPaymentRequest mGetPaymentRequest;
	private PaymentAdapter mOrderAdapter;

	/**
	 * True while a load-more request runs; it suppresses the progress dialog and error alerts,
	 * which only a first load shows.
	 */
	private boolean isLoadMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mActivityBase = ((ActivityBase) getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		mActivityBase.getmActionBar().setTitle(getString(R.string.payment_request));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
		// Each new view starts from an empty list and page one, so rows held from an earlier view
		// are dropped and fetched again.
		mGetPaymentRequest = new GetPaymentRequest();
		resetCounterToDefault();
		// A load-more that ended after the view was gone left isLoadMore set; this is a first load.
		isLoadMore = false;
		mGetPaymentRequest.payment_data = new ArrayList<>();
		// Only the summary starts here; the list fetch is chained from its onPostExecute.
		new PaymentSummary().execute();
		mActivityBase.hideKeyboard();
		// Required for this fragment's onOptionsItemSelected to receive the Up and add items.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		switch (id)
		{
		case android.R.id.home:
			mActivityBase.finishFragmentOrActivity();
			break;
		case R.id.action_add:
			mActivityBase.replaceFragment(new FragmentAddPayment(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			break;
		}
		// Returns false even for the items it handles.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mViewFragment = inflater.inflate(R.layout.fragment_payment_request_list, null);
		mTextViewTotalAmount = (TextView) mViewFragment.findViewById(R.id.fragment_payment_request_list_textview_total_amount);
		mTextViewRemainingAmount = (TextView) mViewFragment.findViewById(R.id.fragment_payment_request_list_textview_remaining_amount);
		mTextViewAdvanceAmount = (TextView) mViewFragment.findViewById(R.id.fragment_payment_request_list_textview_advance_amount);
		mListViewOrder = (LoadMoreListView) mViewFragment.findViewById(R.id.fragment_payment_request_list_listview);
		mListViewOrder.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{

			}
		});
		mListViewOrder.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener()
		{
			public void onLoadMore()
			{
				// Set before the range moves so the task started below skips the dialog and
				// alerts.
				isLoadMore = true;
				// Do the background task to fetch next set of items.
				currentPageCount += 1;
				// Both bounds move together, so 1..25 becomes 26..50; doInBackground reads them
				// after this change.
				mIntStartPage += pageSize;
				mIntEndPage += pageSize;
				new PaymentRequestList().execute();
			}
		});
		// When data from an earlier view is still held, the adapter is attached now; onViewCreated
		// then replaces that data with an empty list and reloads.
		if (mGetPaymentRequest != null && mGetPaymentRequest.getPayment_data() != null && mGetPaymentRequest.getPayment_data().size() > 0)
			refreshAdapter();
		return mViewFragment;
	}

	/**
	 * Undoes one page advance after a failed fetch; callers decrement currentPageCount first. If
	 * that drops below 1 (a first page failing, 1 to 0) everything returns to page one; otherwise,
	 * say page two failing with 26..50 and the count now 1, the range goes back to 1..25.
	 */
	private void resetCounter()
	{
		if (currentPageCount < 1)
		{
			resetCounterToDefault();
		} else
		{
			mIntStartPage -= pageSize;
			mIntEndPage -= pageSize;
		}
	}

	private void resetCounterToDefault()
	{
		currentPageCount = 1;
		mIntStartPage = 1;
		mIntEndPage = pageSize;
	}

	/**
	 * The adapter is created once and reused; setting it again makes the list rebuild from the
	 * current data.
	 */
	private void refreshAdapter()
	{
		if (mOrderAdapter == null)
			mOrderAdapter = new PaymentAdapter();
		mListViewOrder.setAdapter(mOrderAdapter);
	}

	public class PaymentSummary extends AsyncTask<Void, Void, Void>
	{

		private GetPaymentSummary mGetPaymentSummary;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			mGetPaymentSummary = new GetPaymentSummary();
			// The returned object replaces the empty one and may be null, which onPostExecute
			// checks along with the error flags on mPostParseGet.
			mGetPaymentSummary = (GetPaymentSummary) mActivityBase.mPostParseGet.paymentSummary(mGetPaymentSummary, TAGS.AGENT_ID);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result)
		{
			// No UI work once the fragment is detached, because getString and the views need it
			// attached.
			if (isAdded())
			{
				mActivityBase.dismissProgressDialog();
				// The first-page fetch starts whether or not the summary succeeded; a failed
				// summary shows no alert and leaves the totals unchanged.
				new PaymentRequestList().execute();
				if (!mActivityBase.mPostParseGet.isNetError && !mActivityBase.mPostParseGet.isOtherError)
				{
					if (mGetPaymentSummary != null)
					{
						mTextViewTotalAmount.setText(mGetPaymentSummary.getTotalcost());
						mTextViewRemainingAmount.setText(mGetPaymentSummary.getDuepay());
						mTextViewAdvanceAmount.setText(mGetPaymentSummary.getAdvpay());
					}
				}
				super.onPostExecute(result);
			}
		}
	}

	public class PaymentRequestList extends AsyncTask<Void, Void, Void>
	{

		private GetPaymentRequest mGetPaymentRequestTemp;

		@Override
		protected void onPreExecute()
		{
			// Load-more progress gets no blocking dialog, only the list's own loading state.
			if (!isLoadMore)
				mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			mGetPaymentRequestTemp = new GetPaymentRequest();
			// The page bounds are sent as strings built from the shared range fields.
			mGetPaymentRequestTemp = (GetPaymentRequest) mActivityBase.mPostParseGet.paymentRequestList(mGetPaymentRequestTemp, TAGS.AGENT_ID, "" + mIntStartPage, "" + mIntEndPage);
			return null;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Void result)
		{
			if (isAdded())
			{
				if (!isLoadMore)
					mActivityBase.dismissProgressDialog();
				// Called on every outcome so the list leaves its loading state even after an
				// error.
				mListViewOrder.onLoadMoreComplete();
				// Network and response errors alert only on a first load; during load-more they
				// fall through to the branches below.
				if (mActivityBase.mPostParseGet.isNetError && !isLoadMore)
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_internet), getString(R.string.OK));
				} else if (mActivityBase.mPostParseGet.isOtherError && !isLoadMore)
				{
					mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.error_response), getString(R.string.OK));
				} else if (mGetPaymentRequestTemp != null)
				{
					if (mGetPaymentRequestTemp.getMessage().equalsIgnoreCase(TAGS.SUCCESS))
					{
						if (mGetPaymentRequestTemp.getPayment_data() != null && mGetPaymentRequestTemp.getPayment_data().size() > 0)
						{
							mGetPaymentRequest.setMessage(mGetPaymentRequestTemp.getMessage());
							mGetPaymentRequest.getPayment_data().addAll(mGetPaymentRequestTemp.getPayment_data());
							// Page one attaches the adapter; later pages only notify it, since it
							// already reads the same list.
							if (currentPageCount > 1)
								mOrderAdapter.notifyDataSetChanged();
							else
								refreshAdapter();
						}
					} else
					{
						// A non-success message rolls the page back so the next load-more asks for
						// the same range: page three (51..75) goes back to count 2 and 26..50.
						currentPageCount--;
						resetCounter();
						if (!isLoadMore)
							mActivityBase.mCommonHelper.showAlert(mActivityBase, mGetPaymentRequestTemp.getMessage(), getString(R.string.OK));
					}
				} else
				{
					currentPageCount--;
					resetCounter();
					if (!isLoadMore)
						mActivityBase.mCommonHelper.showAlert(getActivity(), getString(R.string.something_went_wrong), getString(R.string.OK));
				}
				// Cleared after each handled result, so the next fetch counts as a first load
				// unless onLoadMore sets it again.
				isLoadMore = false;
				super.onPostExecute(result);
			}
		}
	}

	public class PaymentAdapter extends BaseAdapter
	{
		/**
		 * Reassigned on every getView call to the holder of the row being bound.
		 */
		ViewHolder mViewHolder;

		@Override
		public int getCount()
		{
			return mGetPaymentRequest.getPayment_data().size();
		}

		@Override
		public Object getItem(int position)
		{
			return mGetPaymentRequest.getPayment_data().get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				mViewHolder = new ViewHolder();
				convertView = mActivityBase.getLayoutInflater().inflate(R.layout.row_payment_request_list, parent, false);
				mViewHolder.mTextViewDate = (TextView) convertView.findViewById(R.id.row_payment_request_list_textview_payment_date);
				mViewHolder.mTextViewPrice = (TextView) convertView.findViewById(R.id.row_payment_request_list_textview_amount);
				mViewHolder.mTextViewDesc = (TextView) convertView.findViewById(R.id.row_payment_request_list_textview_comment);
				mViewHolder.mTextViewAmountBy = (TextView) convertView.findViewById(R.id.row_payment_request_list_textview_amount_by);
				convertView.setTag(mViewHolder);
			} else
			{
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// Each entry in payment_data is cast to GetPaymentDetails, so the list must hold only
			// that type.
			GetPaymentRequest.GetPaymentDetails mGetPaymentDetails = (GetPaymentRequest.GetPaymentDetails) mGetPaymentRequest.getPayment_data().get(position);
			mViewHolder.mTextViewDate.setText(mGetPaymentDetails.getPayment_date());
			mViewHolder.mTextViewPrice.setText(mGetPaymentDetails.getPayment_amt());
			mViewHolder.mTextViewDesc.setText(mGetPaymentDetails.getComment());
			mViewHolder.mTextViewAmountBy.setText(mGetPaymentDetails.getPayment_name());
			// The comment view carries its own item, so a click shows that row's comment even
			// after the view is recycled for another position.
			mViewHolder.mTextViewDesc.setTag(mGetPaymentDetails);
			mViewHolder.mTextViewDesc.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					GetPaymentRequest.GetPaymentDetails mGetPaymentDetails = (GetPaymentRequest.GetPaymentDetails) v.getTag();
					mActivityBase.mCommonHelper.showAlertWithTitle(mActivityBase, getString(R.string.comment), mGetPaymentDetails.getComment(), getString(R.string.OK));
				}
			});
			// Even positions get medium blue and odd ones light blue; set on every call because a
			// recycled view keeps its previous color.
			if (position % 2 == 0)
				convertView.setBackgroundColor(getResources().getColor(R.color.medium_blue));
			else
				convertView.setBackgroundColor(getResources().getColor(R.color.light_blue));
			return convertView;
		}
	}
}
