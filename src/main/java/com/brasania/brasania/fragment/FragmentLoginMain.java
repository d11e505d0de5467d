/*
 * Entry screen that either skips login or offers Login and Register links. In onCreate, a
 * non-empty agent id saved through mCommonHelper restores TAGS.AGENT_ID and AGENT_NAME, opens
 * ActivityDashBoard and finishes the host. Otherwise the view shows two links that swap in
 * FragmentLogin or FragmentAgentRegister.
 */
package com.brasania.brasania.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasania.brasania.ActivityBase;
import com.brasania.brasania.ActivityDashBoard;
import com.brasania.brasania.R;
import com.brasania.brasania.helper.TAGS;

@SuppressLint("NewApi")
public class FragmentLoginMain extends Fragment {


    private View                    mViewFragment;
    private ActivityBase            mActivityBase;

    private TextView                mTextViewRegister;
    private TextView                mTextViewLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityBase = (ActivityBase) getActivity();

        // An empty saved id counts as no stored login. FragmentLogin writes this id on a
        // successful login, so later launches go straight to the dashboard.
        if(!mActivityBase.mCommonHelper.getAgentId(mActivityBase).equalsIgnoreCase("")){

            TAGS.AGENT_ID= mActivityBase.mCommonHelper.getAgentId(mActivityBase);
            TAGS.AGENT_NAME= mActivityBase.mCommonHelper.getAgentName(mActivityBase);

            Intent mIntent = new Intent(mActivityBase, ActivityDashBoard.class);
            startActivity(mIntent);
            // Finishing the host means Back from the dashboard cannot return to this screen.
            mActivityBase.finish();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The toolbar is hidden on this screen; FragmentLogin and the report screens set it
        // VISIBLE again.
        mActivityBase.getmToolbar().setVisibility(View.GONE);
        mActivityBase.getmActionBar().setDisplayHomeAsUpEnabled(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mViewFragment = inflater.inflate(R.layout.fragment_login_main, null);

        mTextViewLogin = (TextView) mViewFragment.findViewById(R.id.fragment_login_main_textview_login);
        mTextViewRegister = (TextView) mViewFragment.findViewById(R.id.fragment_login_main_textview_register);

        mTextViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both links go through the host's replaceFragment with the same arguments and
                // open transition.
                mActivityBase.replaceFragment(new FragmentLogin(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });

        mTextViewRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivityBase.replaceFragment(new FragmentAgentRegister(), true, FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            }
        });


        return mViewFragment;
    }
}
