/*
 * Shows one of three loan-status panels, chosen by an int extra under EXTRA_KEY and defaulting to
 * the waiting panel when the extra is absent. onCreate runs initViews and then showState, which
 * reads the state, sets the title and makes the matching panel visible. For the failure state,
 * showState may also start a count-down that ends by closing the screen. onResume relies on state
 * having been set by showState to pick the title, analytics event and page name, and onPause ends
 * that same page.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BhqbApp;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.models.CustomerJumpPageRespItem;
import com.altabex.bhqb.utils.CountDownTimer;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;

public class LoanStateActivity extends BaseActivity {

    private static final String TAG = LoanStateActivity.class.getSimpleName();
    public static final String EXTRA_KEY = "ext_key";

    /**
     * 等待审核
     */
    public static final int STATE_WAITING_AUDIT = 0;

    /**
     * 正在放款
     */
    public static final int STATE_FUNDING = 1;

    /**
     * 审核失败
     */
    public static final int STATE_FAILURE_AUDIT = 2;

    /**
     * Overwritten by showState from the intent during onCreate, so onResume sees the state that
     * was passed in, not this default.
     */
    public int state = STATE_WAITING_AUDIT;
    /**
     * The page name onResume starts, so onPause ends the same one.
     */
    private String stateStr = "";
    private TitleBarBuilder titleBar;
    private LinearLayout waitingLayout, fundingLayout, failureLayout;
    private TextView tipView1, tipView2;
    TextView countDownView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.Q);
        titleBar = new TitleBarBuilder(this);
        titleBar.setWhiteBackground().setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Order matters: initViews looks up the layouts, the count-down view and the
        // colour list that showState and the timer then use.
        initViews();
        showState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset each time, so a state outside the three constants leaves the title alone and
        // starts a blank page name instead of repeating the previous one.
        stateStr = "";
        if (this.state == STATE_WAITING_AUDIT) {
            MobclickAgent.onEvent(this, "watiingAudit");
            titleBar.setTitle("等待审核");
            stateStr = "等待审核";
        } else if (this.state == STATE_FUNDING) {
            MobclickAgent.onEvent(this, "funding");
            titleBar.setTitle("正在放款");
            stateStr = "正在放款";
        } else if (this.state == STATE_FAILURE_AUDIT) {
            MobclickAgent.onEvent(this, "failureAudit");
            titleBar.setTitle("审核失败");
            stateStr = "审核失败";
        }
        // Must come after the branch above, because onPause ends the page by whatever stateStr
        // holds at that point.
        MobclickAgent.onPageStart(stateStr);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(stateStr);
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        waitingLayout = (LinearLayout) findViewById(R.id.mb);
        fundingLayout = (LinearLayout) findViewById(R.id.md);
        failureLayout = (LinearLayout) findViewById(R.id.ma);

        tipView1 = (TextView) findViewById(R.id.me);
        tipView1.setText(ToolUtils.
                highlightText(getString(R.string.dV), 32, 37));
        tipView2 = (TextView) findViewById(R.id.mc);
        tipView2.setText(ToolUtils.
                highlightText(getString(R.string.dU), 43, 48));
     /* 倒计时 */
        countDownView = (TextView) findViewById(R.id.my);
        // Created once here and reused by every tick of the count-down for the separator spans.
        timeColorStateList = ColorStateList.valueOf(0xffb3b3b3);
        grayColorSpan1 = new ForegroundColorSpan(Color.GRAY);
        grayColorSpan2 = new ForegroundColorSpan(Color.GRAY);
        grayColorSpan3 = new ForegroundColorSpan(Color.GRAY);
    }

    /**
     * 数据加载
     */
    private void showState() {
        // Cached jump-page data supplies the default count-down period; the failure branch below
        // may replace it with a value from the intent.
        CustomerJumpPageRespItem customerJumpPageRespItem = LastingSharedPref.getInstance().
                getCustomerJumpPageRespItem(CustomerJumpPageRespItem.class);
        if (customerJumpPageRespItem != null) {
            periodTime = customerJumpPageRespItem.getPeriodTime();
        }
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives the waiting state; a value other than 0, 1 or 2 matches no
            // branch, so no title or panel visibility is changed here.
            state = intent.getIntExtra(EXTRA_KEY, STATE_WAITING_AUDIT);
            if (state == STATE_WAITING_AUDIT) {
                titleBar.setTitle("等待审核");
                waitingLayout.setVisibility(View.VISIBLE);
                fundingLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.GONE);
            } else if (state == STATE_FUNDING) {
                titleBar.setTitle("正在放款");
                waitingLayout.setVisibility(View.GONE);
                fundingLayout.setVisibility(View.VISIBLE);
                failureLayout.setVisibility(View.GONE);
            } else if (state == STATE_FAILURE_AUDIT) {
                titleBar.setTitle("审核失败");
                waitingLayout.setVisibility(View.GONE);
                fundingLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.VISIBLE);
                // A non-empty "fromSupplementEmergencyDenied" extra takes priority over the period
                // read from the cache.
                if (!TextUtils.isEmpty(intent.getStringExtra("fromSupplementEmergencyDenied"))) {
                    periodTime = intent.getStringExtra("fromSupplementEmergencyDenied");
                }
                // Only the failure state starts the count-down, and only when a non-empty period
                // came from either source.
                if (!TextUtils.isEmpty(periodTime)) {
                    startCountDown();
                }
            }
        }
    }

    /**
     * Count-down length as a decimal string of milliseconds, filled by showState from the cache or
     * the intent.
     */
    private String periodTime;
    /**
     * Kept in a field so onTick can cancel it and onDestroy can stop a count-down still running.
     */
    CountDownTimer countDownTimer;
    private ForegroundColorSpan grayColorSpan1, grayColorSpan2, grayColorSpan3;
    String dayText, hourText, minuteText, secondText;
    SpannableStringBuilder countDownText;
    ColorStateList timeColorStateList;

    private void startCountDown() {
        // showState only checks that periodTime is non-empty, so a non-numeric value makes
        // Long.parseLong throw NumberFormatException here.
        long longPeriod = Long.parseLong(periodTime);
        countDownTimer = new CountDownTimer(longPeriod, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Stops ticking once the screen is closing, instead of updating a view that is
                // going away.
                if (isFinishing()) {
                    countDownTimer.cancel();
                } else {
                    // Splits the remaining time into days, hours, minutes and seconds; for example
                    // 90061000 ms gives 90061 s, which is 1 day with 3661 s left over, so 1 hour,
                    // 1 minute and 1 second.
                    long second = millisUntilFinished / 1000;
                    long day = second / (24 * 3600);
                    long hour = (second % (24 * 3600)) / 3600;
                    long minute = (second % (24 * 3600)) % 3600 / 60;
                    long sec = (second % (24 * 3600)) % 3600 % 60;
                    dayText = String.valueOf(day);
                    // Each part is padded to at least two digits; a day count of 100 or more stays
                    // three digits wide.
                    if (dayText.length() < 2) {
                        dayText = "0" + dayText;
                    }
                    hourText = String.valueOf(hour);
                    if (hourText.length() < 2) {
                        hourText = "0" + hourText;
                    }
                    minuteText = String.valueOf(minute);
                    if (minuteText.length() < 2) {
                        minuteText = "0" + minuteText;
                    }
                    secondText = String.valueOf(sec);
                    if (secondText.length() < 2) {
                        secondText = "0" + secondText;
                    }
                    // With two-digit parts the text reads like "01  :  01  :  01  :  01", so the
                    // three colons sit at indices 4, 11 and 18, the one-character ranges the spans
                    // below restyle at 30 dp in the colour from timeColorStateList.
                    countDownText = new SpannableStringBuilder(dayText + "  :  " + hourText + "  :  "
                            + minuteText + "  :  " + secondText);
                    countDownText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                            ToolUtils.dpToPx(BhqbApp.getInstance(), 30.0F), timeColorStateList, null), 4, 5,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                            ToolUtils.dpToPx(BhqbApp.getInstance(), 30.0F), timeColorStateList, null), 11, 12,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownText.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL,
                            ToolUtils.dpToPx(BhqbApp.getInstance(), 30.0F), timeColorStateList, null), 18, 19,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    countDownView.setText(countDownText);
                }
            }

            @Override
            public void onFinish() {
                // Shows all zeros and then closes the screen once the count-down runs out.
                countDownView.setText("00  :  00  :  00  :  00");
                finish();
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A count-down left running would keep updating this destroyed screen and finish it later.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without the default handling. Every other key gets the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
