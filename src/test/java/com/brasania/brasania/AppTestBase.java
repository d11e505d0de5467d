package com.brasania.brasania;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasania.brasania.helper.TAGS;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import printshop.webservice.WebService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from ActivityLogin against a fresh stand-in web service, pointed at by
 * TAGS.URL_BASE, and does what a user does on the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected WebService mWebService;
    protected ActivityBase mActivity;

    @Before
    public void startWebService() throws Exception {
        // TAGS.URL_BASE is static, so it is set before any activity is built, and each test's app
        // calls reach that test's service.
        mWebService = WebService.start();
        TAGS.URL_BASE = mWebService.getUrlBase();
    }

    @After
    public void stopWebService() {
        mWebService.stop();
    }

    /** The app from its launcher. */
    protected ActivityBase launch() {
        mActivity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        idle();
        return mActivity;
    }

    /** The app from its launcher with the agent saved by an earlier login: the dashboard. */
    protected ActivityBase launchAs(String agentId, String name, String password) {
        // This first login activity only stores the agent through mCommonHelper. The second one
        // finds the saved agent and starts the dashboard, which follow checks.
        ActivityBase mFirst = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        mFirst.mCommonHelper.putAgentId(mFirst, agentId);
        mFirst.mCommonHelper.putAgentName(mFirst, name);
        mFirst.mCommonHelper.putAgentPassword(mFirst, password);
        return follow(Robolectric.buildActivity(ActivityLogin.class).setup().get());
    }

    /** The dashboard mFrom started, now running, its totals loaded. */
    protected ActivityBase follow(ActivityBase mFrom) {
        // Robolectric records the start but does not run it. The dashboard is built from the same
        // intent, so its extras carry over.
        Intent mIntent = shadowOf(mFrom).getNextStartedActivity();
        assertEquals(ActivityDashBoard.class.getName(), mIntent.getComponent().getClassName());
        mActivity = Robolectric.buildActivity(ActivityDashBoard.class, mIntent).setup().get();
        settle();
        return mActivity;
    }

    protected void idle() {
        // Runs only tasks already posted to the main looper. Background calls are not waited for,
        // which is why waitFor loops.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background calls finish until the condition holds. */
    protected void waitFor(BooleanSupplier mCondition) {
        // Polls every 20 ms for up to 15 seconds of wall time. It idles before each check so
        // results that background threads post get delivered.
        long until = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (mCondition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until no progress dialog is showing, so the screen's calls have answered. */
    protected void settle() {
        // Holds only while a progress dialog is the newest dialog and showing. With no dialog, or
        // a newer dialog of another kind, it returns at once.
        waitFor(() -> {
            Dialog mDialog = ShadowDialog.getLatestDialog();
            return !(mDialog instanceof android.app.ProgressDialog && mDialog.isShowing());
        });
    }

    protected Fragment shown() {
        idle();
        // Idles first so pending fragment transactions have run.
        return mActivity.getSupportFragmentManager().findFragmentById(R.id.activity_base_container);
    }

    protected void click(int id) {
        mActivity.findViewById(id).performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((TextView) mActivity.findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    protected String error(int id) {
        CharSequence mError = ((TextView) mActivity.findViewById(id)).getError();
        return mError == null ? null : mError.toString();
    }

    /** The message of the newest alert on screen, progress dialogs left aside. */
    protected String alert() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog mDialog = ShadowDialog.getShownDialogs().get(i);
            // ProgressDialog extends AlertDialog, so it must be excluded by name. The newest alert
            // decides: if it was dismissed, the result is null even while an older alert shows.
            if (mDialog instanceof AlertDialog && !(mDialog instanceof android.app.ProgressDialog)) {
                return mDialog.isShowing() ? shadowOf((AlertDialog) mDialog).getMessage().toString() : null;
            }
        }
        return null;
    }

    protected ListView list(int id) {
        return (ListView) mActivity.findViewById(id);
    }

    /** The text of the view rowViewId in row position of the list listId. */
    protected String row(int listId, int position, int rowViewId) {
        ListView mListView = list(listId);
        // A null convertView builds a fresh row from the adapter rather than reading the row on
        // screen.
        return ((TextView) mListView.getAdapter().getView(position, null, mListView).findViewById(rowViewId))
                .getText().toString();
    }

    /** Opens the drawer with the toolbar's home button and taps its row position. */
    protected void openDrawerItem(int position) {
        shadowOf(mActivity).clickMenuItem(android.R.id.home);
        ListView mDrawer = list(R.id.left_drawer);
        // position is passed as both the position and the id.
        mDrawer.performItemClick(mDrawer.getAdapter().getView(position, null, mDrawer), position, position);
        idle();
    }

    /** The url the WebView of the screen was given. */
    protected String pageUrl(int webViewId) {
        return shadowOf((WebView) mActivity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Does what the WebView does with its url, which Robolectric's WebView does not: fetches the
     * page from the stand-in's folder, then tells the page's client it has loaded. Returns the
     * page, or the HTTP status of a refusal.
     */
    protected String loadPage(int webViewId) throws IOException {
        WebView mWebView = (WebView) mActivity.findViewById(webViewId);
        // Fetched before onPageFinished, because the shadow WebView loads nothing itself.
        String html = fetch(pageUrl(webViewId));
        shadowOf(mWebView).getWebViewClient().onPageFinished(mWebView, pageUrl(webViewId));
        idle();
        return html;
    }

    /** Gets the page at url from the stand-in. */
    protected String fetch(String url) throws IOException {
        HttpURLConnection mConnection = (HttpURLConnection) new URL(
                url.replace("https://printshop.example/agent/", mWebService.getFolder())).openConnection();
        if (mConnection.getResponseCode() != 200) {
            // A refusal is returned as text, since getInputStream would throw on an error status.
            return "HTTP " + mConnection.getResponseCode();
        }
        try (InputStream in = mConnection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Picks row index of the chooser dialog on screen and presses its OK. */
    protected void choose(int index) {
        choose(index, DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps row index of the chooser dialog on screen, then presses its button. */
    protected void choose(int index, int button) {
        Dialog mDialog = ShadowDialog.getLatestDialog();
        // Handles both framework and support AlertDialogs; any other dialog type fails with a
        // ClassCastException.
        ListView mListView = mDialog instanceof AlertDialog ? ((AlertDialog) mDialog).getListView()
                : ((android.support.v7.app.AlertDialog) mDialog).getListView();
        // Passing a null view still selects the row. The button then applies or drops the choice.
        mListView.performItemClick(null, index, index);
        (mDialog instanceof AlertDialog ? ((AlertDialog) mDialog).getButton(button)
                : ((android.support.v7.app.AlertDialog) mDialog).getButton(button)).performClick();
        idle();
    }

    /** The rows of the chooser dialog on screen. */
    protected String[] choices() {
        Dialog mDialog = ShadowDialog.getLatestDialog();
        ListView mListView = mDialog instanceof AlertDialog ? ((AlertDialog) mDialog).getListView()
                : ((android.support.v7.app.AlertDialog) mDialog).getListView();
        String[] mChoices = new String[mListView.getAdapter().getCount()];
        for (int i = 0; i < mChoices.length; i++) {
            // String.valueOf turns a null item into "null".
            mChoices[i] = String.valueOf(mListView.getAdapter().getItem(i));
        }
        return mChoices;
    }
}
