package com.altabex.bhqb.android.activity;

import android.view.View;

class WebActivity$1 implements View.OnClickListener {
   final WebActivity activity;

   WebActivity$1(WebActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.finish();
   }
}
