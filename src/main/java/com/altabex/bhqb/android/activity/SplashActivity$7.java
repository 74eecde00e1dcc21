package com.altabex.bhqb.android.activity;

import com.altabex.bhqb.R;
import com.altabex.bhqb.utils.CountDownTimer;

class SplashActivity$7 extends CountDownTimer {
   final SplashActivity activity;

   SplashActivity$7(SplashActivity activity, long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
      this.activity = activity;
   }

   @Override
   public void onFinish() {
      SplashActivity.delayMillis = 0L;
      this.activity.proceedToNext();
   }

   @Override
   public void onTick(long millisUntilFinished) {
      if(this.activity.isFinishing()) {
         this.activity.countDownTimer.cancel();
      } else {
         this.activity.countdownText.setText(this.activity.getString(R.string.aD, Long.valueOf(millisUntilFinished / SplashActivity.tickMillis)));
      }

   }
}
