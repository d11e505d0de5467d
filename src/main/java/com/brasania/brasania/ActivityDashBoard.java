/*
 * Opens the dashboard by placing FragmentDashBoard in ActivityBase's container with no back-stack
 * entry, so Back there finishes the activity.
 */
package com.brasania.brasania;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brasania.brasania.fragment.FragmentDashBoard;

/**
 * The logged-in agent's dashboard, which holds the drawer.
 */
public class ActivityDashBoard extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation, because the fragment manager restores the existing fragment
        // after a recreation.
        if (savedInstanceState == null) {
            replaceFragment(new FragmentDashBoard(), false, FragmentTransaction.TRANSIT_NONE);
        }
    }
}
