/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.utils.ShareBoardlistener (not served by
 * any Maven registry): a tap on a share board button, a(platform button, platform).
 */
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public interface ShareBoardlistener {
    void a(SnsPlatform snsPlatform, SHARE_MEDIA shareMedia);
}
