package com.altabex.bhqb.android;

import android.app.Application;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.OcrThresholdResp;

public class BhqbApp extends Application {
    private static BhqbApp instance;

    public static BhqbApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * 获取OCR阈值并保存
     */
    public void loadOcrThreshold() {
        SSRestService.getInstance().fetchOcrThreshold(null, new SSRestService.SSCallback<OcrThresholdResp>() {
            @Override
            public void onSuccess(OcrThresholdResp resp) {
                if (resp != null && resp.isSuccess() && resp.getData() != null) {
                    LastingSharedPref.getInstance().setThreshold(resp.getData());
                }
            }

            @Override
            public void onError(ErrKind kind, int errorCode) {
            }
        });
    }
}
