package com.altabex.bhqb.http;

import android.text.TextUtils;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.models.ActiveInfoReq;
import com.altabex.bhqb.models.BaseResp;
import com.umeng.analytics.AnalyticsConfig;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reports the app's activation (device and system facts) to the submitActiveInfo call of the
 * gateway.
 */
public class SSActiveInfoService {
    private static final SSActiveInfoService INSTANCE = new SSActiveInfoService();

    public static SSActiveInfoService getInstance() {
        return INSTANCE;
    }

    public void submitActiveInfo(String osType, String deviceId, String extraParam, String osVersion, String deviceModel,
                                 final SSActiveInfoCallback<BaseResp> callback) {
        String channel = AnalyticsConfig.getChannel(BhqbApp.getInstance());
        if (TextUtils.isEmpty(channel)) {
            channel = "Android";
        }
        ActiveInfoReq req = new ActiveInfoReq(osType, deviceId, extraParam, channel, osVersion, deviceModel, "BHQB");
        SSRESTClient.getInstance().getService().submitActiveInfo(req, new Callback<BaseResp>() {
            @Override
            public void success(BaseResp resp, Response response) {
                if (callback != null) {
                    callback.onSuccess(resp);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (callback != null) {
                    callback.onError(error.getKind() == null ? ErrKind.UNEXPECTED : ErrKind.valueOf(error.getKind().name()),
                            error.getResponse() != null ? error.getResponse().getStatus() : -1);
                }
            }
        });
    }

    public interface SSActiveInfoCallback<T> {
        void onSuccess(T data);

        void onError(ErrKind kind, int errorCode);
    }
}
