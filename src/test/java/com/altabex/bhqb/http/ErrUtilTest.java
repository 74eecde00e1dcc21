/*
 * Checks ErrUtil on its own, without a server: RetrofitError values are built directly and passed
 * to handleFailure, and the callback records what onError receives as "kind code" strings. A
 * second check parses BaseResp from JSON with Gson and compares getErrMsg with the errMsg field.
 */
package com.altabex.bhqb.http;

import static org.junit.Assert.assertEquals;

import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.utils.ErrUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/** Failed calls reach onError with their kind and HTTP status; parsed replies give the toast text. */
public class ErrUtilTest {

    private final List<String> errors = new ArrayList<String>();
    private final SSRestService.SSCallback<BaseResp> callback = new SSRestService.SSCallback<BaseResp>() {
        @Override
        public void onSuccess(BaseResp data) {
            errors.add("success");
        }

        @Override
        public void onError(ErrKind kind, int errorCode) {
            errors.add(kind + " " + errorCode);
        }
    };

    @Test
    public void failureReachesOnErrorWithKindAndStatus() {
        // The errors are constructed in place, so the address is never contacted; a network
        // failure is reported with code -1.
        ErrUtil.handleFailure(RetrofitError.networkError("http://127.0.0.1:9/api/x", new IOException("refused")), callback);
        Response response = new Response("http://127.0.0.1:9/api/x", 503, "Unavailable", Collections.<Header>emptyList(), null);
        ErrUtil.handleFailure(RetrofitError.httpError(response.getUrl(), response, null, BaseResp.class), callback);
        // A null callback must be skipped without an exception, which is why only two entries are
        // recorded.
        ErrUtil.handleFailure(RetrofitError.networkError("http://127.0.0.1:9/api/x", new IOException("refused")), null);

        assertEquals("[NETWORK -1, HTTP 503]", errors.toString());
    }

    @Test
    public void toastTextIsEmptyOnSuccessAndErrMsgOtherwise() {
        Gson gson = new Gson();
        BaseResp ok = gson.fromJson("{\"success\":true,\"errCode\":\"\",\"errMsg\":\"ignored\"}", BaseResp.class);
        BaseResp refused = gson.fromJson("{\"success\":false,\"errCode\":\"E10007\",\"errMsg\":\"登录已失效\"}", BaseResp.class);

        // On success the text is empty even though errMsg holds a value, so a successful reply
        // shows no toast.
        assertEquals("", ErrUtil.getErrMsg(ok));
        assertEquals("登录已失效", ErrUtil.getErrMsg(refused));
        assertEquals("E10007", refused.getErrCode());
    }
}
