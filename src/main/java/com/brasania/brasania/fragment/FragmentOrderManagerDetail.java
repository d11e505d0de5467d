/*
 * Shows the read-only details of one order handed in through the fragment's arguments. onCreate
 * pulls out the parcelable order, and onCreateView inflates the layout and fills eight text views
 * from it through setDataOnControl. onViewCreated then sets the toolbar title and back arrow. The
 * home button closes the screen through the host activity.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetSearchOrder;

/**
 * @description <h1>Order detail fragment.</h1>
 * 
 */

@SuppressLint("NewApi")
public class FragmentOrderManagerDetail extends Fragment {
	private ActivityBase mActivityBase;
	private View mViewFragment;
	/**
	 * The order being shown; it is set once in onCreate and only read afterwards.
	 */
	private GetSearchOrder.GetOrderDetails mGetOrderDetails;
	private TextView mTextViewOrderNumber;
	private TextView mTextViewOrderDate;
	private TextView mTextViewDelType;
	private TextView mTextViewItemName;
	private TextView mTextViewRate;
	private TextView mTextViewItemQty;
	private TextView mTextViewAmount;
	private TextView mTextViewOrderDesc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requires the host to be an ActivityBase, since toolbar setup and back navigation go
		// through its methods.
		mActivityBase = (ActivityBase) getActivity();
		// The fragment must be created with an arguments bundle holding a GetOrderDetails under
		// TAGS.INTENT_OBJECT; with no arguments, getArguments() returns null and this line throws.
		mGetOrderDetails = (GetSearchOrder.GetOrderDetails) getArguments().getParcelable(TAGS.INTENT_OBJECT);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mActivityBase.getmActionBar().setTitle(getString(R.string.order_detail));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
		// Needed so the action bar delivers the home click to onOptionsItemSelected.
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
		// Returns false whether or not the home button was handled.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_order_manager_detail, null);
		mTextViewOrderNumber = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_order_number);
		mTextViewOrderDate = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_order_date);
		mTextViewDelType = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_del_type);
		mTextViewItemName = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_item_name);
		mTextViewRate = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_rate);
		mTextViewItemQty = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_item_quantity);
		mTextViewAmount = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_amount);
		mTextViewOrderDesc = (TextView) mViewFragment.findViewById(R.id.fragment_order_manager_detail_textview_order_desc);
		// Binding here works because onCreate has already run, so the order object is loaded
		// before the views are filled.
		setDataOnControl();
		return mViewFragment;
	}

	/**
	 * Copies each order field into its matching view with no formatting, so the amount appears
	 * exactly as given, unlike the list screen, which wraps it in the rupee_amount string.
	 */
	private void setDataOnControl() {
		mTextViewOrderNumber.setText(mGetOrderDetails.getOrder_no());
		mTextViewOrderDate.setText(mGetOrderDetails.getOrder_date());
		mTextViewDelType.setText(mGetOrderDetails.getDel_type());
		mTextViewItemName.setText(mGetOrderDetails.getItem_name());
		mTextViewRate.setText(mGetOrderDetails.getRate());
		mTextViewItemQty.setText(mGetOrderDetails.getItem_qty());
		mTextViewAmount.setText(mGetOrderDetails.getOrder_cost());
		mTextViewOrderDesc.setText(mGetOrderDetails.getOrder_description());
	}
}
