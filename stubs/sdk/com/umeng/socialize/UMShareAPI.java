/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.UMShareAPI (not served by any Maven
 * registry). Called members only: the activity result of the share sheet ends the share in
 * progress (see ShareAction).
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI instance = new UMShareAPI();

    /** The share whose sheet is open, or null. */
    ShareAction pending;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * resultCode and data are ignored, and only whether an app was chosen in the sheet decides the
     * outcome.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ShareAction.REQUEST_CODE && pending != null) {
            pending.finish(null);
        }
    }
}
