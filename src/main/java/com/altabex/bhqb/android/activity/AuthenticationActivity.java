/*
 * Hosts the authentication steps in one container, picks the first step from the "from" extra, and
 * swaps steps by replacing the container's fragment. Fragments call back into it for navigation,
 * title changes, the header mask and card scanning. Back presses go to the bank card fragment when
 * it is showing and to handleBack otherwise. Two static fields carry state between the carrier
 * check and the reset step.
 */
package com.altabex.bhqb.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.bankcard.scanner.BankCardScanner;

/**
 * 认证界面: hosts the carrier check, its service password reset and the bank card binding. The
 * "from" extra names the step to open: 0 IDENTITY, 1 after quick loan, 2 BINDCARD, 3 REFERENCE,
 * 4 MODIFY_INFO, 5 loanDetail, 6 WEB_NOT_BINDCARD, 7 NET_PROVIDER. The identity check and the
 * supplement contact steps have no screen here: moving to them closes this screen, and the main
 * screen routes on from the jump page.
 */
public class AuthenticationActivity extends BaseActivity {
    /**
     * The carrier check flow picked by the server: MOXIE, JUXINLI or TIANJI.
     */
    public static String sCurrentProvider = "";
    /**
     * The JUXINLI reset step handed from the check to the reset screen.
     */
    public static int sCurrentStep;

    /**
     * Built once in onCreate; setTitleBarText relies on it, so the show methods must not run
     * before that.
     */
    private TitleBarBuilder titleBar;
    /**
     * Must be found before any fragment calls setHeaderVisible.
     */
    private View headerMask;
    /**
     * Starts empty so getScannedCardNumber has a value before the first scan.
     */
    private String scannedCardNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication);
        headerMask = findViewById(R.id.authentication_header_mask);
        titleBar = new TitleBarBuilder(this).setWhiteBackground()
                .setLeftIcon(R.drawable.hB)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

        // A missing extra defaults to 0, which takes the last branch; 1, 4 and 5 end there too and
        // close the screen. 2 and 6 share the card binding screen, and that branch sets no title
        // here.
        int from = getIntent().getIntExtra("from", 0);
        if (from == 2 || from == 6) {
            showFragment(new BindBandCardFragment());
        } else if (from == 7) {
            showNetProviderVerifyFragment(false);
        } else if (from == 3) {
            showSupplementContactFragment(false);
        } else {
            showIdentityCheckFragment(false);
        }
    }

    /**
     * Funnel events are reported unless the screen was opened to modify information.
     */
    public boolean shouldReportEvents() {
        // An empty or absent "modify_info" extra counts as not modifying.
        return TextUtils.isEmpty(getIntent().getStringExtra("modify_info"));
    }

    /*
     * The flag of the show methods tells whether the move goes on (true) or back (false); the
     * steps here change without animation.
     */
    public void showNetProviderVerifyFragment(boolean forward) {
        setTitleBarText("运营商验证");
        showFragment(new NetProviderVerifyFragment());
    }

    public void showResetPwdFragment(boolean forward) {
        setTitleBarText("重置密码");
        showFragment(new NetProviderResetPwdFragment());
    }

    public void showSupplementContactFragment(boolean forward) {
        finish();
    }

    public void showIdentityCheckFragment(boolean forward) {
        finish();
    }

    private void showFragment(Fragment fragment) {
        // replace drops whatever step was in the container. commit is asynchronous, so
        // findFragmentById may still return the old step until the transaction runs, and a commit
        // after the state is saved throws IllegalStateException.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.authentication_container, fragment).commit();
    }

    public void startBankCardScan() {
        // The scan result replaces any earlier number; fragments read it through
        // getScannedCardNumber.
        scannedCardNumber = BankCardScanner.scan();
    }

    /**
     * The card number the last scan read, "" if none.
     */
    public String getScannedCardNumber() {
        return scannedCardNumber;
    }

    @Override
    public void onBackPressed() {
        // The bank card step handles its own back press; every other step falls to handleBack.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.authentication_container);
        if (current instanceof BindBandCardFragment) {
            ((BindBandCardFragment) current).handleBack();
        } else {
            handleBack();
        }
    }

    /**
     * Back from the password reset returns to the carrier check; from any other step it closes.
     */
    public void handleBack() {
        // Checks the fragment now in the container, so leaving the reset step builds a new carrier
        // check fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.authentication_container) instanceof NetProviderResetPwdFragment) {
            showNetProviderVerifyFragment(false);
        } else {
            finish();
        }
    }

    /**
     * Shows the mask over the title bar while a panel covers the step below it.
     */
    public void setHeaderVisible(boolean visible) {
        headerMask.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarText(String title) {
        titleBar.setTitle(title, null);
    }
}
