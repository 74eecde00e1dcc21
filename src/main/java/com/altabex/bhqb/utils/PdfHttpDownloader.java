/*
 * Downloads a PDF over HTTP, saves it under a name built from the given title, and opens it in an
 * external viewer. downloadFile hands off to startDownload, which queues an asynchronous OkHttp
 * call; in the callback the body is streamed to disk, the progress indicator is dismissed on every
 * outcome, and buildOpenPdfIntent turns the saved path into a view intent. The BaseActivity passed
 * in supplies the context, dismisses progress and launches the viewer.
 */
package com.altabex.bhqb.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.altabex.bhqb.android.BaseActivity;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PdfHttpDownloader {
    BaseActivity activity;

    public PdfHttpDownloader(BaseActivity activity) {
        this.activity = activity;
    }

    public void downloadFile(String pdfUrl, String title) {
        startDownload(pdfUrl, title);
    }

    public Intent buildOpenPdfIntent(String filepath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.altabex.bhqb.fileprovider", new File(filepath));
        } else {
            uri = Uri.fromFile(new File(filepath));
        }
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    public void startDownload(String fileUrl, final String title) {
        Request request = new Request.Builder().url(fileUrl).get().build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            // A network failure writes nothing; its only effect is hiding the progress indicator.
            @Override
            public void onFailure(Request request, IOException e) {
                activity.dismissProgress();
            }

            @Override
            public void onResponse(Response res) {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                // The stream is taken before the status check so the finally block closes it even
                // when an error status is rejected.
                try {
                    is = res.body().byteStream();
                    // An error status carries no PDF, so nothing is saved or opened.
                    if (!res.isSuccessful()) {
                        throw new IOException("HTTP " + res.code());
                    }
                    // A separator in the title would make the name point into another directory,
                    // so such names are refused: "a/b" gives "a/b.PDF" and fails here.
                    String pdfName = title + ".PDF";
                    if (pdfName.indexOf('/') >= 0 || pdfName.indexOf(File.separatorChar) >= 0) {
                        throw new IOException("Invalid file name: " + pdfName);
                    }
                    // The directory string is joined to the name with no separator added;
                    // createNewFile keeps an existing file, and the FileOutputStream below
                    // truncates and overwrites it.
                    File file = new File(ToolUtils.getApkDirectory() + pdfName);
                    file.createNewFile();
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                    activity.dismissProgress();
                    if (file.exists()) {
                        activity.startActivity(buildOpenPdfIntent(file.getPath()));
                    }
                } catch (Exception e) {
                    // Error statuses, bad names and write failures all end here, with progress
                    // dismissed and no viewer opened.
                    activity.dismissProgress();
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        });
    }
}
