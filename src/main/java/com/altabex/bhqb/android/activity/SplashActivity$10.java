package com.altabex.bhqb.android.activity;

class SplashActivity$10 implements Runnable {
   final SplashActivity activity;

   SplashActivity$10(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      this.activity.progressDialog.cancel();
      this.activity.installApk();
   }
}
