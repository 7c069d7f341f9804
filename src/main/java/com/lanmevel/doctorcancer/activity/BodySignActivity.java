/*
 * Hosts BodySignFragment across the whole content area; all of the screen hooks, handleMessage and
 * onClick are empty, so the fragment does all the work.
 */
package com.lanmevel.doctorcancer.activity;

import android.os.Message;
import android.view.View;

import com.lanmevel.doctorcancer.fragment.BodySignFragment;

/**
 * Shows the body-sign charts of the patient whose id comes in the long extra "sickId".
 */
public class BodySignActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        // The fragment manager restores the fragment when the activity is recreated, so adding one
        // only when none is there avoids a second copy.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            long sickId = getIntent().getLongExtra("sickId", 0);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, BodySignFragment.newInstance(sickId)).commit();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
