/*
 * Shows the agent's ledger in a WebView. The page URL is built from a string resource filled with
 * the stored agent name and password, each URI-encoded. A progress dialog opens in onCreateView
 * and is dismissed either when the page finishes loading or when the view is destroyed, whichever
 * comes first.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;

@SuppressLint("NewApi")
public class FragmentLedgerAccount extends Fragment {
	
	private ActivityBase mActivityBase;
	private View mViewFragment;
	
	private WebView mWebViewOrderDetail;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityBase = (ActivityBase) getActivity();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Setting ActionBar Header
		mActivityBase.getmActionBar().setTitle(getString(R.string.ledger_account));
		mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
		mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
		mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			mActivityBase.finishFragmentOrActivity();
			break;
		}
		return false;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_ledger_account_webview, null);
		
		// Shown before init starts the load; onPageFinished or onDestroyView takes it down.
		mActivityBase.showProgressDialog(getString(R.string.wait),getString(R.string.loading));
		init(mViewFragment);
		
		return mViewFragment;
	}
	
	private void init(View mViewFragment) {
		mWebViewOrderDetail=(WebView)mViewFragment.findViewById(R.id.fragment_ledger_account_webview_webview);
		// Setting a client routes page-finished events to this fragment, and keeps link navigation
		// inside this WebView instead of handing it to another app.
		mWebViewOrderDetail.setWebViewClient(new MyWebViewClient());
		mWebViewOrderDetail.getSettings().setJavaScriptEnabled(true);
		// Uri.encode escapes characters such as spaces or & so the name and password fit into the
		// URL; they fill the resource's format arguments in that order.
		mWebViewOrderDetail.loadUrl(getString(R.string.url_ledger_account,Uri.encode(mActivityBase.mCommonHelper.getAgentName(mActivityBase)),Uri.encode(mActivityBase.mCommonHelper.getAgentPassword(mActivityBase))));
	}	

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mActivityBase.dismissProgressDialog();	
	}
	
	
	private class MyWebViewClient extends WebViewClient {

		@Override
		public void onPageFinished(WebView view, String url) {
			// onPageFinished can arrive after the fragment is detached; the check then leaves the
			// dialog to onDestroyView.
			if (isAdded()) {
				mActivityBase.dismissProgressDialog();				
			}
		}
	}
	
}
