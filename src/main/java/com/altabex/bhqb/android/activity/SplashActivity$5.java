package com.altabex.bhqb.android.activity;

import android.text.TextUtils;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.AppVersionResp;
import com.altabex.bhqb.utils.ToolUtils;

class SplashActivity$5 implements SSRestService.SSCallback<AppVersionResp> {
   final SplashActivity activity;

   SplashActivity$5(SplashActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onError(ErrKind kind, int errCode) {
      this.activity.requestAdvertisement();
   }

   @Override
   public void onSuccess(AppVersionResp resp) {
      if(resp != null && resp.isSuccess()) {
         if(resp.getData() != null) {
            int oldCode = ToolUtils.getVersionCode();
            String curCodeStr = resp.getData().getCurrentVersion();
            String lowCodeStr = resp.getData().getLowestVersion();
            String link = resp.getData().getUpdateUrl();
            this.activity.updateDetail = resp.getData().getUpdateDetail();
            if(!TextUtils.isEmpty(curCodeStr) && !TextUtils.isEmpty(lowCodeStr) && !TextUtils.isEmpty(link)) {
               int newCode = Integer.parseInt(curCodeStr);
               int lowCode = Integer.parseInt(lowCodeStr);
               if(oldCode >= newCode) {
                  this.activity.requestAdvertisement();
               } else {
                  this.activity.showUpdateDialog(newCode, link, oldCode < lowCode);
               }
            } else {
               this.activity.requestAdvertisement();
            }
         } else {
            this.activity.requestAdvertisement();
         }
      } else {
         this.activity.requestAdvertisement();
      }

   }
}
