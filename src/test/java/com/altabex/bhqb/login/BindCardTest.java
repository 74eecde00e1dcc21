/*
 * Drives the bind-card step of AuthenticationActivity, opened with the extra "from" set to 2,
 * against the shared GatewayServer. setUp logs a customer in with a saved name and ID number, then
 * loads the dictionary and the loan status before the activity is built, so the form is already
 * filled when it is created. The main test picks a bank from the list, takes a card number from
 * the scanner stub, types the phone and submits, then reads the stored card back from the
 * gateway's customer record. The other tests cover the agreement link, a short phone refused on
 * screen, and SMS code auto-fill, which must happen only while the screen is resumed.
 */
package com.altabex.bhqb.login;

import static com.altabex.bhqb.TestUtil.waitFor;
import static com.altabex.bhqb.login.Scenes.PHONE;
import static com.altabex.bhqb.login.Scenes.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.android.activity.AuthenticationActivity;
import com.altabex.bhqb.android.activity.CommonH5Activity;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.bankcard.scanner.BankCardScanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/** Binding the bank card (from BINDCARD) and the SMS code auto-fill registered there. */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest {
    /**
     * Fixed values written into the customer record and expected back unchanged, both on screen
     * and in the bound card.
     */
    private static final String NAME = "张三";
    private static final String ID_NO = "110101199001011234";
    private static final String CARD_NO = "6222020200112233445";

    @Rule
    public final TestRule app = TestUtil.freshApp();

    /**
     * The same GatewayServer instance is used by every test; results are read back from its state
     * after the screen submits.
     */
    private final GatewayServer gateway = GatewayServer.shared();
    private GatewayState.Customer customer;
    private ActivityController<AuthenticationActivity> controller;
    private AuthenticationActivity a;

    /** A customer who saved name and ID, with the dictionary and status the app has loaded. */
    @Before
    public void setUp() {
        customer = Scenes.loggedIn(gateway);
        customer.name = NAME;
        customer.idNo = ID_NO;
        // Counts successful answers so setUp can wait for the loan status; onError does not count,
        // so only a successful answer satisfies the wait below.
        final AtomicInteger loaded = new AtomicInteger();
        SSRestService.SSCallback<Object> done = new SSRestService.SSCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                loaded.incrementAndGet();
            }

            @Override
            public void onError(ErrKind kind, int code) {
            }
        };
        // Both loads must finish before the activity is built, because the tests expect the saved
        // name and ID on screen straight after setup().
        TestUtil.loadDictionary();
        // The raw cast lets this Object-typed callback stand in for whatever result type
        // getLoanStatus declares.
        SSRestService.getInstance().getLoanStatus((SSRestService.SSCallback) done);
        assertTrue(waitFor(() -> loaded.get() == 1));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticationActivity.class);
        // 2 selects the bind-card step; LoginActivityTest expects the same value when a login
        // routes a customer here.
        intent.putExtra("from", 2);
        controller = Robolectric.buildActivity(AuthenticationActivity.class, intent).setup();
        a = controller.get();
    }

    @After
    public void tearDown() {
        // setCardNumber is static, so the scanned number is reset to empty here to keep it from
        // reaching the next test.
        BankCardScanner.setCardNumber("");
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void bindsTheScannedCardInTheSavedNameAndMovesOn() {
        assertEquals(NAME, text(R.id.q));
        assertEquals(ID_NO, text(R.id.ea));
        assertEquals("请填写本人名下的借记卡", ((TextView) a.findViewById(R.id.a)).getHint().toString());
        assertEquals("请填写银行预留手机号", ((TextView) a.findViewById(R.id.d)).getHint().toString());

        // The opened list must hold one row per GatewayState.BANKS entry, with the first row
        // labelled from column 1 of the first entry; tapping row 0 selects that bank, which is the
        // bank name the stored card later carries.
        a.findViewById(R.id.nt).performClick();
        ListView banks = a.findViewById(R.id.h);
        assertEquals(GatewayState.BANKS.length, banks.getAdapter().getCount());
        assertEquals(GatewayState.BANKS[0][1],
                ((TextView) banks.getAdapter().getView(0, null, banks).findViewById(R.id.mX)).getText().toString());
        shadowOf(banks).performItemClick(0);

        // Set before the scan button is tapped, so the scanner stub hands back this number.
        BankCardScanner.setCardNumber(CARD_NO);
        a.findViewById(R.id.kI).performClick();
        controller.pause().resume();   // the scanner's camera screen covered this one
        // The scanned number shows only after the resume, so this check must follow the
        // pause/resume cycle.
        assertEquals(CARD_NO, text(R.id.a));

        type(a, R.id.d, PHONE);
        // Submitting stores the card on the customer and then finishes the screen; the holder name
        // comes from the saved name, not from anything typed here.
        a.findViewById(R.id.aS).performClick();

        assertTrue(waitFor(a::isFinishing));
        assertEquals(CARD_NO, customer.card.cardNo);
        assertEquals(PHONE, customer.card.phone);
        assertEquals(NAME, customer.card.holderName);
        assertEquals("中国工商银行", customer.card.bankName);
    }

    @Test
    public void theAgreementLinkOpensItsPage() {
        // The link starts CommonH5Activity and passes it 2, the same value this screen was opened
        // with, as ext_key_from.
        a.findViewById(R.id.pz).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(CommonH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("ext_key_from", -1));
    }

    @Test
    public void aShortPhoneIsRefusedBeforeTheGateway() {
        type(a, R.id.a, CARD_NO);
        // Ten digits, one short of the 11-digit PHONE, so the screen refuses it with a toast and
        // does not finish.
        type(a, R.id.d, "1380013800");
        a.findViewById(R.id.aS).performClick();
        assertEquals(a.getString(R.string.an), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void anIncomingSmsCodeFillsTheFieldWhileTheScreenIsShown() {
        // Idling the main looper delivers the broadcast, and the code in the message body is
        // written into the field.
        a.sendBroadcast(sms("106900001234", "【银行】您的验证码为246810，5分钟内有效。"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("246810", text(R.id.ea));

        // After pause and stop, a second message with a different code must leave the first code
        // in place.
        controller.pause().stop();
        a.sendBroadcast(sms("106900001234", "【银行】您的验证码为135790，5分钟内有效。"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("246810", text(R.id.ea));
    }

    /** An SMS_RECEIVED broadcast carrying one SMS-DELIVER PDU (UCS-2 text). */
    private static Intent sms(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);                      // no service centre
        pdu.write(0x04);                      // SMS-DELIVER
        // The address length counts digits, not octets, so 12 digits give 12 here even though they
        // fill 6 octets.
        pdu.write(from.length());
        pdu.write(0x81);                      // national number
        // An odd digit count is padded with F so the digits pair into whole octets; the 12-digit
        // sender used by the test needs no pad.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each octet stores its two digits swapped: for the pair '1','0' the string parsed is
            // "01", which gives 0x01.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00);                      // protocol
        pdu.write(0x08);                      // UCS-2
        // Seven fixed timestamp octets, the length the SMS-DELIVER layout requires.
        byte[] time = {0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00};
        pdu.write(time, 0, time.length);
        // With data coding 0x08 the length octet counts bytes, two per character of the body.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The platform's SMS_RECEIVED broadcast carries its PDUs as an Object array of byte arrays
        // under "pdus".
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        return intent;
    }
}
