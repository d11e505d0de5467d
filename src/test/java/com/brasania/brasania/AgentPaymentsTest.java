/*
 * Drives the dashboard as a logged-in agent through the drawer's payment, payment-request, report,
 * ledger, profile, feedback and bill screens, checking what each screen shows and what reaches
 * mWebService. Every test starts from launchAs with agent id 1, so the dashboard opens without the
 * login form. Each test then taps a drawer row by position and waits with waitFor or settle until
 * the screen's background calls have answered. The payment tests share openAddPayment and photo,
 * and check what was sent by reading the service's tables and its upload map. WebView screens are
 * read through loadPage, which fetches the url the WebView was given.
 */
package com.brasania.brasania;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brasania.brasania.fragment.FragmentAddPayment;
import com.brasania.brasania.fragment.FragmentOrderPaymentList;
import com.brasania.brasania.helper.PostParseGet;
import com.brasania.brasania.vo.GetLogin;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static com.brasania.brasania.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Agent ravi's payments, reports, profile, feedback and bills. */
public class AgentPaymentsTest extends AppTestBase {

    /**
     * isShown is true only when the view and all its ancestors are visible, so a field inside a
     * hidden section counts as not shown even when its own visibility is VISIBLE.
     */
    private boolean visible(int id) {
        return mActivity.findViewById(id).isShown();
    }

    /**
     * Drawer row 2 opens the payment list; waiting until it has rows lets its loading finish
     * before the add action in the menu is tapped, and the final assert fails early if the form
     * did not open.
     */
    private void openAddPayment() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(2);
        waitFor(() -> list(fragment_order_payment_list_listview).getCount() > 0);
        shadowOf(mActivity).clickMenuItem(action_add);
        settle();
        assertTrue(shown() instanceof FragmentAddPayment);
    }

    /**
     * With the seeded data the summary reads total 165250, remaining 0 and advance 14750, and the
     * list has five payments, row 1 being a 45000 NEFT payment; rows are read from fresh adapter
     * views, so scrolling plays no part.
     */
    @Test
    public void paymentsShowTheSummaryAndTheAgentsPayments() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(2);
        waitFor(() -> list(fragment_order_payment_list_listview).getCount() > 0);
        assertTrue(shown() instanceof FragmentOrderPaymentList);
        assertEquals("165250", text(fragment_order_payment_list_textview_total_amount));
        assertEquals("0", text(fragment_order_payment_list_textview_remaining_amount));
        assertEquals("14750", text(fragment_order_payment_list_textview_advance_amount));
        assertEquals(5, list(fragment_order_payment_list_listview).getCount());
        assertEquals("NEFT from HDFC", row(fragment_order_payment_list_listview, 1, row_order_payment_list_textview_comment));
        assertEquals("45000", row(fragment_order_payment_list_listview, 1, row_order_payment_list_textview_amount));
    }

    /**
     * Fills a cheque payment, dates it, attaches a camera photo and sends it, then checks the
     * stored request, the uploaded bytes and the request list.
     */
    @Test
    public void addPaymentSendsThePaymentWithItsPhoto() throws Exception {
        openAddPayment();
        assertEquals("Bank", text(fragment_add_new_payment_textview_amount_by));
        assertEquals("Cheque", text(fragment_add_new_payment_textview_select_bank_payment_mode));
        type(fragment_add_new_payment_edittext_pay_amount, "2500");
        type(fragment_add_new_payment_edittext_cheque_no, "104600");
        type(fragment_add_new_payment_edittext_account_holder_name, "Ravi Shah");
        type(fragment_add_new_payment_edittext_account_holder_bank_name, "SBI Surat");
        type(fragment_add_new_payment_edittext_comment, "Cheque for December");

        // DatePicker months count from zero, so month 11 picked here appears as 12 in the
        // day-month-year text checked below.
        click(fragment_add_new_payment_textview_payment_date);
        DatePickerDialog mDatePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        mDatePicker.updateDate(2026, 11, 5);
        mDatePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("5-12-2026", text(fragment_add_new_payment_textview_payment_date));

        // No permissions are granted yet, so tapping upload first asks for two; the test grants
        // both and then hands the result to the activity itself.
        click(fragment_add_new_payment_textview_upload);
        String[] mAsked = shadowOf(mActivity).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, mAsked.length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(mAsked);
        mActivity.onRequestPermissionsResult(101, mAsked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        // Row 0 of the source dialog starts the camera, as the ACTION_IMAGE_CAPTURE intent
        // asserted below shows.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent mCamera = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, mCamera.getAction());
        // Writes an 80 by 60 PNG where the app asked the camera to save, then returns RESULT_OK
        // with no data, so the app must read the photo from that file.
        File mPhoto = photo(new File(((Uri) mCamera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(mActivity).receiveResult(mCamera, Activity.RESULT_OK, null);
        idle();
        // The preview is expected to be 50 pixels wide although the photo is 80 wide, so the app
        // shows a resized copy.
        assertEquals(50, previewWidth());

        click(fragment_add_new_payment_textview_save);
        settle();
        // A successful send shows this alert and clears the amount field for the next payment.
        assertEquals("Payment added successfully.", alert());
        assertEquals("", text(fragment_add_new_payment_edittext_pay_amount));
        // Row 0 of payment_requests is seeded, so row 1 is the request just sent; with Bank and
        // Cheque chosen it holds type cheque, the typed cheque number and amount_by 1.
        Map<String, String> mRequest = mWebService.table("payment_requests").get(1);
        assertEquals("cheque/104600/1", mRequest.get("type") + "/" + mRequest.get("cheque_no") + "/" + mRequest.get("amount_by"));
        // The upload filed under key 2 must have the byte length of the file photo wrote, so the
        // full photo is sent rather than the smaller preview.
        assertEquals(mPhoto.length(), mWebService.mUploads.get("2").length);

        // Two back presses leave the form and the payment list; drawer row 3 then opens the
        // request list, which now holds the seeded request plus this one at position 1.
        mActivity.onBackPressed();
        mActivity.onBackPressed();
        settle();
        openDrawerItem(3);
        waitFor(() -> list(fragment_payment_request_list_listview).getCount() > 0);
        assertEquals(2, list(fragment_payment_request_list_listview).getCount());
        assertEquals("2500", row(fragment_payment_request_list_listview, 1, row_payment_request_list_textview_amount));
        assertEquals("5-12-2026", row(fragment_payment_request_list_listview, 1, row_payment_request_list_textview_payment_date));
        assertEquals("Bank", row(fragment_payment_request_list_listview, 1, row_payment_request_list_textview_amount_by));
        assertEquals("Cheque for December", row(fragment_payment_request_list_listview, 1, row_payment_request_list_textview_comment));
    }

    /**
     * Writes a blank 80 by 60 PNG into the given file, replacing its contents, and returns the
     * same file so a caller can both point the app at it and compare its length with the upload.
     */
    private File photo(File mFile) throws Exception {
        try (FileOutputStream mOut = new FileOutputStream(mFile)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, mOut);
        }
        return mFile;
    }

    /**
     * Assumes a photo has already been set, because the preview's drawable is cast to
     * BitmapDrawable to read its width.
     */
    private int previewWidth() {
        ImageView mPreview = (ImageView) mActivity.findViewById(fragment_add_new_payment_imageview_upload);
        return ((BitmapDrawable) mPreview.getDrawable()).getBitmap().getWidth();
    }

    /** The phone's gallery: one photo, whose file its DATA column names. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before each query, because Robolectric creates the provider instance and
         * the test never holds it.
         */
        static String sPath;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the uri and selection and returns one row holding sPath; MatrixCursor needs each
         * row to match the projection's column count, so this works only for a one-column
         * projection.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor mCursor = new MatrixCursor(projection);
            mCursor.addRow(new Object[]{sPath});
            return mCursor;
        }

        public String getType(Uri uri) {
            return "image/png";
        }

        /**
         * The tests only read the gallery: insert returns no uri, and delete and update report
         * zero rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Picks a gallery photo twice, once with a file path in the provider's row and once without,
     * then cancels the camera, sends, and checks that the uploaded photo is still the gallery
     * file.
     */
    @Test
    public void addPaymentTakesThePhotoFromTheGallery() throws Exception {
        openAddPayment();
        Gallery.sPath = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png")).getPath();
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        // Granting both permissions up front lets the upload tap open the source dialog at once,
        // with no permission request in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(fragment_add_new_payment_textview_upload);
        // Row 1 of the source dialog opens a chooser for an existing image instead of the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        Intent mChooser = shadowOf(mActivity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, mChooser.getAction());
        shadowOf(mActivity).receiveResult(mChooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        idle();
        assertEquals(50, previewWidth());
        // With a null path the row names no file, yet the preview is still expected at width 50.
        Gallery.sPath = null;
        click(fragment_add_new_payment_textview_upload);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        idle();
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        idle();
        assertEquals(50, previewWidth());
        // The camera is started and then cancelled; the payment sent afterwards must still upload
        // receipt.png's length, so a cancelled capture keeps the photo already chosen.
        click(fragment_add_new_payment_textview_upload);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        type(fragment_add_new_payment_edittext_pay_amount, "700");
        type(fragment_add_new_payment_edittext_cheque_no, "104601");
        type(fragment_add_new_payment_edittext_account_holder_name, "Ravi Shah");
        type(fragment_add_new_payment_edittext_account_holder_bank_name, "SBI Surat");
        click(fragment_add_new_payment_textview_save);
        settle();
        assertEquals(new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.png").length(),
                mWebService.mUploads.get("2").length);
    }

    /**
     * Walks the amount-by and mode choices, checking which fields each choice shows and which
     * errors save raises for them.
     */
    @Test
    public void addPaymentShowsEachModesFieldsAndChecksThem() {
        openAddPayment();
        // Saving the empty form flags amount, cheque number and bank name, the fields needed for
        // the default Bank and Cheque.
        click(fragment_add_new_payment_textview_save);
        assertEquals("Please enter amount", error(fragment_add_new_payment_edittext_pay_amount));
        assertEquals("Please enter cheque no", error(fragment_add_new_payment_edittext_cheque_no));
        assertEquals("Please enter bank name", error(fragment_add_new_payment_edittext_account_holder_bank_name));

        // Mode row 1 swaps the cheque number for a branch code; cash-type row 1 then swaps the
        // branch code for a reference number.
        click(fragment_add_new_payment_textview_select_bank_payment_mode);
        choose(1);
        assertTrue(visible(fragment_add_new_payment_edittext_branch_code));
        assertTrue(!visible(fragment_add_new_payment_edittext_cheque_no));
        click(fragment_add_new_payment_textview_select_cash_type_payment);
        choose(1);
        assertTrue(visible(fragment_add_new_payment_edittext_reference_no));
        assertTrue(!visible(fragment_add_new_payment_edittext_branch_code));
        click(fragment_add_new_payment_textview_save);
        assertEquals("Please enter reference no", error(fragment_add_new_payment_edittext_reference_no));
        // Picking mode 0 and then 1 again, then tapping row 2 but cancelling, leaves mode row 1;
        // the request below is sent as cash counter with the branch code, so picking the mode
        // again resets the cash type chosen earlier.
        click(fragment_add_new_payment_textview_select_bank_payment_mode);
        choose(0);
        click(fragment_add_new_payment_textview_select_bank_payment_mode);
        choose(1);
        click(fragment_add_new_payment_textview_select_bank_payment_mode);
        choose(2, DialogInterface.BUTTON_NEGATIVE);
        type(fragment_add_new_payment_edittext_pay_amount, "1200");
        type(fragment_add_new_payment_edittext_branch_code, "SRT01");
        click(fragment_add_new_payment_textview_save);
        settle();
        Map<String, String> mCash = mWebService.table("payment_requests").get(1);
        assertEquals("cash/cashcounter/SRT01", mCash.get("type") + "/" + mCash.get("payment_cash_mode") + "/" + mCash.get("cash_counter_branch_code"));

        // Mode row 2 shows the NEFT mobile field; choosing amount-by row 0 afterwards brings the
        // cheque number back, so a new amount-by choice returns the mode to Cheque.
        click(fragment_add_new_payment_textview_select_bank_payment_mode);
        choose(2);
        assertTrue(visible(fragment_add_new_payment_edittext_neft_mobile_no));
        assertTrue(!visible(fragment_add_new_payment_edittext_reference_no));
        click(fragment_add_new_payment_textview_save);
        assertEquals("Please enter NEFT mobile no", error(fragment_add_new_payment_edittext_neft_mobile_no));
        click(fragment_add_new_payment_textview_amount_by);
        choose(0);
        assertTrue(visible(fragment_add_new_payment_edittext_cheque_no));
        assertTrue(!visible(fragment_add_new_payment_edittext_neft_mobile_no));

        // Amount-by row 2 hides the whole bank section and shows the aangadiya one, whose name
        // field save then requires.
        click(fragment_add_new_payment_textview_amount_by);
        assertEquals("Aangadiya", choices()[2]);
        choose(2);
        assertTrue(visible(fragment_add_new_payment_ll_aangadiya));
        assertEquals(View.GONE, mActivity.findViewById(fragment_add_new_payment_ll_bank).getVisibility());
        click(fragment_add_new_payment_textview_save);
        assertEquals("Please enter aangadiya name", error(fragment_add_new_payment_edittext_aangadiya_name));

        // An amount of 0 passes the form's own checks and reaches the service, which refuses it
        // with this alert; payment_requests keeps only its seeded row and the cash request, 2 in
        // all.
        type(fragment_add_new_payment_edittext_pay_amount, "0");
        type(fragment_add_new_payment_edittext_aangadiya_name, "Shree Ram");
        type(fragment_add_new_payment_edittext_aangadiya_receipt_no, "A-77");
        click(fragment_add_new_payment_textview_save);
        settle();
        assertEquals("amount must be a number above zero", alert());
        assertEquals(2, mWebService.table("payment_requests").size());
    }

    /**
     * The service is stopped before the form opens, so the form cannot load its choices and amount
     * by stays unselected; save then flags that field instead of sending.
     */
    @Test
    public void addPaymentWithoutItsPaymentTypesAsksForAmountBy() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(2);
        waitFor(() -> list(fragment_order_payment_list_listview).getCount() > 0);
        mWebService.stop();
        shadowOf(mActivity).clickMenuItem(action_add);
        settle();
        type(fragment_add_new_payment_edittext_pay_amount, "500");
        click(fragment_add_new_payment_textview_save);
        assertEquals("Please select amount by", error(fragment_add_new_payment_textview_amount_by));
    }

    /**
     * The request list repeats the payment list's total and advance; tapping a row's comment opens
     * an alert titled Comment that holds the full text.
     */
    @Test
    public void paymentRequestsShowTheSummaryAndACommentInAnAlert() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(3);
        waitFor(() -> list(fragment_payment_request_list_listview).getCount() > 0);
        assertEquals("165250", text(fragment_payment_request_list_textview_total_amount));
        assertEquals("14750", text(fragment_payment_request_list_textview_advance_amount));
        ListView mListView = list(fragment_payment_request_list_listview);
        assertEquals(1, mListView.getCount());
        mListView.getAdapter().getView(0, null, mListView).findViewById(row_payment_request_list_textview_comment).performClick();
        idle();
        AlertDialog mAlert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Comment", shadowOf(mAlert).getTitle().toString());
        assertEquals("December advance", shadowOf(mAlert).getMessage().toString());
    }

    /**
     * The report and ledger must still load for an agent whose password contains & and #, which
     * carry meaning in a url query.
     */
    @Test
    public void masterReportAndLedgerShowTheAgentsPages() throws Exception {
        mWebService.table("agents").get(0).put("password", "ravi&co#1");
        launchAs("1", "ravi", "ravi&co#1");
        openDrawerItem(4);
        String mReport = loadPage(fragment_master_report_webview_webview);
        assertTrue(mReport.contains("<td>ORD1030</td>") && mReport.contains("Advance: 14750"));
        // Back returns to the dashboard before drawer row 5 opens the ledger.
        mActivity.onBackPressed();
        settle();
        openDrawerItem(5);
        String mLedger = loadPage(fragment_ledger_account_webview_webview);
        // The ledger is passed as the failure message so a mismatch prints the page; its last cell
        // is the closing balance, 14750 Cr, equal to the advance.
        assertTrue(mLedger, mLedger.contains("<td>Payment Cheque 104530</td>") && mLedger.endsWith("<td>14750 Cr</td></tr></table></body></html>"));
    }

    /**
     * After the change the helper holds the new password; a login against the service with the old
     * one returns no login details, while the new one returns agent id 1.
     */
    @Test
    public void profileChangesThePasswordThatLoginThenTakes() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(6);
        assertEquals("ravi", text(fragment_agent_profile_edittext_agent_name));
        // The agent name is shown but cannot be edited.
        assertTrue(!mActivity.findViewById(fragment_agent_profile_edittext_agent_name).isEnabled());
        type(fragment_agent_profile_edittext_current_password, "ravi123");
        type(fragment_agent_profile_edittext_new_password, "surat99");
        type(fragment_agent_profile_edittext_confirm_password, "surat99");
        click(fragment_agent_profile_textview_save);
        settle();
        assertEquals("Information updated successfully.", alert());
        assertEquals("surat99", mActivity.mCommonHelper.getAgentPassword(mActivity));
        assertNull(((GetLogin) new PostParseGet().login(new GetLogin(), "ravi", "ravi123")).getLogin_details());
        assertEquals("1", ((GetLogin) new PostParseGet().login(new GetLogin(), "ravi", "surat99")).getLogin_details().getAgent_id());
    }

    /**
     * An empty save flags all three fields, and differing new and confirm passwords are caught on
     * the form; a wrong current password fails only at the service, which leaves the stored
     * password as it was.
     */
    @Test
    public void profileChecksItsFieldsAndTheCurrentPassword() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(6);
        click(fragment_agent_profile_textview_save);
        assertEquals("Please enter current password", error(fragment_agent_profile_edittext_current_password));
        assertEquals("Please enter new password", error(fragment_agent_profile_edittext_new_password));
        assertEquals("Please enter confirm password", error(fragment_agent_profile_edittext_confirm_password));
        type(fragment_agent_profile_edittext_current_password, "wrong");
        type(fragment_agent_profile_edittext_new_password, "surat99");
        type(fragment_agent_profile_edittext_confirm_password, "surat98");
        click(fragment_agent_profile_textview_save);
        assertEquals("Please enter the same password", error(fragment_agent_profile_edittext_confirm_password));
        type(fragment_agent_profile_edittext_confirm_password, "surat99");
        click(fragment_agent_profile_textview_save);
        settle();
        assertEquals("Please enter the correct current password.", alert());
        assertEquals("ravi123", mWebService.table("agents").get(0).get("password"));
    }

    /**
     * Drawer row 7 shows the agent's complaints as a web page, read here through loadPage.
     */
    @Test
    public void feedbackShowsTheAgentsComplaints() throws Exception {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(7);
        String mPage = loadPage(fragment_feedback_complaint_webview_webview);
        assertTrue(mPage.contains("<td>Late delivery</td>"));
    }

    /**
     * Drawer row 8 loads the bill page for agent id 1; its links are relative, and a download
     * started from one is passed on to another app.
     */
    @Test
    public void billListingOffersEachBillForDownload() throws Exception {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(8);
        String mPage = loadPage(fragment_bill_listing_webview_webview);
        assertTrue(pageUrl(fragment_bill_listing_webview_webview).endsWith("agent_id=1"));
        assertTrue(mPage.contains("<td>B700</td>") && mPage.contains("<td>B701</td>"));
        String mBill = "https://printshop.example/agent/bill.php?bill_id=2";
        assertTrue(mPage.contains("href=\"bill.php?bill_id=2\""));
        WebView mWebView = (WebView) mActivity.findViewById(fragment_bill_listing_webview_webview);
        // Calls the WebView's download listener directly with an absolute bill url; the app must
        // pass that same url on in an ACTION_VIEW intent.
        shadowOf(mWebView).getDownloadListener().onDownloadStart(mBill, "", "attachment", "text/plain", 0);
        Intent mIntent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mIntent.getAction());
        assertEquals(mBill, mIntent.getDataString());
    }
}
