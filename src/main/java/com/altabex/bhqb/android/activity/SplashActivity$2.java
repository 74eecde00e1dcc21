package com.altabex.bhqb.android.activity;

import android.text.TextUtils;
import android.view.View;

class SplashActivity$2 implements View.OnClickListener {
   final SplashActivity activity;

   SplashActivity$2(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      if(this.activity.adClickable && !TextUtils.isEmpty(this.activity.adUrl)) {
         this.activity.showPermissionDeniedDialog();
      }

   }
}
