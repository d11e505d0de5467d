/*
 * Drives the dashboard screens for a logged-in agent through AppTestBase's helpers for launching,
 * typing, clicking, reading views and waiting for pending work. It covers the dashboard figures
 * and logo, and each drawer entry opening its screen with Back returning to the dashboard. It also
 * covers logout, which clears the stored agent and starts ActivityLogin, and the order screens:
 * search, paging, list search, filtering, status tiles, order detail and delivered orders with
 * their web report. The expected values are the data the tests rely on for agent ids 1 and 2.
 */
package com.brasania.brasania;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brasania.brasania.fragment.FragmentAgentProfile;
import com.brasania.brasania.fragment.FragmentBillListing;
import com.brasania.brasania.fragment.FragmentDashBoard;
import com.brasania.brasania.fragment.FragmentFeedbackComplaint;
import com.brasania.brasania.fragment.FragmentLedgerAccount;
import com.brasania.brasania.fragment.FragmentLoginMain;
import com.brasania.brasania.fragment.FragmentMasterReport;
import com.brasania.brasania.fragment.FragmentOrderDeliveredDetail;
import com.brasania.brasania.fragment.FragmentOrderDeliveredList;
import com.brasania.brasania.fragment.FragmentOrderManagerDetail;
import com.brasania.brasania.fragment.FragmentOrderManagerFilter;
import com.brasania.brasania.fragment.FragmentOrderManagerList;
import com.brasania.brasania.fragment.FragmentOrderManagerListByStatus;
import com.brasania.brasania.fragment.FragmentOrderPaymentList;
import com.brasania.brasania.fragment.FragmentPaymentRequestList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.brasania.brasania.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard, its drawer and the orders of agent ravi. */
public class AgentOrdersTest extends AppTestBase {

    @Test
    public void dashboardShowsTheAgentsTotalsAndLogo() {
        // Agent 1 has 30 orders: 12 delivered plus 6 each pending, processing and ready for
        // delivery, which add up to 30.
        launchAs("1", "ravi", "ravi123");
        assertEquals("30", text(fragment_dashboard_textview_total_order));
        assertEquals("12", text(fragment_dashboard_textview_delivered_order));
        assertEquals("6", text(fragment_dashboard_textview_pending_order));
        assertEquals("6", text(fragment_dashboard_textview_processing_order));
        assertEquals("6", text(fragment_dashboard_textview_ready_for_delivery));
        assertEquals("Advance amount", text(fragment_dashboard_textview_advance_amount_label));
        assertEquals("\u20B9 14750", text(fragment_dashboard_textview_advance_amount));
        ImageView mLogo = (ImageView) mActivity.findViewById(fragment_dashboard_imageview);
        // The logo loads asynchronously, so the test waits until the request stored in the view's
        // tag reports completion before checking the drawable.
        waitFor(() -> ((com.bumptech.glide.request.Request) mLogo.getTag()).isComplete());
        assertNotNull(mLogo.getDrawable());
    }

    @Test
    public void dashboardShowsTheDueAmountOfAnAgentWhoOwes() {
        // Agent 2 owes money, so the same label reads "Due amount" and the amount is still shown
        // without a sign.
        launchAs("2", "meena", "meena123");
        assertEquals("Due amount", text(fragment_dashboard_textview_advance_amount_label));
        assertEquals("\u20B9 16000", text(fragment_dashboard_textview_advance_amount));
    }

    @Test
    public void drawerOpensItsScreensAndLogsOut() {
        launchAs("1", "ravi", "ravi123");
        // The array order must match drawer rows 0 to 8, because row i is expected to open
        // mScreens[i]; row 9 is logout.
        Class<?>[] mScreens = {FragmentOrderManagerList.class, FragmentOrderDeliveredList.class,
                FragmentOrderPaymentList.class, FragmentPaymentRequestList.class, FragmentMasterReport.class,
                FragmentLedgerAccount.class, FragmentAgentProfile.class, FragmentFeedbackComplaint.class,
                FragmentBillListing.class};
        for (int i = 0; i < mScreens.length; i++) {
            openDrawerItem(i);
            assertEquals(mScreens[i], shown().getClass());
            // Back has to land on FragmentDashBoard after each screen, so every drawer screen must
            // be removable from the back stack.
            mActivity.onBackPressed();
            assertTrue(shown() instanceof FragmentDashBoard);
        }
        // Builds the first drawer row through the adapter and checks that its icon has a drawable.
        assertNotNull(((ImageView) list(left_drawer).getAdapter().getView(0, null, list(left_drawer))
                .findViewById(row_drawer_item_list_imageview_icon)).getDrawable());
        openDrawerItem(9);
        Dialog mDialog = ShadowDialog.getLatestDialog();
        ((android.support.v7.app.AlertDialog) mDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After logout the stored agent id reads as an empty string.
        assertEquals("", mActivity.mCommonHelper.getAgentId(mActivity));
        Intent mIntent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityLogin.class.getName(), mIntent.getComponent().getClassName());
        // A fresh launch after logout shows FragmentLoginMain.
        launch();
        assertTrue(shown() instanceof FragmentLoginMain);
    }

    @Test
    public void orderSearchListsTheMatchingOrders() {
        launchAs("1", "ravi", "ravi123");
        // The lowercase "ord101" still matches, and the result is ten rows starting at ORD1010, so
        // the search matches ORD1010 to ORD1019 among ORD1001 to ORD1030.
        type(fragment_dashboard_edittext_enter_order_number, "ord101");
        click(fragment_dashboard_textview_search);
        settle();
        assertTrue(shown() instanceof FragmentOrderManagerList);
        assertEquals(10, list(fragment_order_manager_list_listview).getCount());
        assertEquals("ORD1010", row(fragment_order_manager_list_listview, 0, row_order_manager_list_textview_order_name));
        mActivity.onBackPressed();
        settle();
        // "ORD9" matches none of this agent's orders, so an alert with "No record found." appears
        // instead of a list.
        type(fragment_dashboard_edittext_enter_order_number, "ORD9");
        click(fragment_dashboard_textview_search);
        settle();
        assertEquals("No record found.", alert());
    }

    @Test
    public void orderListPagesAndSearches() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(0);
        settle();
        ListView mListView = list(fragment_order_manager_list_listview);
        // The first page holds 25 of the 30 orders. Selecting row 24 is expected to load the rest
        // until 30 rows are present, with ORD1030 at index 29.
        assertEquals(25, mListView.getCount());
        mListView.setSelection(24);
        waitFor(() -> mListView.getCount() == 30);
        assertEquals("ORD1030", row(fragment_order_manager_list_listview, 29, row_order_manager_list_textview_order_name));
        SearchView mSearchView = (SearchView) mActivity.getmToolbar().getMenu().findItem(menu_search).getActionView();
        // "ORD102" matches ORD1020 to ORD1029, ten rows.
        mSearchView.setQuery("ORD102", true);
        settle();
        assertEquals(10, list(fragment_order_manager_list_listview).getCount());
        // Clearing the query and then pressing the close button must bring back the unfiltered
        // first page of 25.
        mSearchView.setQuery("", false);
        mSearchView.findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        settle();
        assertEquals(25, list(fragment_order_manager_list_listview).getCount());
    }

    @Test
    public void filterKeepsOnlyTheChosenItemCodeAndStatusUntilReset() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(0);
        settle();
        shadowOf(mActivity).clickMenuItem(action_filter);
        settle();
        assertTrue(shown() instanceof FragmentOrderManagerFilter);
        click(fragment_order_manager_filter_textview_item_code);
        // In the item-code picker index 2 is "BR", and in the status picker index 4 is
        // "Delivered".
        assertEquals("BR", choices()[2]);
        choose(2);
        click(fragment_order_manager_filter_textview_status);
        assertEquals("Delivered", choices()[4]);
        choose(4);
        click(fragment_order_manager_filter_textview_item_code);
        // Picking another entry and leaving with the negative button must keep the earlier choice:
        // the list below is still filtered on BR and Delivered.
        choose(1, DialogInterface.BUTTON_NEGATIVE);
        click(fragment_order_manager_filter_textview_status);
        choose(1, DialogInterface.BUTTON_NEGATIVE);
        click(fragment_order_manager_filter_textview_done);
        settle();
        assertTrue(shown() instanceof FragmentOrderManagerList);
        // Four orders have both item code BR and status Delivered. In these rows the description
        // view shows the item code and the amount view shows the status.
        assertEquals(4, list(fragment_order_manager_list_listview).getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals("BR", row(fragment_order_manager_list_listview, i, row_order_manager_list_textview_description));
            assertEquals("Delivered", row(fragment_order_manager_list_listview, i, row_order_manager_list_textview_amount));
        }
        shadowOf(mActivity).clickMenuItem(action_filter);
        idle();
        // Reopening the filter shows the chosen values. Reset returns the item-code label to
        // "Select item code", and Done then gives back the 25-row first page.
        assertEquals("BR", text(fragment_order_manager_filter_textview_item_code));
        assertEquals("Delivered", text(fragment_order_manager_filter_textview_status));
        click(fragment_order_manager_filter_textview_reset);
        assertEquals("Select item code", text(fragment_order_manager_filter_textview_item_code));
        click(fragment_order_manager_filter_textview_done);
        settle();
        assertEquals(25, list(fragment_order_manager_list_listview).getCount());
    }

    @Test
    public void statusTilesListOnlyThatStatus() {
        // Tiles and status strings pair by index. Each status lists 6 orders, matching the
        // dashboard's count of 6 for each of them.
        int[] mTiles = {fragment_dashboard_rl_pending_order, fragment_dashboard_rl_processing_orders,
                fragment_dashboard_rl_ready_for_delivery};
        String[] mStatuses = {"Pending", "Processing", "Ready for delivery"};
        launchAs("1", "ravi", "ravi123");
        for (int t = 0; t < mTiles.length; t++) {
            click(mTiles[t]);
            settle();
            assertTrue(shown() instanceof FragmentOrderManagerListByStatus);
            assertEquals(6, list(fragment_order_manager_list_listview).getCount());
            for (int i = 0; i < 6; i++) {
                assertEquals(mStatuses[t], row(fragment_order_manager_list_listview, i, row_order_manager_list_textview_amount));
            }
            mActivity.onBackPressed();
            settle();
        }
    }

    @Test
    public void aRowOpensTheOrderDetail() {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(0);
        settle();
        ListView mListView = list(fragment_order_manager_list_listview);
        // Row 0 is ORD1001, and its amount 1000 is the rate 2 times the quantity 500.
        mListView.performItemClick(null, 0, 0);
        idle();
        assertTrue(shown() instanceof FragmentOrderManagerDetail);
        assertEquals("ORD1001", text(fragment_order_manager_detail_textview_order_number));
        assertEquals("2026-11-01 10:00:00", text(fragment_order_manager_detail_textview_order_date));
        assertEquals("Courier", text(fragment_order_manager_detail_textview_del_type));
        assertEquals("Visiting Card", text(fragment_order_manager_detail_textview_item_name));
        assertEquals("2", text(fragment_order_manager_detail_textview_rate));
        assertEquals("500", text(fragment_order_manager_detail_textview_item_quantity));
        assertEquals("1000", text(fragment_order_manager_detail_textview_amount));
        assertEquals("Visiting Card, 500 pieces", text(fragment_order_manager_detail_textview_order_desc));
    }

    @Test
    public void deliveredOrdersOpenTheirDeliveryReport() throws Exception {
        launchAs("1", "ravi", "ravi123");
        openDrawerItem(1);
        settle();
        assertEquals(12, list(fragment_order_delivered_list_listview).getCount());
        assertEquals("CH501", row(fragment_order_delivered_list_listview, 0, row_check_order_list_textview_order_name));
        assertEquals("\u20B9 1000", row(fragment_order_delivered_list_listview, 0, row_check_order_list_textview_amount));
        // Row 1, CH502, opens its delivery report, whose page must contain CH502 and the order
        // ORD1005.
        list(fragment_order_delivered_list_listview).performItemClick(null, 1, 1);
        idle();
        assertTrue(shown() instanceof FragmentOrderDeliveredDetail);
        String mPage = loadPage(fragment_order_delivered_webview_webview);
        // The page source is passed as the assertion message so a failure shows what was loaded.
        assertTrue(mPage, mPage.contains("<td>CH502</td>") && mPage.contains("<td>ORD1005</td>"));
    }
}
