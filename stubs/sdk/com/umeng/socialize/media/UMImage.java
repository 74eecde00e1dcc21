/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.media.UMImage (not served by any Maven
 * registry): a share picture, from a resource or from an address. Called members only.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final int resId;
    final String url;

    /**
     * Only resource and address pictures, where the SDK also takes files and bitmaps.
     */
    public UMImage(Context context, int resId) {
        this.resId = resId;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.resId = 0;
        this.url = url;
    }
}
