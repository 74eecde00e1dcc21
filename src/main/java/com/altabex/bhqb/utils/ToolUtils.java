/*
 * Static helpers for screens. The dialog helpers each create, fill and show one of the app's
 * custom dialogs in a single chain. The device queries cover network state, app version, IMEI and
 * last known location. The rest handle dp conversion, coloured text, date reformatting, and
 * decoding and saving bitmaps. The version and location helpers read from the BhqbApp singleton
 * instead of a passed Context, so the application must already exist when they run. Failures in
 * the package, telephony and location lookups are caught and become 0, empty strings or empty
 * coordinates instead of exceptions.
 */
package com.altabex.bhqb.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.customview.MyDialogLogOut;
import com.altabex.bhqb.customview.MyIDCheckDialog;
import com.altabex.bhqb.customview.MyMainPageDialog;
import com.altabex.bhqb.customview.MyPrepaymentDialog;
import com.altabex.bhqb.customview.MyUpdateDialog;
import com.altabex.bhqb.customview.OverDueDialog;
import com.altabex.bhqb.customview.ProviderCallDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ToolUtils {

    /**
     * 版本更新弹窗
     */
    public static void showUpdateDialog(Context context, String message, String title,
                                        String positiveText, DialogInterface.OnClickListener positiveListener,
                                        String negativeText, DialogInterface.OnClickListener negativeListener) {
        // The builder is created, filled and shown at once, and no reference is kept, so this
        // helper gives the caller no way to dismiss the dialog later.
        new MyUpdateDialog.Builder(context).setMessage(message).setHeader(title)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    /**
     * 退出登录弹窗
     */
    public static void showLogOutDialog(Context context, String message, String title,
                                        String positiveText, DialogInterface.OnClickListener positiveListener,
                                        String negativeText, DialogInterface.OnClickListener negativeListener) {
        new MyDialogLogOut.Builder(context).setMessage(message).setTitle(title)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    /**
     * Builds the same main-page dialog as showIconDialog, but without a background resource.
     */
    public static void showMyDialog(Context context, String message, String title,
                                    String positiveText, DialogInterface.OnClickListener positiveListener,
                                    String negativeText, DialogInterface.OnClickListener negativeListener) {
        new MyMainPageDialog.Builder(context).setMessage(message).setHeader(title)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    /**
     * 带背景图的首页弹窗（卡片等级提示）
     */
    public static void showIconDialog(Context context, String message, String title,
                                      String positiveText, int icon, DialogInterface.OnClickListener positiveListener,
                                      String negativeText, DialogInterface.OnClickListener negativeListener) {
        // icon goes to setBackgroundResource, so it has to be a resource id, not a drawable
        // object.
        new MyMainPageDialog.Builder(context).setMessage(message).setHeader(title).setBackgroundResource(icon)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    public static void showConfirmDialog(Context context, String message, String title,
                                         String positiveText, DialogInterface.OnClickListener positiveListener,
                                         String negativeText, DialogInterface.OnClickListener negativeListener) {
        // This builder takes its title through setTitle, while the update, main-page and
        // prepayment builders use setHeader.
        new MyIDCheckDialog.Builder(context).setMessage(message).setTitle(title)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    /**
     * 还款确认弹窗
     */
    public static void showPrepaymentDialog(Context context, String message, String title,
                                            String positiveText, DialogInterface.OnClickListener positiveListener,
                                            String negativeText, DialogInterface.OnClickListener negativeListener) {
        new MyPrepaymentDialog.Builder(context).setMessage(message).setHeader(title)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    /**
     * 逾期提示弹窗
     */
    public static void showTipDialog(Context context, String message, String title, String subtitle,
                                     String positiveText, DialogInterface.OnClickListener positiveListener,
                                     String negativeText, DialogInterface.OnClickListener negativeListener) {
        // This is the only helper with a subtitle; the other fields go in the same order as in the
        // other dialog helpers.
        new OverDueDialog.Builder(context).setMessage(message).setTitle(title).setSubtitle(subtitle)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener).create().show();
    }

    public static void showCallPhoneDialog(Context context, String message, String title, String phoneNumber,
                                           View.OnClickListener callListener) {
        // ProviderCallDialog gets its context through setContext instead of its builder's
        // constructor. Its single call action takes a View.OnClickListener, not a DialogInterface
        // one.
        new ProviderCallDialog.Builder().setContext(context).setContent(message).setTitle(title)
                .setPhoneNumber(phoneNumber).setCallListener(callListener).create().show();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If getSystemService returns null, the device counts as offline instead of the call
        // failing.
        if (manager == null) {
            return false;
        }
        // getActiveNetworkInfo is null when there is no default network, and a network that is
        // still connecting does not count as connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Looks up this app's own package with flags 0, so only the basic fields are filled. When the
     * name is not found the result is null, which the callers turn into 0 or an empty string.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(BhqbApp.getInstance());
        // A failed lookup gives 0, never an exception.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName() {
        return getAppVersionName(BhqbApp.getInstance());
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Any failure, such as a SecurityException without the phone permission or a null
     * TelephonyManager, is caught and gives an empty string.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 没有高德定位结果时，取系统最近一次定位的经纬度；无定位时为空串
     *
     * @return {纬度, 经度}
     */
    public static String[] getBasicLocationInfo() {
        // Both entries start empty, so callers always get a two-element array, even when no
        // provider has a fix or the lookup throws, for example without location permission.
        String[] info = new String[]{"", ""};
        try {
            LocationManager manager = (LocationManager) BhqbApp.getInstance().getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are tried, in the order the system lists them. The first one
            // with a cached fix wins, and no new fix is ever requested.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    info[0] = String.valueOf(location.getLatitude());
                    info[1] = String.valueOf(location.getLongitude());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 下载目录，以分隔符结尾
     */
    public static String getApkDirectory() {
        // The directory is created on first use. A failed mkdirs is not reported, and the path
        // string comes back exactly as stored in Constants.
        File dir = new File(Constants.apksDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return Constants.apksDirPath;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.75, 3 dp is
        // 8.25, plus 0.5 gives 8.75, which becomes 8 px; 5 dp is 13.75, plus 0.5 gives 14.25,
        // which becomes 14 px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 将 [start, end) 的文字标为蓝色
     */
    public static SpannableString highlightText(String text, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text inserted later at either edge is not coloured. start
        // and end must lie within text, or setSpan throws IndexOutOfBoundsException.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3676C3")), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 日期格式转换，无法解析时原样返回
     */
    public static String reformatDate(String date, String fromPattern, String toPattern) {
        // A null date stays null. Only ParseException is caught, so an invalid pattern still
        // throws IllegalArgumentException to the caller.
        if (date == null) {
            return null;
        }
        try {
            // New formatters are built on each call because SimpleDateFormat instances are not
            // thread-safe. Locale.CHINA fixes the month and weekday names used by text patterns.
            return new SimpleDateFormat(toPattern, Locale.CHINA)
                    .format(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * 按屏幕宽度采样解码图片
     */
    public static Bitmap decodeSampledBitmap(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight: no pixels are allocated and the call
        // returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int reqWidth = BhqbApp.getInstance().getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        // The sample size doubles while the image halved once more would still be at least
        // screen-wide. For a 4000 px image on a 1080 px screen: 4000/2 = 2000 ≥ 1080, so the size
        // becomes 2; then 4000/4 = 1000 < 1080, so it stops, and the image decodes about 2000 px
        // wide. Only width is compared. The reqWidth > 0 check prevents an endless loop, and an
        // unreadable image leaves outWidth at -1, so the loop never runs.
        while (reqWidth > 0 && options.outWidth / (sampleSize * 2) >= reqWidth) {
            sampleSize *= 2;
        }
        // The second pass decodes the pixels with the chosen power-of-two sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * 保存图片到 dir/name，name 以 .png 结尾时存 PNG，否则存 JPEG
     */
    public static void saveFile(Bitmap bitmap, String name, String dir) throws IOException {
        File folder = new File(dir);
        // A missing folder is created first. If that fails, an IOException is thrown before any
        // file is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(folder, name);
        // Opening the stream creates or truncates the file before compression. The finally block
        // closes it even when compress fails, so a partial file can remain.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // Locale.US keeps the lowercase conversion free of locale rules such as the Turkish
            // dotless i, so ".PNG" also matches. PNG ignores the quality value of 100.
            Bitmap.CompressFormat format = name.toLowerCase(Locale.US).endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            if (!bitmap.compress(format, 100, fos)) {
                throw new IOException("Cannot write " + file);
            }
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
