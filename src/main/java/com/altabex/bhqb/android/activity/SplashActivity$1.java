package com.altabex.bhqb.android.activity;

import android.os.Handler;
import android.os.Message;

class SplashActivity$1 extends Handler {
   final SplashActivity activity;

   SplashActivity$1(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      if(this.activity.isFinishing()) {
         return;
      }
      switch(msg.what) {
      case 1000:
         this.activity.goToMainActivity();
         break;
      case 1001:
         this.activity.goToGuide();
         break;
      case 1002:
         this.activity.goToAuditResult();
      }

      super.handleMessage(msg);
   }
}
