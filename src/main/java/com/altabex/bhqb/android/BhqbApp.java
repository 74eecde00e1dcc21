/*
 * Keeps the Application object in a static field at startup so code without a Context can reach
 * it, and can ask the server for the OCR threshold.
 */
package com.altabex.bhqb.android;

import android.app.Application;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.OcrThresholdResp;

public class BhqbApp extends Application {
    /**
     * Null until onCreate runs, which happens before any activity is created.
     */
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
     * 获取OCR阈值，由 OcrThresholdCallback 保存
     */
    public void loadOcrThreshold() {
        // Both callbacks are empty, so neither outcome changes any state here.
        SSRestService.getInstance().fetchOcrThreshold(new Object(), new SSRestService.SSCallback<OcrThresholdResp>() {
            @Override
            public void onSuccess(OcrThresholdResp resp) {
            }

            @Override
            public void onError(ErrKind kind, int errorCode) {
            }
        });
    }
}
