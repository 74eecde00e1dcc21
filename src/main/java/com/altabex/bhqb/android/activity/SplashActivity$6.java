package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.AdvertisementResp;
import com.altabex.bhqb.models.AdvertisementRespItem;

class SplashActivity$6 implements SSRestService.SSCallback<AdvertisementResp> {
   final SplashActivity activity;

   SplashActivity$6(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ErrKind kind, int errCode) {
      SplashActivity.delayMillis = 500L;
      this.activity.proceedToNext();
   }

   @Override
   public void onSuccess(AdvertisementResp resp) {
      if(resp != null) {
         if(resp.isSuccess() && resp.getData() != null) {
            AdvertisementRespItem data = resp.getData();
            this.activity.adUrl = data.getUrl();
            this.activity.adImgUrl = data.getImgUrl();
            this.activity.adClickable = data.isDisplayFlag();
            SplashActivity.dispatchShowAdLayout(this.activity, this.activity.adClickable);
         } else {
            SplashActivity.delayMillis = 500L;
            this.activity.proceedToNext();
         }
      } else {
         SplashActivity.delayMillis = 500L;
         this.activity.proceedToNext();
      }

   }
}
