/*
 * Checks the card screen twice for the same logged-in customer. First it waits for the card that
 * PayScenes.customer binds to fill in, then it clears customer.card and waits for the empty panel
 * on a new activity. Each activity is built fresh, so each one loads the card from the gateway
 * itself.
 */
package com.altabex.bhqb.pay;

import static com.altabex.bhqb.TestUtil.text;
import static com.altabex.bhqb.pay.PayScenes.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.MyCardActivity;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My card: the bound card, or the empty panel without one. */
@RunWith(RobolectricTestRunner.class)
public class MyCardTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    @Test
    public void showsTheBoundCardOrTheEmptyPanel() {
        GatewayServer gateway = GatewayServer.shared();
        GatewayState.Customer customer = PayScenes.customer(gateway);
        final MyCardActivity card = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        // The card details arrive asynchronously; the view that will read "3445" turning non-empty
        // marks the load as done.
        waitFor(() -> text(card, R.id.oC).length() > 0);
        assertEquals("中国工商银行", text(card, R.id.oz));
        assertEquals("储蓄卡", text(card, R.id.oA));
        assertEquals("3445", text(card, R.id.oC));
        // The bank icon is compared through the resource id the displayed drawable was created
        // from.
        assertEquals(R.drawable.ic_bank_icbc,
                shadowOf(((ImageView) card.findViewById(R.id.fd)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, card.findViewById(R.id.ie).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.nD).getVisibility());

        // The customer's card is cleared on the gateway's record before the second activity is
        // built, so that activity's load finds no card.
        customer.card = null;
        final MyCardActivity none = Robolectric.buildActivity(MyCardActivity.class).setup().get();
        waitFor(() -> none.findViewById(R.id.nD).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.findViewById(R.id.ie).getVisibility());
    }
}
