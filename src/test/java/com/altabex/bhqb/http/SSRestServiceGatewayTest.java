/*
 * Sends real calls through the SSRestService singleton to the shared GatewayServer and reads back
 * what arrived: headers, method and replies. Tokens and cached values live in LastingSharedPref,
 * so each test sets or clears them first and then asserts on the stored result after the reply.
 * Calls are asynchronous, so every assert follows a TestUtil.waitFor on the gateway's call log or
 * on the callback's result.
 */
package com.altabex.bhqb.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.altabex.bhqb.TestUtil;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.gateway.GatewayServer;
import com.altabex.bhqb.gateway.GatewayState;
import com.altabex.bhqb.models.MyAccountReq;
import com.altabex.bhqb.models.MyAccountResp;
import com.altabex.bhqb.models.MyCardInfoResp;
import com.altabex.bhqb.models.PopupDictionaryResp;
import com.altabex.bhqb.models.PopupDictionaryRespItem;
import com.altabex.bhqb.models.RefreshResp;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls through SSRestService reach the gateway with the app's headers, and their replies are cached. */
@RunWith(RobolectricTestRunner.class)
public class SSRestServiceGatewayTest {
    @Rule
    public final TestRule app = TestUtil.freshApp();

    private final GatewayServer gateway = GatewayServer.shared();

    /**
     * Stores either the reply or the ErrKind, so the wait ends on both outcomes and a failure
     * shows up as a ClassCastException at the cast that follows.
     */
    private static <T> SSRestService.SSCallback<T> into(final AtomicReference<Object> result) {
        return new SSRestService.SSCallback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }

            @Override
            public void onError(ErrKind kind, int errorCode) {
                result.set(kind);
            }
        };
    }

    @Test
    public void requestsCarryBearerTokenDeviceAndLanguage() throws Exception {
        String token = gateway.state.customer("13800000001").accessToken;
        LastingSharedPref.getInstance().setLandToken(token);

        // A null callback is passed because only the request as received by the gateway is
        // checked.
        SSRestService.getInstance().getMyCardInfo(null);

        assertTrue(TestUtil.waitFor(() -> gateway.lastCall("getMyCardInfo") != null));
        GatewayServer.Call call = gateway.lastCall("getMyCardInfo");
        assertEquals("POST", call.method);
        // Header names are looked up in lower case; the token is expected with the "Bearer "
        // prefix.
        assertEquals("Bearer " + token, call.header("authorization"));
        assertFalse(call.header("device").isEmpty());
        assertFalse(call.header("accept-language").isEmpty());
    }

    @Test
    public void popupDictionaryIsCachedForTheScreensThatReadIt() throws Exception {
        AtomicReference<Object> result = new AtomicReference<Object>();

        SSRestService.getInstance().getPopupDictionary(SSRestServiceGatewayTest.<PopupDictionaryResp>into(result));

        assertTrue(TestUtil.waitFor(() -> result.get() != null));
        assertTrue(((PopupDictionaryResp) result.get()).isSuccess());
        PopupDictionaryRespItem cached = LastingSharedPref.getInstance().getPopuDictionaryRespItem(PopupDictionaryRespItem.class);
        assertNotNull(cached);
        assertFalse(cached.getBankList().isEmpty());
    }

    @Test
    public void accountRefreshStoresTheCardStatus() throws Exception {
        // Clearing the card states first means the equality below can only hold if the refresh
        // wrote them.
        LastingSharedPref.getInstance().setCardStates(null);
        LastingSharedPref.getInstance().setLandToken(gateway.state.readyCustomer("13800000002", "张三", "110101199001011234").accessToken);
        AtomicReference<Object> result = new AtomicReference<Object>();

        SSRestService.getInstance().getMyAccountRefresh(new MyAccountReq(), SSRestServiceGatewayTest.<MyAccountResp>into(result));

        assertTrue(TestUtil.waitFor(() -> result.get() != null));
        String served = ((MyAccountResp) result.get()).getData().getCardStatus();
        assertFalse(served == null || served.isEmpty());
        assertEquals(served, LastingSharedPref.getInstance().getCardStates());
    }

    @Test
    public void aRequestRetriedAfterATokenRefreshCarriesTheNewToken() throws Exception {
        GatewayState.Customer c = gateway.state.customer("13800000003");
        LastingSharedPref.getInstance().setLandToken(c.accessToken);
        LastingSharedPref.getInstance().setExpirationToken(c.refreshToken);
        final AtomicReference<Object> retried = new AtomicReference<Object>();

        SSRestService.getInstance().refreshToken(new SSRestService.SSCallback<RefreshResp>() {
            @Override
            public void onSuccess(RefreshResp data) {
                // The card info call is made only after the refresh succeeds, so it is sent with
                // whatever token the refresh stored.
                SSRestService.getInstance().getMyCardInfo(SSRestServiceGatewayTest.<MyCardInfoResp>into(retried));
            }

            @Override
            public void onError(ErrKind kind, int errorCode) {
                retried.set(kind);
            }
        });

        assertTrue(TestUtil.waitFor(() -> retried.get() != null));
        // c.accessToken is read after the refresh, so it holds the token the gateway has for the
        // customer at that point, which the retried call must carry.
        assertEquals("Bearer " + c.accessToken, gateway.lastCall("getMyCardInfo").header("authorization"));
        assertTrue(((MyCardInfoResp) retried.get()).isSuccess());
    }
}
