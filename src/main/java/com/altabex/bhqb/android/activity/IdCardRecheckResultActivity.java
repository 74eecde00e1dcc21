/*
 * A static waiting-for-review screen. Both the title bar's back button and the hardware back key
 * start MainActivityNewActivity and finish this activity, so leaving always lands on the main
 * screen rather than the previous one. Umeng page and session tracking bracket each visible
 * period.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.umeng.analytics.MobclickAgent;

public class IdCardRecheckResultActivity extends BaseActivity {

    private final static String TAG = IdCardRecheckResultActivity.class.getSimpleName();

    private TitleBarBuilder titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.N);

        titleBar = new TitleBarBuilder(IdCardRecheckResultActivity.this);
        titleBar.setWhiteBackground().setTitle("等待审核").setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the main screen before finishing, so the user is not returned to the
                // screens that led here.
                startActivity(new Intent(IdCardRecheckResultActivity.this, MainActivityNewActivity.class));
                finish();
            }
        });

        initLivenessLicense();

        initIdCardLicense();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("等待审核");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("等待审核");
        MobclickAgent.onPause(this);
    }

    private void initLivenessLicense() {

    }

    private void initIdCardLicense() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                startActivity(new Intent(this, MainActivityNewActivity.class));
                finish();
                // Returning true consumes the back press, so the default back handling does not
                // also run. Other keys go to super.
                return true;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
