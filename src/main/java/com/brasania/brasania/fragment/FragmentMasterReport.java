/*
 * Shows the agent's master report in a WebView. The URL comes from the string resource
 * url_master_report, filled with the stored agent name and password. A progress dialog opened in
 * onCreateView is closed by the WebViewClient when the page finishes, or in onDestroyView if the
 * view goes away first. The toolbar's up arrow calls the host's finishFragmentOrActivity.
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
public class FragmentMasterReport extends Fragment {

    private View            mViewFragment;
    private ActivityBase    mActivityBase;
    private WebView         mWebViewOrderDetail;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityBase = (ActivityBase) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivityBase.getmActionBar().setTitle(getString(R.string.master_report));
        mActivityBase.getmToolbar().setVisibility(View.VISIBLE);
        mActivityBase.getmActionBar().setHomeAsUpIndicator(R.drawable.icon_back);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(true);
        // This call lets onOptionsItemSelected receive clicks on the up arrow (android.R.id.home).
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
                mActivityBase.finishFragmentOrActivity();
                // Returning false leaves the event unconsumed, so the activity or other fragments
                // may also handle it.
                return false;
        }

        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mViewFragment = inflater.inflate(R.layout.fragment_master_report_webview, null);


        // The dialog opens before loading starts and stays up until onPageFinished or
        // onDestroyView.
        mActivityBase.showProgressDialog(getString(R.string.wait), getString(R.string.loading));

        mWebViewOrderDetail = (WebView) mViewFragment.findViewById(R.id.fragment_master_report_webview_webview);
        mWebViewOrderDetail.setWebViewClient(new MyWebViewClient());

        mWebViewOrderDetail.getSettings().setJavaScriptEnabled(true);
        // The format arguments fill the resource's placeholders in order. Uri.encode escapes each
        // value, so a name "a b" becomes "a%20b". JavaScript is enabled before the page loads.
        mWebViewOrderDetail.loadUrl(getString(R.string.url_master_report,Uri.encode(mActivityBase.mCommonHelper.getAgentName(mActivityBase)),Uri.encode(mActivityBase.mCommonHelper.getAgentPassword(mActivityBase))));
        return mViewFragment;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            // The isAdded check skips the dismissal if the page finishes after the fragment has
            // been detached.
            if (isAdded()) mActivityBase.dismissProgressDialog();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the dialog when the view is torn down before the page has finished loading.
        mActivityBase.dismissProgressDialog();
    }
}
