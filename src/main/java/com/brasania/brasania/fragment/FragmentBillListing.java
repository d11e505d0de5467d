/*
 * Shows the agent's bill listing as a web page: the URL is the url_bill_listing string resource
 * formatted with the agent id from mCommonHelper, loaded in a JavaScript-enabled WebView. A
 * progress dialog shows from view creation until a page finishes loading or the view is destroyed,
 * and any download link is handed to another app through an ACTION_VIEW intent.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.R;

/**
 * This class is having the bill listing desgign as web view.
 *
 */
@SuppressLint("NewApi")
public class FragmentBillListing extends Fragment {

	private View mViewFragment;
	private ActivityBase mActivityBase;
	private WebView mWebViewOrderDetail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityBase = (ActivityBase) getActivity();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mActivityBase.getmActionBar().setTitle(
				getString(R.string.bill_listing));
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

		default:
			break;
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mViewFragment = inflater.inflate(R.layout.fragment_bill_listing_webview,
				null);

		// Showing the progress dialog until the page finishes loading
		mActivityBase.showProgressDialog(getString(R.string.wait),
				getString(R.string.loading));

		mWebViewOrderDetail = (WebView) mViewFragment
				.findViewById(R.id.fragment_bill_listing_webview_webview);
		// The client's onPageFinished hides the progress dialog; having a WebViewClient also keeps
		// link navigation inside this WebView.
		mWebViewOrderDetail.setWebViewClient(new MyWebViewClient());
		mWebViewOrderDetail.getSettings().setJavaScriptEnabled(true);

		// The stored agent id is passed as the format argument of url_bill_listing.
		mWebViewOrderDetail.loadUrl(getString(R.string.url_bill_listing, mActivityBase.mCommonHelper
				.getAgentId(mActivityBase)));
		mWebViewOrderDetail.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// The download URL goes to whichever app handles ACTION_VIEW; nothing is
				// downloaded here.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		return mViewFragment;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Covers the case where no page finished before the view went away, so the dialog does not
		// outlive it.
		mActivityBase.dismissProgressDialog();
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			// The callback can arrive after the fragment is detached; onDestroyView has already
			// dismissed the dialog in that case.
			if (isAdded()) {
				mActivityBase.dismissProgressDialog();
			}
		}
	}

}
