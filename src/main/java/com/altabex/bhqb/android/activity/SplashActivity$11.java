package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.FilterListResp;
import com.altabex.bhqb.models.FilterListRespItem;

class SplashActivity$11 implements SSRestService.SSCallback<FilterListResp> {
   final SplashActivity activity;

   SplashActivity$11(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ErrKind kind, int errCode) {
      this.activity.mHandler.sendEmptyMessageDelayed(1002, SplashActivity.delayMillis);
   }

   @Override
   public void onSuccess(FilterListResp resp) {
      if(resp != null) {
         FilterListRespItem data = resp.getData();
         if(data != null) {
            this.activity.displaySwitch = data.isDisplaySwitch();
            if(this.activity.displaySwitch) {
               this.activity.mHandler.sendEmptyMessageDelayed(1002, SplashActivity.delayMillis);
            } else {
               this.activity.mHandler.sendEmptyMessageDelayed(1000, SplashActivity.delayMillis);
            }
         } else {
            this.activity.mHandler.sendEmptyMessageDelayed(1002, SplashActivity.delayMillis);
         }
      } else {
         this.activity.mHandler.sendEmptyMessageDelayed(1002, SplashActivity.delayMillis);
      }

   }
}
