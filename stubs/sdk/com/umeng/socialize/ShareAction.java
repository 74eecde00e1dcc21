/*
 * Stand-in for the Umeng share SDK's com.umeng.socialize.ShareAction (not served by any Maven
 * registry). Called members only. The share goes to another app: the link, its title and
 * description are handed to Android's share sheet (an ACTION_SEND chooser started for a result).
 * The sheet tells through its IntentSender which app the user picked; when the sheet returns
 * (UMShareAPI.onActivityResult) the listener hears onResult if an app was picked, onCancel if not,
 * and onError if no sheet could be opened.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    /** The share sheet's request code; its result comes back through UMShareAPI.onActivityResult. */
    public static final int REQUEST_CODE = 10103;
    static final String ACTION_CHOSEN = "com.umeng.socialize.action.SHARE_TARGET_CHOSEN";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener listener;
    private UMWeb web;
    private String text;
    private boolean chosen;
    private BroadcastReceiver chosenReceiver;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /** The board: the share sheet lists the apps; the platform is the one of the app picked. */
    public void open() {
        // Android's share sheet lists every app that takes plain text, not only the displayList
        // platforms that Umeng's in-app board shows, so the platform is known only after the pick.
        platform = null;
        start();
    }

    /** Shares to the platform set. */
    public void share() {
        // Opens the same share sheet as open(), instead of going straight to the set platform's
        // app as the SDK does; the platform set only labels the callbacks, since chosen() leaves a
        // non-null platform unchanged.
        start();
    }

    private void start() {
        if (listener != null) {
            listener.onStart(platform);
        }
        String title = web == null ? null : web.getTitle();
        // Only text is shared: no thumb or picture is attached, unlike the SDK, which sends a web
        // card with its image.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{text, web == null ? null : web.getDescription(), web == null ? null : web.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                body.append(body.length() == 0 ? "" : "\n").append(part);
            }
        }
        send.putExtra(Intent.EXTRA_TEXT, body.toString());

        Context app = activity.getApplicationContext();
        chosenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                chosen(intent.<ComponentName>getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT));
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_CHOSEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            app.registerReceiver(chosenReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(chosenReceiver, filter);
        }
        PendingIntent onChosen = PendingIntent.getBroadcast(app, REQUEST_CODE,
                new Intent(ACTION_CHOSEN).setPackage(app.getPackageName()),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        UMShareAPI.get(activity).pending = this;
        try {
            activity.startActivityForResult(Intent.createChooser(send, title, onChosen.getIntentSender()), REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            finish(e);
        }
    }

    private void chosen(ComponentName app) {
        chosen = true;
        if (platform == null && displayList.length > 0) {
            platform = displayList[0];
            for (SHARE_MEDIA m : displayList) {
                if (app != null && m.getAppPackage().equals(app.getPackageName())) {
                    platform = m;
                    break;
                }
            }
        }
    }

    /** The sheet is back (or could not open): tells the listener how the share ended. */
    void finish(Throwable error) {
        UMShareAPI api = UMShareAPI.get(activity);
        if (api.pending == this) {
            api.pending = null;
        }
        if (chosenReceiver != null) {
            activity.getApplicationContext().unregisterReceiver(chosenReceiver);
            chosenReceiver = null;
        }
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onError(platform, error);
        } else if (chosen) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
