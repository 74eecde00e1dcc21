/*
 * Static helpers for the account tests. They log in a fixed customer through the fake gateway,
 * find views by their visible words as a user would, check which screen a click started, and read
 * the newest dialog and the clipboard. The helpers keep no state of their own; they read what
 * Robolectric recorded.
 */
package com.altabex.bhqb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Scene setting and screen reading shared by the account tests. */
final class Screens {
    /**
     * A fixed phone number and ID number, so that tests can look up the same customer that logIn
     * created.
     */
    static final String PHONE = "13800000066";
    static final String ID_NO = "110101199003070066";

    private Screens() {
    }

    /** A customer ready to borrow, logged in on the device. */
    static GatewayState.Customer logIn(GatewayServer gateway) {
        return TestUtil.logInReady(gateway, PHONE, ID_NO);
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** Clicks the view, then returns the screen it started, checking its class. */
    static Intent open(Activity activity, View view, Class<?> screen) {
        view.performClick();
        // getNextStartedActivity consumes the intent, so each call checks the next screen started
        // after the previous check.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        // Compares class names, because the intent holds a component rather than a class.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The clickable view holding the given words (a row or button), as a finger would find it. */
    static View labelled(View root, String words) {
        // Needs an exact, full-text match; it then climbs the parents until one is clickable, so a
        // label inside a row returns the row. This assumes some ancestor is clickable.
        if (root instanceof TextView && words.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        // Depth-first search in child order, where the first match wins; returns null when no view
        // holds the words.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = labelled(((ViewGroup) root).getChildAt(i), words);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View labelled(Activity activity, String words) {
        // Searches from the decor view so the whole window is covered.
        return labelled(activity.getWindow().getDecorView(), words);
    }

    static Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Fails with a message instead of a later NullPointerException when no dialog was shown.
        assertNotNull("no dialog", d);
        return d;
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip, so something must have been copied before this
        // is called.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }
}
