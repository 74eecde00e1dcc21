/*
 * Holds the phone, code and password fields of a certification form and drives the countdown on
 * the get-code button. getPwd starts a 30-second timer that disables the button and shows the
 * seconds left, and re-enables it when the time runs out. confirm only cancels a running timer; no
 * input is read or sent here.
 */
package com.altabex.bhqb.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.utils.ClearEditText;
import com.altabex.bhqb.utils.CountDownTimer;
import com.altabex.bhqb.utils.TitleBarBuilder;

/**
 * 芝麻认证
 */
public class SesameCertificationActivity extends BaseActivity {
    TextView getCodeButton;
    CountDownTimer countDownTimer;
    private ClearEditText phoneEditText;
    private ClearEditText codeEditText;
    private ClearEditText pwdEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ae);
        new TitleBarBuilder(this).setTitle("芝麻认证", null).setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initViews();
    }

    private void initViews() {
        getCodeButton = (TextView) findViewById(R.id.cD);
        phoneEditText = (ClearEditText) findViewById(R.id.qE);
        codeEditText = (ClearEditText) findViewById(R.id.ea);
        pwdEditText = (ClearEditText) findViewById(R.id.jz);
    }

    /**
     * 获取验证码
     */
    public void getPwd(View view) {
        // Total of 30000 ms with 1000 ms steps. The label uses integer division, so 12500 ms left
        // shows as "12秒".
        countDownTimer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {//正常倒计时
                // If the activity is finishing, the timer cancels itself, and the button is left
                // as it was.
                if (isFinishing()) {
                    countDownTimer.cancel(); // 页面销毁，计数器销毁
                    return;

                }
                // The disabled look is reapplied on every tick.
                getCodeButton.setEnabled(false);
                getCodeButton.setTextColor(getResources().getColor(R.color.ca));
                getCodeButton.setBackgroundResource(R.drawable.dg);
                getCodeButton.setText(millisUntilFinished / 1000L + "秒");
            }

            @Override
            public void onFinish() {//倒计时结束，重新申请
                // Restores the enabled style and relabels the button so a new code can be
                // requested.
                getCodeButton.setEnabled(true);
                getCodeButton.setTextColor(getResources().getColor(R.color.R));
                getCodeButton.setBackgroundResource(R.drawable.df);
                getCodeButton.setText("重新获取");
            }
        }.start();
    }

    /**
     * 确认时停止倒计时
     */
    public void confirm(View view) {
        // countDownTimer is null if getPwd was never tapped. Only the most recent timer is
        // referenced and cancelled.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

}
