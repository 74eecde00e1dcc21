/*
 * Covers sharing from the account hub. Tapping share shows a board of four channels, and picking
 * one starts the system chooser for a result, with the title, description and download link. When
 * an app is reported as picked, a success toast shows and a share record reaches the gateway. When
 * the chooser closes without a pick, a cancel toast shows and no record is saved. setUp logs the
 * customer in and builds a new hub for each test.
 */
package com.altabex.bhqb.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Looper;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.MyAccountActivity;
import com.altabex.bhqb.gateway.GatewayServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Job 2: sharing the app from the account hub through the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();
    private MyAccountActivity account;

    @Before
    public void setUp() {
        Screens.logIn(gateway);
        account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
    }

    /** Taps share, then the channel; returns the share sheet that opened. */
    private ShadowActivity.IntentForResult shareTo(int channel) {
        account.findViewById(R.id.gl).performClick();
        Dialog board = Screens.latestDialog();
        // All four channel options must be shown before the chosen one is tapped.
        for (int option : new int[]{R.id.ly, R.id.lz, R.id.lw, R.id.lx}) {
            assertTrue(board.findViewById(option).isShown());
        }
        board.findViewById(channel).performClick();
        // The chooser is started for a result; it is returned so the test can hand back that
        // result later.
        ShadowActivity.IntentForResult sheet = shadowOf(account).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, sheet.intent.getAction());
        return sheet;
    }

    @Test
    public void shareHandsTitleDescriptionAndLinkToTheSheetAndRecordsTheResult() throws Exception {
        ShadowActivity.IntentForResult sheet = shareTo(R.id.ly);
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("额度3000，最快5分钟放款，还不快戳", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith("凭身份证即可借款的APP\n"));
        // Only the body's first line and the end of the link are fixed here; what lies between is
        // not checked.
        assertTrue(body, body.endsWith("/app/download.py?channel=xm036&template=ALT&yyb=YYB_APP_ID"));

        // The user picks an app in the sheet; the sheet reports it, then returns.
        IntentSender picked = sheet.intent.getParcelableExtra(Intent.EXTRA_CHOOSER_RESULT_INTENT_SENDER);
        // Sending the chosen component through the chooser's IntentSender reports which app was
        // picked. The result code is still RESULT_CANCELED afterwards, so success must come from
        // this report, not from the code.
        picked.sendIntent(account, 0, new Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT,
                new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")), null, null);
        // Delivers the report before the activity result arrives, matching the order in which the
        // sheet acts.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(account).receiveResult(sheet.intent, Activity.RESULT_CANCELED, null);

        assertEquals("微信 分享成功！", ShadowToast.getTextOfLatestToast());
        // The upload is waited for rather than assumed to be done at once, and exactly one record
        // must arrive.
        assertTrue(TestUtil.waitFor(() -> gateway.state.shares.size() == 1));
        JsonObject record = gateway.state.shares.get(0);
        assertEquals("SUCCESS", record.get("shareStatus").getAsString());
        assertEquals("WEIXIN", record.get("shareChannel").getAsString());
    }

    @Test
    public void sheetClosedWithoutAnAppIsACancelAndIsNotRecorded() {
        ShadowActivity.IntentForResult sheet = shareTo(R.id.lw);
        shadowOf(account).receiveResult(sheet.intent, Activity.RESULT_CANCELED, null);

        assertEquals("QQ 分享取消！", ShadowToast.getTextOfLatestToast());
        // Waits up to 1000 ms for any saveShareFlow call; assertFalse means none came in that
        // time.
        assertFalse(TestUtil.waitFor(() -> !gateway.calls("saveShareFlow").isEmpty(), 1000));
    }
}
