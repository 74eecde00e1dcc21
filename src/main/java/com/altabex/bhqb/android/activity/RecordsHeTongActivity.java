/*
 * Shows the agreement list that CacheManager already holds, in a ListView through
 * RecordsHeTongAdapter; nothing is fetched here. openLoanUrl and downloadPdf are public entry
 * points for elsewhere. openLoanUrl opens a contract URL in the generic H5 page. downloadPdf first
 * requires both storage permissions and then starts PdfHttpDownloader.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.adapter.RecordsHeTongAdapter;
import com.altabex.bhqb.data.CacheManager;
import com.altabex.bhqb.models.AgreementListRespItemEntity;
import com.altabex.bhqb.utils.PdfHttpDownloader;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 相关合同
 */
public class RecordsHeTongActivity extends BaseActivity {
    private static final String TAG = RecordsHeTongActivity.class.getSimpleName();
    private ListView listView;
    private RecordsHeTongAdapter adapter;
    /**
     * Replaced by the cached list in showAgreements, so the initial empty list is used only if
     * that never runs.
     */
    private ArrayList<AgreementListRespItemEntity> agreementList = new ArrayList<>();//协议列表bean类

    // 权限
    protected String READ_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Both this and READ_PERMISSION must be granted before a PDF download starts.
     */
    protected String WRITE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        new TitleBarBuilder(this).setWhiteBackground().setTitle("相关合同", null).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The list view must be looked up before showAgreements attaches the adapter to it.
        initViews();
        showAgreements();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.dH);
    }

    /**
     * 回显相关合同列表
     */
    private void showAgreements() {
        agreementList = CacheManager.getInstance().getAgreementList();
        // The adapter is built with null as its second argument and receives its data through
        // setAgreements.
        adapter = new RecordsHeTongAdapter(this, null);
        adapter.setAgreements(agreementList);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared and then pointed at a fresh empty list.
        if (null != agreementList) {
            agreementList.clear();
            agreementList = new ArrayList<AgreementListRespItemEntity>();
        }
    }

    /**
     * 借款合同查看
     */
    public void openLoanUrl(String url) {
        // A null or empty URL is ignored without any message.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(this, CommonH5Activity.class);
            intent.putExtra("ext_key_from", CommonH5Activity.PAGE_LOAN_LINK);
            intent.putExtra("ext_key_loan_url", url);
            startActivity(intent);
        }
    }

    /**
     * 下载PDF
     */
    public void downloadPdf(String url) {
        // Without permission, the helper shows a toast and the download is dropped.
        if (!checkStoragePermission()) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            showProgress(false);
            PdfHttpDownloader downloader = new PdfHttpDownloader(this);
            // Passes the URL and the fixed name argument "rlhtong" to the downloader; this method
            // does not dismiss the progress shown above it.
            downloader.downloadFile(url, "rlhtong");
        }
    }

    /**
     * 内存卡读写权限
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = false;
        // Both read and write must be granted. If either is missing, a toast is shown and false is
        // returned; no permission request is made.
        if (ContextCompat.checkSelfPermission(this, READ_PERMISSION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, WRITE_PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        } else {
            ToastUtil.showToast(this, getString(R.string.bg));
        }
        return hasPermission;
    }
}
