/*
 * Static helpers the login-package tests share: a fixed 11-digit phone, and a customer made logged
 * in by writing its access token and phone into LastingSharedPref. They also open
 * AuthenticationActivity at a given step, check a view's visibility and type into a field.
 */
package com.altabex.bhqb.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.altabex.bhqb.android.activity.AuthenticationActivity;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Scenes shared by the login and authentication tests. */
final class Scenes {
    static final String PHONE = "13800138000";

    private Scenes() {
    }

    /** A customer logged in on this device, as LoginActivity leaves it. */
    static GatewayState.Customer loggedIn(GatewayServer gateway) {
        // customer(PHONE) returns the gateway's record for that phone, whose token is then stored
        // as the app's login token.
        GatewayState.Customer c = gateway.state.customer(PHONE);
        LastingSharedPref.getInstance().setLandToken(c.accessToken);
        LastingSharedPref.getInstance().setPhonenum(PHONE);
        return c;
    }

    static AuthenticationActivity openAuthentication(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class);
        intent.putExtra("from", from);
        return Robolectric.buildActivity(AuthenticationActivity.class, intent).setup().get();
    }

    static boolean shown(Activity a, int id) {
        // True only for VISIBLE; INVISIBLE and GONE both count as not shown.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * setText replaces the whole field, so typing again overwrites the text rather than appending
     * to it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}
