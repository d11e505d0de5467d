/*
 * Checks the welcome screen through helpers from AppTestBase. The first test clicks each choice
 * and asserts which fragment is shown, and the second launches with a saved agent and checks that
 * TAGS.AGENT_ID holds the saved id.
 */
package com.brasania.brasania;

import com.brasania.brasania.fragment.FragmentAgentRegister;
import com.brasania.brasania.fragment.FragmentLogin;
import com.brasania.brasania.helper.TAGS;

import org.junit.Test;

import static com.brasania.brasania.R.id.fragment_login_main_textview_login;
import static com.brasania.brasania.R.id.fragment_login_main_textview_register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The welcome screen's two choices, and a saved agent going straight to the dashboard. */
public class WelcomeTest extends AppTestBase {

    @Test
    public void choicesOpenLoginAndRegistration() {
        launch();
        click(fragment_login_main_textview_login);
        assertTrue(shown() instanceof FragmentLogin);
        // Going back returns to the welcome screen, so the register choice is clicked there and
        // not on the login fragment.
        mActivity.onBackPressed();
        click(fragment_login_main_textview_register);
        assertTrue(shown() instanceof FragmentAgentRegister);
    }

    @Test
    public void savedAgentOpensTheDashboard() {
        launchAs("7", "ravi", "ravi123");
        assertEquals("7", TAGS.AGENT_ID);
    }
}
