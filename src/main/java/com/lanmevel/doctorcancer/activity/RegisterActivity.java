/*
 * Runs a registration screen with two tabs, chosen through a RadioGroup, each backed by its own
 * fragment. Both fragments sit in the same container under the tags "b" and "c". Switching tabs
 * hides both and shows the chosen one, so only one is ever visible.
 */
package com.lanmevel.doctorcancer.activity;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.lanmevel.doctorcancer.R;
import com.lanmevel.doctorcancer.fragment.RegisterBFragment;
import com.lanmevel.doctorcancer.fragment.RegisterCFragment;

public class RegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    RadioGroup radioGroup;

    RegisterBFragment bFragment;
    RegisterCFragment cFragment;

    public static final int CODE_DISCIPLINE = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_user_register);

        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        // Registering here means every later change of the checked button goes through
        // onCheckedChanged.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {

        FragmentManager fm = getSupportFragmentManager();
        // A re-created screen gets both fragments back from the system, all shown; they are
        // reused, not added again, and the first tab's is shown alone until a tab is restored.
        bFragment = (RegisterBFragment) fm.findFragmentByTag("b");
        cFragment = (RegisterCFragment) fm.findFragmentByTag("c");
        // The tag "b" is taken as the sign that both fragments already exist, so cFragment is
        // assumed to have been found too.
        if (bFragment != null) {
            fragmentReplace(bFragment);
            return;
        }
        bFragment = new RegisterBFragment();
        cFragment = new RegisterCFragment();

        FragmentTransaction transaction = fm.beginTransaction();
        // The tags must match the findFragmentByTag lookups above, or a re-created screen would
        // add a second pair of fragments.
        transaction.add(R.id.frameLayout, bFragment, "b");
        transaction.add(R.id.frameLayout, cFragment, "c");
        // Both fragments share one container, so the second must be hidden explicitly or it would
        // cover the first.
        transaction.hide(cFragment);
        transaction.show(bFragment);
        transaction.commit();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View view) {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Any id other than radioBut1 selects the second fragment, so an added third button would
        // also show it.
        if (checkId == R.id.radioBut1) {
            fragmentReplace(bFragment);
        } else {
            fragmentReplace(cFragment);
        }

    }

    /**
     * Hides both and shows the target in one transaction, so exactly one is visible afterwards;
     * hiding an already hidden fragment does nothing. Both fields must have been set by initData
     * first.
     */
    private void fragmentReplace(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.hide(bFragment);
        transaction.hide(cFragment);
        transaction.show(fragment);
        transaction.commit();
    }
}
