package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.LoanStatusNewResp;

class SplashActivity$3 implements SSRestService.SSCallback<LoanStatusNewResp> {
   final SplashActivity activity;

   SplashActivity$3(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ErrKind kind, int errCode) {
   }

   @Override
   public void onSuccess(LoanStatusNewResp resp) {
      resp.getData();
   }
}
