/*
 * Checks the code button of SesameCertificationActivity. A tap disables the button and starts a 30
 * s countdown shown on its label, driven by the main looper's clock. The confirm button, found by
 * its text, must stop the countdown where it stands.
 */
package com.altabex.bhqb.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.activity.SesameCertificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SesameCertificationActivityTest {

    @Test
    public void theCodeButtonCountsThirtySecondsDownAndConfirmStopsIt() {
        SesameCertificationActivity a = Robolectric.buildActivity(SesameCertificationActivity.class).setup().get();
        TextView button = a.findViewById(R.id.cD);

        button.performClick();
        // idle runs the first tick, so the label reads 30秒 before any time passes.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30秒", button.getText().toString());
        assertFalse(button.isEnabled());
        // Ten seconds of looper time bring the label down to 20秒.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("20秒", button.getText().toString());

        ArrayList<View> confirm = new ArrayList<View>();
        // The first view whose text matches is taken as the confirm button.
        a.getWindow().getDecorView().findViewsWithText(confirm, "确认", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        // Another 30 s would end the countdown; the label staying at 20秒 shows it was stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("20秒", button.getText().toString());
    }
}
