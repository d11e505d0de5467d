package com.brasania.brasania;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.brasania.brasania.fragment.FragmentAgentRegister;
import com.brasania.brasania.fragment.FragmentLogin;
import com.brasania.brasania.helper.TAGS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the welcome screen's two choices, and a saved agent going straight to the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    private Fragment shown(ActivityBase mActivityBase) {
        shadowOf(Looper.getMainLooper()).idle();
        return mActivityBase.getSupportFragmentManager().findFragmentById(R.id.activity_base_container);
    }

    @Test
    public void choicesOpenLoginAndRegistration() {
        ActivityLogin mActivity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        mActivity.findViewById(R.id.fragment_login_main_textview_login).performClick();
        assertTrue(shown(mActivity) instanceof FragmentLogin);
        mActivity.onBackPressed();
        shown(mActivity);
        mActivity.findViewById(R.id.fragment_login_main_textview_register).performClick();
        assertTrue(shown(mActivity) instanceof FragmentAgentRegister);
    }

    @Test
    public void savedAgentOpensDashboard() {
        ActivityLogin mFirst = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        mFirst.mCommonHelper.putAgentId(mFirst, "7");
        mFirst.mCommonHelper.putAgentName(mFirst, "ravi");
        ActivityLogin mActivity = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        Intent mIntent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(ActivityDashBoard.class.getName(), mIntent.getComponent().getClassName());
        assertTrue(mActivity.isFinishing());
        assertEquals("7", TAGS.AGENT_ID);
    }
}
