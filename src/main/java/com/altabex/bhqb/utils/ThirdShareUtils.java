/*
 * Shares one web link, with title, description and thumbnail, to social platforms through the
 * UMeng share SDK and reports each outcome to the backend. The constructor fixes the content;
 * showShareDialog, shareToAll or a per-platform method builds a UMWeb through createWebMedia and
 * starts a ShareAction, and shareListener then toasts the outcome and, for success and error only,
 * calls saveShareRecord. Every share path uses the Activity given at construction.
 */
package com.altabex.bhqb.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.altabex.bhqb.R;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.BaseResp;
import com.altabex.bhqb.models.SaveShareFlowReq;
import com.altabex.bhqb.view.MyShareDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ThirdShareUtils {
    Activity activity;

    String title;
    String url;
    String imageUrl;
    String description;

    /**
     * Callbacks come from the share SDK; only WEIXIN, WEIXIN_CIRCLE, QQ and SINA get a platform
     * label, any other platform toasts with an empty one.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            UtilLog.logDebug("=====", "=====" + share_media);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            UtilLog.logDebug("=====", "=====" + share_media);
            String text = "";
            if (share_media == SHARE_MEDIA.WEIXIN) {
                text = "微信";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                text = "朋友圈";
            } else if (share_media == SHARE_MEDIA.QQ) {
                text = "QQ";
            } else if (share_media == SHARE_MEDIA.SINA) {
                text = "新浪";
            }
            Toast.makeText(activity, text + " 分享成功！", Toast.LENGTH_SHORT).show();
            // A record goes out only for success and error; onCancel below shows a toast but
            // records nothing.
            saveShareRecord("SUCCESS", share_media);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            String text = "";
            if (share_media == SHARE_MEDIA.WEIXIN) {
                text = "微信";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                text = "朋友圈";
            } else if (share_media == SHARE_MEDIA.QQ) {
                text = "QQ";
            } else if (share_media == SHARE_MEDIA.SINA) {
                text = "新浪";
            }
            Toast.makeText(activity, text + " 分享失败！", Toast.LENGTH_SHORT).show();
            UtilLog.logDebug("=====", "=====" + throwable.getMessage());
            saveShareRecord("FAILURE", share_media);
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            String text = "";
            if (share_media == SHARE_MEDIA.WEIXIN) {
                text = "微信";
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                text = "朋友圈";
            } else if (share_media == SHARE_MEDIA.QQ) {
                text = "QQ";
            } else if (share_media == SHARE_MEDIA.SINA) {
                text = "新浪";
            }
            Toast.makeText(activity, text + " 分享取消！", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * A null or empty title becomes "", and a missing description falls back to the title, so
     * neither is null afterwards and description.length() is safe. url and imageUrl are stored as
     * given.
     */
    public ThirdShareUtils(Activity activity, String title, String url, String imageUrl, String description) {
        this.activity = activity;
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(description)) {
            description = title;
        }

        this.title = title;
        this.url = url;
        this.imageUrl = imageUrl;
        // Descriptions are cut to their first 120 characters, e.g. a 150-character text keeps
        // characters 0 to 119.
        if (description.length() > 120) {
            this.description = description.substring(0, 120);
        } else {
            this.description = description;
        }
    }

    /**
     * A null or empty URL falls back to the bundled R.mipmap.c resource, so the card always has a
     * thumbnail.
     */
    public UMImage createImage(String imageUrl) {
        if (imageUrl == null || imageUrl.isEmpty()) {
            return new UMImage(activity, R.mipmap.c);
        } else {
            return new UMImage(activity, imageUrl);
        }
    }

    /**
     * Assembles the share card; the url argument is normalized to "" when empty, while the
     * thumbnail always comes from the imageUrl field.
     */
    public UMWeb createWebMedia(String url) {
        if (url == null || url.isEmpty()) {
            url = "";
        }
        UMImage thumb = createImage(imageUrl);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(thumb);
        web.setDescription(description);
        return web;
    }

    /**
     * Opens the share board limited to QQ, WEIXIN and WEIXIN_CIRCLE so the user picks one; the
     * chosen platform reports back through shareListener.
     */
    public void shareToAll() {
        UMWeb web = createWebMedia(url);

        new ShareAction(activity).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .open();
    }

    /**
     * Shares straight to one platform without the board; the other single-platform methods below
     * differ only in the SHARE_MEDIA value.
     */
    public void shareQq() {
        UMWeb web = createWebMedia(url);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                .setCallback(shareListener)
                .withMedia(web)//分享内容
                .share();
    }

    public void shareWeixin() {
        UMWeb web = createWebMedia(url);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .withMedia(web)//分享内容
                .share();
    }

    public void shareWeixinCircle() {
        UMWeb web = createWebMedia(url);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener)
                .withMedia(web)//分享内容
                .share();
    }

    public void shareSina() {
        UMWeb web = createWebMedia(url);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                .setCallback(shareListener)
                .withMedia(web)//分享内容
                .share();
    }

    /**
     * A null share_media marks a custom board button, which only toasts when its keyword is
     * "umeng_sharebutton_custom". For real platforms this builds its own UMWeb instead of calling
     * createWebMedia, so imageUrl is passed without the empty fallback and the title is also sent
     * as text.
     */
    private ShareBoardlistener boardListener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("umeng_sharebutton_custom")) {
                    Toast.makeText(activity, "add button success", Toast.LENGTH_LONG).show();
                }
            } else {
                UMImage image = new UMImage(activity, imageUrl);

                UMWeb web = new UMWeb(url);
                web.setTitle(title);
                web.setThumb(image);
                web.setDescription(description);

                new ShareAction(activity).setPlatform(share_media)
                        .setCallback(shareListener)
                        .withText(title)
                        .withMedia(web)
                        .share();
            }
        }
    };

    /**
     * Maps the four dialog options to WEIXIN, WEIXIN_CIRCLE, QQ and SINA in that order; only the
     * first two log an analytics event before sharing.
     */
    public void showShareDialog() {
        MyShareDialog d = new MyShareDialog(activity);
        d.setOnShareClickListener(new MyShareDialog.OnShareClickListener() {
            @Override
            public void onFirstShareOption() {
                MobclickAgent.onEvent(activity, "share_weixin");
                shareWeixin();
            }

            @Override
            public void onSecondShareOption() {
                MobclickAgent.onEvent(activity, "share_wechatCircle");
                shareWeixinCircle();
            }

            @Override
            public void onThirdShareOption() {
                shareQq();
            }

            @Override
            public void onFourthShareOption() {
                shareSina();
            }
        });
        d.show();
    }

    /**
     * Sends the result string and the platform, turned into a string by concatenation, to the
     * backend; both callbacks are empty, so neither outcome is acted on.
     */
    final void saveShareRecord(String result, SHARE_MEDIA sharemedia) {
        String shareType = "" + sharemedia;
        SaveShareFlowReq req = new SaveShareFlowReq(result, shareType);
        SSRestService.getInstance().saveShareFlow(req, new SSRestService.SSCallback<BaseResp>() {
            @Override
            public void onSuccess(BaseResp baseResp) {
            }

            @Override
            public void onError(ErrKind errKind, int i) {
            }
        });
    }
}
