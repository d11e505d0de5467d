/*
 * Drives the app from its welcome screen with no saved agent, through login, forgotten password,
 * order check, quote request and agent registration. Each test starts with launch, taps a
 * welcome-screen entry, types into fields and taps submit. Validation errors are read right after
 * the tap, while answers from the service need settle first. Results are checked on screen, in the
 * helper that saves the agent and in mWebService's tables, and a new or changed agent is proven by
 * a fresh login through PostParseGet.
 */
package com.brasania.brasania;

import android.view.View;

import com.brasania.brasania.fragment.FragmentAgentRegister;
import com.brasania.brasania.fragment.FragmentCheckOrder;
import com.brasania.brasania.fragment.FragmentCheckOrderDetails;
import com.brasania.brasania.fragment.FragmentLogin;
import com.brasania.brasania.fragment.FragmentRequestQuote;
import com.brasania.brasania.helper.PostParseGet;
import com.brasania.brasania.helper.TAGS;
import com.brasania.brasania.vo.GetLogin;

import org.junit.Test;

import java.util.Map;

import static com.brasania.brasania.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** What a guest does from the welcome screen. */
public class GuestJobsTest extends AppTestBase {

    /**
     * The check-order and quote screens are also reached from the login form this opens.
     */
    private void openLogin() {
        launch();
        click(fragment_login_main_textview_login);
    }

    /**
     * A good login saves the id, name and password and starts the dashboard, which follow then
     * runs; TAGS.AGENT_ID is checked once the dashboard is running.
     */
    @Test
    public void loginSavesTheAgentAndOpensTheDashboard() {
        openLogin();
        type(fragment_login_edittext_username, "ravi");
        type(fragment_login_edittext_password, "ravi123");
        click(fragment_login_textview_login);
        settle();
        assertEquals("1", mActivity.mCommonHelper.getAgentId(mActivity));
        assertEquals("ravi", mActivity.mCommonHelper.getAgentName(mActivity));
        assertEquals("ravi123", mActivity.mCommonHelper.getAgentPassword(mActivity));
        follow(mActivity);
        assertEquals("1", TAGS.AGENT_ID);
    }

    /**
     * Empty fields are flagged before any call is made; a wrong password reaches the service,
     * whose alert leaves no agent id saved.
     */
    @Test
    public void loginChecksItsFieldsAndThePassword() {
        openLogin();
        click(fragment_login_textview_login);
        assertEquals("Please enter user name", error(fragment_login_edittext_username));
        assertEquals("Please enter password", error(fragment_login_edittext_password));
        type(fragment_login_edittext_username, "ravi");
        type(fragment_login_edittext_password, "wrong");
        click(fragment_login_textview_login);
        settle();
        assertEquals("Invalid user name or password.", alert());
        assertEquals("", mActivity.mCommonHelper.getAgentId(mActivity));
    }

    /**
     * The service records one reset row with the email, and the form closes back to the login
     * screen.
     */
    @Test
    public void forgotPasswordSendsTheLinkAndCloses() {
        openLogin();
        click(fragment_login_textview_forgot_password);
        type(fragment_forgot_password_edittext_username, "ravi");
        type(fragment_forgot_password_edittext_email, "ravi@example.com");
        click(fragment_forgot_password_textview_submit);
        settle();
        assertEquals("A link has been sent to your email address.", alert());
        assertTrue(shown() instanceof FragmentLogin);
        assertEquals("ravi@example.com", mWebService.table("password_resets").get(0).get("email"));
    }

    /**
     * An address ending at @ fails the form's own email check; a well-formed email that does not
     * match the user name is refused by the service, and no reset row is written.
     */
    @Test
    public void forgotPasswordChecksTheEmailAndThePair() {
        openLogin();
        click(fragment_login_textview_forgot_password);
        click(fragment_forgot_password_textview_submit);
        assertEquals("Please enter user name", error(fragment_forgot_password_edittext_username));
        assertEquals("Please enter email address", error(fragment_forgot_password_edittext_email));
        type(fragment_forgot_password_edittext_username, "ravi");
        type(fragment_forgot_password_edittext_email, "ravi@");
        click(fragment_forgot_password_textview_submit);
        assertEquals("Please enter a valid email address", error(fragment_forgot_password_edittext_email));
        type(fragment_forgot_password_edittext_email, "meena@example.com");
        click(fragment_forgot_password_textview_submit);
        settle();
        assertEquals("Wrong user name or email address.", alert());
        assertTrue(mWebService.table("password_resets").isEmpty());
    }

    /**
     * ORD1003 with its matching mobile number opens the details screen with the order's status and
     * dates.
     */
    @Test
    public void checkOrderShowsTheOrderAndItsDeliveryDate() {
        openLogin();
        click(fragment_login_textview_check_order);
        type(fragment_check_order_edittext_order_number, "ORD1003");
        type(fragment_check_order_edittext_mobile_number, "9876543210");
        click(fragment_check_order_textview_status);
        settle();
        assertTrue(shown() instanceof FragmentCheckOrderDetails);
        assertEquals("ORD1003", text(fragment_check_order_detail_textview_order_number));
        assertEquals("Processing", text(fragment_check_order_detail_textview_order_status));
        assertEquals("2026-11-03 10:02:00", text(fragment_check_order_detail_textview_order_date));
        // five delivery days after the order date
        assertEquals("2026-11-08 10:02:00", text(fragment_check_order_detail_textview_delivery_date));
    }

    /**
     * The same order with a different mobile number gives no record, and the check-order form
     * stays on screen.
     */
    @Test
    public void checkOrderOfAnUnknownOrderClosesTheScreen() {
        openLogin();
        click(fragment_login_textview_check_order);
        type(fragment_check_order_edittext_order_number, "ORD1003");
        type(fragment_check_order_edittext_mobile_number, "9000000000");
        click(fragment_check_order_textview_status);
        settle();
        assertEquals("No record found.", alert());
        assertTrue(shown() instanceof FragmentCheckOrder);
    }

    /**
     * The quote screen loads its first choices from the service, so the test waits for them before
     * going on.
     */
    private void openQuote() {
        openLogin();
        click(fragment_login_textview_request_quote);
        settle();
    }

    /** Opens the chooser of a quote level and picks a row, then waits for the next levels. */
    private void pick(int id, int index) {
        click(id);
        choose(index);
        settle();
    }

    /**
     * Row 3 is Letterhead, which hides pages, lamination and post press; three quantities are
     * offered, and row 2 is 2000.
     */
    @Test
    public void requestQuoteWalksTheCatalogueAndSkipsMissingLevels() {
        openQuote();
        type(fragment_request_quote_edittext_name, "Asha");
        type(fragment_request_quote_edittext_mobile_number, "9000011111");
        type(fragment_request_quote_edittext_email, "asha@example.com");
        click(fragment_request_quote_textview_item);
        assertEquals("Letterhead", choices()[3]);
        choose(3);
        // The size choices load only after an item is picked, hence the wait.
        settle();
        pick(fragment_request_quote_textview_size, 1);
        // letterheads have no pages
        assertEquals(View.GONE, mActivity.findViewById(fragment_request_quote_textview_pages).getVisibility());
        pick(fragment_request_quote_textview_paper, 1);
        pick(fragment_request_quote_textview_printing, 1);
        click(fragment_request_quote_textview_quantity);
        assertEquals(3, choices().length);
        choose(2);
        settle();
        // nor lamination or post press
        assertEquals(View.GONE, mActivity.findViewById(fragment_request_quote_textview_lemi).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(fragment_request_quote_textview_post_press_type).getVisibility());
        click(fragment_request_quote_textview_save);
        settle();
        assertEquals("Your request has been sent successfully.", alert());
        Map<String, String> mRequest = mWebService.table("quote_requests").get(0);
        // The empty part between A4 and the paper is pages, which letterheads skip, and agent_id
        // is -1 for a guest sender.
        assertEquals("Letterhead/A4//100 GSM Maplitho/Single colour/2000/-1", mRequest.get("item") + "/"
                + mRequest.get("size") + "/" + mRequest.get("pages") + "/" + mRequest.get("paper") + "/"
                + mRequest.get("printing") + "/" + mRequest.get("qty") + "/" + mRequest.get("agent_id"));
        assertEquals("Asha", mRequest.get("name"));
    }

    /**
     * Guest fields are flagged on the form, a missing item by an alert, and a special request then
     * needs its requirement text.
     */
    @Test
    public void requestQuoteChecksTheGuestTheChoicesAndASpecialRequest() {
        openQuote();
        click(fragment_request_quote_textview_save);
        assertEquals("Please enter name", error(fragment_request_quote_edittext_name));
        assertEquals("Please enter mobile number", error(fragment_request_quote_edittext_mobile_number));
        assertEquals("Please enter email address", error(fragment_request_quote_edittext_email));
        type(fragment_request_quote_edittext_name, "Asha");
        type(fragment_request_quote_edittext_mobile_number, "9000011111");
        type(fragment_request_quote_edittext_email, "asha@example.com");
        click(fragment_request_quote_textview_save);
        assertEquals("Please choose item", alert());
        click(fragment_request_quote_textview_item);
        // Row 4 is the special request, which hides the catalogue levels from size on and asks for
        // free text instead.
        choose(4);
        assertEquals("SPECIAL REQUEST", text(fragment_request_quote_textview_item));
        assertEquals(View.GONE, mActivity.findViewById(fragment_request_quote_textview_size).getVisibility());
        click(fragment_request_quote_textview_save);
        assertEquals("Please enter your requirement", error(fragment_request_quote_edittext_requirement));
        type(fragment_request_quote_edittext_requirement, "A 40 page wedding album");
        click(fragment_request_quote_textview_save);
        settle();
        assertEquals("A 40 page wedding album", mWebService.table("quote_requests").get(0).get("requirement"));
        // Sending a special request ends back on the login form.
        assertTrue(shown() instanceof FragmentLogin);
    }

    /**
     * Fills the five fields registration requires; the firm name passed in also serves as the user
     * name for later logins.
     */
    private void fillRegistration(String firmName) {
        type(fragment_agent_register_edittext_firm_name, firmName);
        type(fragment_agent_register_edittext_user_password, "hub123");
        type(fragment_agent_register_edittext_first_name, "Kiran");
        type(fragment_agent_register_edittext_agent_mail, "kiran@example.com");
        type(fragment_agent_register_edittext_mobile_number, "9000022222");
    }

    /**
     * State row 2 is stored as 2 in the new agent's row, the third in agents; the agent gets id 3,
     * is saved like a login, and can then log in with the firm name and password.
     */
    @Test
    public void registrationSavesTheAgentWhoCanThenLogIn() {
        launch();
        click(fragment_login_main_textview_register);
        settle();
        click(fragment_agent_register_textview_state);
        assertEquals("Maharashtra", choices()[2]);
        choose(2);
        assertEquals("Maharashtra", text(fragment_agent_register_textview_state));
        fillRegistration("printhub");
        click(fragment_agent_register_textview_submit);
        settle();
        assertEquals("3", mActivity.mCommonHelper.getAgentId(mActivity));
        assertEquals("printhub", mActivity.mCommonHelper.getAgentName(mActivity));
        follow(mActivity);
        assertEquals("2", mWebService.table("agents").get(2).get("state"));
        GetLogin mGetLogin = (GetLogin) new PostParseGet().login(new GetLogin(), "printhub", "hub123");
        assertEquals("3", mGetLogin.getLogin_details().getAgent_id());
    }

    /**
     * An empty submit flags five fields, and a bad email and mobile are caught on the form; a
     * taken firm name passes the form, clearing the email error, and is refused by the service
     * while the register screen stays.
     */
    @Test
    public void registrationChecksItsFieldsAndATakenName() {
        launch();
        click(fragment_login_main_textview_register);
        settle();
        click(fragment_agent_register_textview_submit);
        assertEquals("Please enter firm name", error(fragment_agent_register_edittext_firm_name));
        assertEquals("Please enter password", error(fragment_agent_register_edittext_user_password));
        assertEquals("Please enter first name", error(fragment_agent_register_edittext_first_name));
        assertEquals("Please enter email address", error(fragment_agent_register_edittext_agent_mail));
        assertEquals("Please enter mobile number", error(fragment_agent_register_edittext_mobile_number));
        fillRegistration("ravi");
        type(fragment_agent_register_edittext_agent_mail, "kiran.example.com");
        type(fragment_agent_register_edittext_mobile_number, "phone");
        click(fragment_agent_register_textview_submit);
        assertEquals("Please enter a valid email address", error(fragment_agent_register_edittext_agent_mail));
        assertEquals("Please enter a valid mobile number", error(fragment_agent_register_edittext_mobile_number));
        // Refilling restores a valid email and mobile, so only the taken name is left to fail.
        fillRegistration("ravi");
        click(fragment_agent_register_textview_submit);
        settle();
        assertNull(error(fragment_agent_register_edittext_agent_mail));
        assertEquals("user name ravi is already taken", alert());
        assertTrue(shown() instanceof FragmentAgentRegister);
    }
}
