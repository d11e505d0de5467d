/*
 * Starts the app on FragmentLoginMain, placed in ActivityBase's container with no back-stack
 * entry.
 */
package com.brasania.brasania;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brasania.brasania.fragment.FragmentLoginMain;

/**
 * Launcher: the welcome screen with its Login and Register choices.
 */
public class ActivityLogin extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so the restored fragment is not covered by a second copy.
        if (savedInstanceState == null) {
            replaceFragment(new FragmentLoginMain(), false, FragmentTransaction.TRANSIT_NONE);
        }
    }
}
