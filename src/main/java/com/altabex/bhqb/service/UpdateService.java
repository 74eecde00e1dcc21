/*
 * Started service that takes a link from the start intent, fetches the file on its own thread,
 * then asks the system to open it as a package. onStartCommand checks the link, download streams
 * the HTTP body to disk, and install builds a VIEW intent for the saved file. Each start request
 * stops itself by its own start ID once its thread ends, whether it succeeded or failed.
 */
package com.altabex.bhqb.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载新版本安装包到 外部存储/bhqb.apk，下载完成后打开安装
 */
public class UpdateService extends Service {
    /**
     * Fixed name, so each download overwrites the previous file at the storage root.
     */
    public static final String APK_FILE_NAME = "bhqb.apk";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only works when started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String downloadLink = intent == null ? null : intent.getStringExtra("download_link");
        // A null intent or a missing or empty download_link ends this request at once, and no
        // thread is started.
        if (downloadLink == null || downloadLink.length() == 0) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // onStartCommand runs on the main thread, where network calls throw
        // NetworkOnMainThreadException, so the work moves to a new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File apk = download(downloadLink);
                    install(apk);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // stopSelf(startId) stops the service only if no newer start request has
                    // arrived, so a later download keeps it alive.
                    stopSelf(startId);
                }
            }
        }).start();
        // If the process is killed mid-download, the system does not restart the service for this
        // request.
        return START_NOT_STICKY;
    }

    File download(String downloadLink) throws IOException {
        Request request = new Request.Builder().url(downloadLink).get().build();
        Response response = new OkHttpClient().newCall(request).execute();
        // A non-2xx status such as 404 closes the body and throws IOException("Download failed:
        // HTTP 404"), which the thread catches and prints.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Download failed: HTTP " + response.code());
        }
        File file = new File(Environment.getExternalStorageDirectory(), APK_FILE_NAME);
        InputStream is = response.body().byteStream();
        // FileOutputStream truncates any existing file; bytes are copied in 8192-byte chunks until
        // read returns -1.
        FileOutputStream fos = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
        } finally {
            fos.close();
            is.close();
        }
        return file;
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(getApplicationContext(), "com.altabex.bhqb.fileprovider", apk);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}
