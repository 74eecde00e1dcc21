package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSActiveInfoService;
import com.altabex.bhqb.models.BaseResp;

class SplashActivity$4 implements SSActiveInfoService.SSActiveInfoCallback<BaseResp> {
   final SplashActivity activity;

   SplashActivity$4(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ErrKind kind, int errCode) {
   }

   @Override
   public void onSuccess(BaseResp resp) {
   }
}
