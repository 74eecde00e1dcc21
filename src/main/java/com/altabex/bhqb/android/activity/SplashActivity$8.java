package com.altabex.bhqb.android.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.service.UpdateService;

class SplashActivity$8 implements DialogInterface.OnClickListener {
   final SplashActivity activity;
   final String downloadLink;
   final int versionCode;
   final boolean forceUpdate;

   SplashActivity$8(SplashActivity activity, String downloadLink, int versionCode, boolean forceUpdate) {
      this.activity = activity;
      this.downloadLink = downloadLink;
      this.versionCode = versionCode;
      this.forceUpdate = forceUpdate;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.activity, UpdateService.class);
      intent.putExtra("download_link", this.downloadLink);
      intent.putExtra("version_code", this.versionCode);
      this.activity.startService(intent);
      if(this.forceUpdate) {
         LastingSharedPref.getInstance().clearSavedData();
         this.activity.finish();
      } else {
         SplashActivity.delayMillis = 0L;
         this.activity.proceedToNext();
      }

   }
}
