/*
 * Shows the signed-in user's bank card, or an empty placeholder when there is none. Each time the
 * screen resumes, `refreshCard` asks `SSRestService` for the card info and fills the views from
 * the reply. When the reply has data, the last four digits, bank type and bank name go into text
 * views, and a logo and background are chosen by bank name. Every other outcome switches to the
 * empty container instead. `initViews` runs in `onCreate`, before the first `onResume`, so the
 * view fields are set before any callback uses them.
 */
package com.altabex.bhqb.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.MyCardInfoResp;
import com.altabex.bhqb.models.MyCardInfoRespItem;
import com.altabex.bhqb.utils.Constants;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.umeng.analytics.MobclickAgent;

public class MyCardActivity extends BaseActivity {

    /**
     * The card container and `emptyContainer` are always switched as a pair by `showCardState` and
     * `showEmptyState`, so only one of them is visible.
     */
    private RelativeLayout cardContainer;

    RelativeLayout cardBackground;
    ImageView bankLogo;

    private LinearLayout emptyContainer;
    TextView bankNameText;
    TextView bankTypeText;
    TextView accountNumberText;
    private static final String TAG = MyCardActivity.class.getSimpleName();

    /**
     * These hold the values from the latest reply that had data, and each such reply overwrites
     * them.
     */
    String bankName;
    String bankType;
    String accountNumberLastFour;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.X);

        new TitleBarBuilder(this).setTitle(getString(R.string.cI), null).setWhiteBackground().
                setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page name must match the one passed to `onPageEnd` in `onPause`, so the analytics
        // library pairs the start with the end.
        MobclickAgent.onPageStart("我的银行卡");
        MobclickAgent.onResume(this);

        // The card is fetched again on every resume, so coming back to this screen shows what the
        // server holds now and not a cached copy.
        refreshCard();
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("我的银行卡");
        MobclickAgent.onPause(this);
    }

    /**
     * `refreshCard` only delegates to `loadCardInfo`.
     */
    private void refreshCard() {
        loadCardInfo();
    }

    /**
     * 请求银行卡信息
     */
    private void loadCardInfo() {
        // The progress shown here is dismissed first in both `onSuccess` and `onError`, so it
        // never stays on screen after the request ends.
        showProgress(false);

        SSRestService.getInstance().getMyCardInfo(new SSRestService.SSCallback<MyCardInfoResp>() {
            @Override
            public void onSuccess(MyCardInfoResp resp) {
                dismissProgress();
                // A null response, a response that is not successful, or a successful one with
                // null data all lead to the empty state.
                if (resp != null) {
                    if (resp.isSuccess()) {
                        MyCardInfoRespItem myCardInfo = resp.getData();
                        if (myCardInfo != null) {
                            //后四个账号、银行名称、银行卡类型
                            accountNumberLastFour = myCardInfo.getAccountNumberLastFour();
                            bankName = myCardInfo.getBankName();
                            bankType = myCardInfo.getBankType();

                            // The empty state is chosen only when all three fields are empty. For
                            // example, a bank name with no last four digits still shows the card,
                            // with an empty number text.
                            if (TextUtils.isEmpty(bankName) && TextUtils.isEmpty(bankType)
                                        && TextUtils.isEmpty(accountNumberLastFour)) {
                                showEmptyState();
                            } else {
                                showCardState();

                                accountNumberText.setText(accountNumberLastFour);
                                bankTypeText.setText(bankType);
                                bankNameText.setText(bankName);

                                // icons[0] is the logo resource and icons[1] is the card background.
                                // A logo of -1 keeps the logo already in the layout, while the
                                // background is always applied.
                                int[] icons = Constants.BankCode.bankIconsByName(bankName);
                                int logoIcon = icons[0];
                                int backgroundIcon = icons[1];
                                if (logoIcon != -1) {
                                    bankLogo.setImageResource(logoIcon);
                                }
                                cardBackground.setBackgroundResource(backgroundIcon);
                            }

                        } else {
                            showEmptyState();
                        }
                    } else {
                        showEmptyState();
                    }
                } else {
                    showEmptyState();
                }
            }

            @Override
            public void onError(ErrKind kind, int code) {
                dismissProgress();
                showEmptyState();
            }
        });
    }

    /**
     * This looks up the view fields that `loadCardInfo`, `showEmptyState` and `showCardState` use,
     * so it must run before any of them.
     */
    private void initViews() {
        cardContainer = (RelativeLayout) this.findViewById(R.id.ie);
        cardBackground = (RelativeLayout) findViewById(R.id.if_);
        bankLogo = (ImageView) findViewById(R.id.fd);

        emptyContainer = (LinearLayout) findViewById(R.id.nD);
        bankNameText = (TextView) findViewById(R.id.oz);
        bankTypeText  = (TextView) findViewById(R.id.oA);
        accountNumberText = (TextView) findViewById(R.id.oC);

    }

    /**
     * `showEmptyState` shows the placeholder and hides the card, leaving the card texts as they
     * were.
     */
    final void showEmptyState() {
        emptyContainer.setVisibility(View.VISIBLE);
        cardContainer.setVisibility(View.GONE);
    }

    final void showCardState() {
        emptyContainer.setVisibility(View.GONE);
        cardContainer.setVisibility(View.VISIBLE);
    }
}
