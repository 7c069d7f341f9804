/*
 * Checks that the register screen keeps two fragments, tagged b and c, in one container and
 * switches between them by hiding and showing. The radio buttons pick the visible fragment. Text
 * typed into b must survive a trip to c and back. The activity is recreated first, so the checks
 * run on the fragments the fragment manager restored.
 */
package com.lanmevel.doctorcancer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lanmevel.doctorcancer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void tabsSwitchFragmentsAndKeepInput() {
        ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity a = screen.recreate().get();
        // Exactly two children after recreate shows the restored fragments were not added a second
        // time.
        assertEquals(2, ((ViewGroup) a.findViewById(R.id.frameLayout)).getChildCount());
        Fragment b = a.getSupportFragmentManager().findFragmentByTag("b");
        Fragment c = a.getSupportFragmentManager().findFragmentByTag("c");
        assertTrue(b.isVisible());
        assertTrue(c.isHidden());
        ((EditText) a.findViewById(R.id.register_b_et)).setText("王医生");

        ((RadioButton) a.findViewById(R.id.radioBut2)).setChecked(true);
        // Fragment transactions run on the main looper, so it is idled before the visibility
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(b.isHidden());
        assertTrue(c.isVisible());

        ((RadioButton) a.findViewById(R.id.radioBut1)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.isHidden());
        assertTrue(c.isHidden());
        assertEquals("王医生", ((EditText) b.getView().findViewById(R.id.register_b_et)).getText().toString());
    }
}
