package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;

class SplashActivity$9 implements DialogInterface.OnClickListener {
   final SplashActivity activity;
   final boolean forceExit;

   SplashActivity$9(SplashActivity activity, boolean forceExit) {
      this.activity = activity;
      this.forceExit = forceExit;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      if(this.forceExit) {
         this.activity.finish();
      } else {
         SplashActivity.delayMillis = 0L;
         this.activity.proceedToNext();
      }

   }
}
