/*
 * Hosts the home, card and filter fragments in one container and switches among them by hiding and
 * showing them in fragment transactions, never by replacing them. On each start, onStart reads a
 * persisted flag to decide whether a spinner is shown, then checkHomeCardStatus either shows home
 * and card at once or starts a loan-status request whose callback routes to a page. The
 * package-visible fields selectedAmount and cardStatus must be filled in before loadJumpPage or
 * routeByAccount send anything. The static flags exitPending, homeMode and initialized are shared
 * with the helper listener, task and callback classes. The activity also takes a one-shot location
 * fix into CacheManager, and passes trade-password popup events on to the home fragment or to a
 * customer-info request.
 */
package com.altabex.bhqb.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.data.CacheManager;
import com.altabex.bhqb.data.LastingSharedPref;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.keyboard.SecurityPasswordEditText;
import com.altabex.bhqb.keyboard.TradePwdPopUtils;
import com.altabex.bhqb.models.BindResultInfo;
import com.altabex.bhqb.models.PhoneGPSInfoReqItem;
import com.altabex.bhqb.utils.TitleBarBuilder;
import com.altabex.bhqb.utils.ToolUtils;
import com.altabex.bhqb.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;

public class MainActivityNewActivity extends BaseActivity
        implements AMapLocationListener, TradePwdPopUtils.CallBackTradePwd,
        TradePwdPopUtils.CallBackYiJianShenQing, TradePwdPopUtils.CallBackModifyMessage, TradePwdPopUtils.CallBackCloseWindow, TradePwdPopUtils.CallBackDismissPopWindow {


    private static final String TAG = MainActivityNewActivity.class.getSimpleName();

    private FragmentManager fragmentManager;
    private HomePageFragment homePage;
    private CardPageFragment cardPage;
    /**
     * Package-visible so other classes can assign it; within this class it is only assigned when
     * onCreate finds a restored fragment, and every show method skips it while it is null.
     */
    FilterPageFragment filterPage;
	public String levelId = "-1";
    private LinearLayout bottomLayout;
    private TextView messageView;
    private RelativeLayout rootLayout;
    /**
     * loadJumpPage sends only the digits of this value, so "¥1,500" goes out as "1500".
     */
    String selectedAmount;
    ArrayList<String> amounts = new ArrayList<>();

    private SparseArray<BaseFragment> fragments = new SparseArray<>();
    private TradePwdPopUtils popUtils;
    private String cachedText;
    /**
     * Recomputed in every onStart; checkHomeCardStatus and refreshHomePage show their spinner only
     * while it is true.
     */
    private boolean needsLoading = true;
    /**
     * routeByAccount requests a jump page only for LOAN, NOLOAN, ACTIVE, BOTTOM_INDEX or
     * BOTTOM_DETAIL; any other value, or an empty one, falls back to home and card.
     */
    String cardStatus;
    /**
     * These three values are what onSaveInstanceState stores under "showPos" and what onCreate
     * switches on.
     */
    public static final int SHOW_HOME = 0;
    public static final int SHOW_CARD = 1;
    public static final int SHOW_FILTER = 2;
    public static boolean initialized = false;

    /**
     * Set by the first Back press and cleared by the timer in MainExitResetTask or by any show
     * method except showCardWithAnimation.
     */
    public static Boolean exitPending = false;
    /**
     * Read by isHomeMode and isFilterMode; every fallback path in this class sets it back to true
     * before showing home and card.
     */
    public static boolean homeMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.T);
        fragmentManager = getSupportFragmentManager();
        // The restored fragments, visible or hidden, are found again by the tag addFragment gave
        // them; one never added comes back null. A missing "showPos" reads as 0, which is SHOW_HOME.
        if ( savedInstanceState != null ) {
            homePage = (HomePageFragment) fragmentManager.findFragmentByTag( HomePageFragment.class.getName() );
            cardPage = (CardPageFragment) fragmentManager.findFragmentByTag( CardPageFragment.class.getName() );
            filterPage = (FilterPageFragment) fragmentManager.findFragmentByTag( FilterPageFragment.class.getName() );

            // On a fresh start this block is skipped and no fragment exists yet; they are created
            // later on the onStart path, for example by showHomeAndCard when there is no land
            // token.
            switch ( savedInstanceState.getInt( "showPos" ) ) {
                case SHOW_HOME: {
                    showHomePage();
                    break;
                }
                case SHOW_CARD: {
                    showCardWithAnimation();
                    break;
                }
                case SHOW_FILTER:{
                    showFilterPage();
                    break;
                }
            }
        }

        // These run after any restore above, so popUtils and the bottom views exist before any
        // popup or layout method can be reached.
        initTitleBar();
        initViews();
        initLocation();


    }

    @Override
    protected void onStart() {
        super.onStart();

        // The three values ONEKEY_LOAN_OK, ONEKEY_LOAN_M and SUPPLEMENTARY suppress the spinner;
        // any other value, or an empty or null one, turns it back on.
        String string = LastingSharedPref.getInstance().getYijianOrModify();

        if (!TextUtils.isEmpty(string)) {
            if (string.equals("ONEKEY_LOAN_OK")) {
                needsLoading = false;
            } else if (string.equals("ONEKEY_LOAN_M")) {
                needsLoading = false;
            } else if (string.equals("SUPPLEMENTARY")) {
                needsLoading = false;
            } else {
                needsLoading = true;
            }
        } else {
            needsLoading = true;
        }

        // This runs on every start, so coming back from another activity queries the status again
        // and may route to a different page.
        checkHomeCardStatus();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The checks run in order, so the last visible fragment wins: with both home and card
        // visible, as showHomeAndCard leaves them, SHOW_CARD is stored, and the restore then runs
        // showCardWithAnimation, which hides home.
        if ( homePage != null && homePage.isVisible() ) {
            outState.putInt( "showPos", SHOW_HOME );
        }
        if ( cardPage != null && cardPage.isVisible() ) {
            outState.putInt( "showPos", SHOW_CARD );
        }

        if (filterPage != null && filterPage.isVisible()) {
            outState.putInt( "showPos", SHOW_FILTER );


        }

        // When no fragment is visible no key is written, and the restore falls back to the home
        // page.
        super.onSaveInstanceState( outState );
    }




    /**
     * Returns true exactly when homeMode is true. isFilterMode returns the opposite.
     */
    public boolean isHomeMode() {
        if (homeMode) {
            return true;
        }else {
            return false;
        }
    }

    public boolean isFilterMode() {
        if (!homeMode) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * titlebar init
     */
    public void initTitleBar() {

        // The left icon and the right button get their own listener objects, each holding this
        // activity.
        TitleBarBuilder titleBuilder = new TitleBarBuilder(this);
        titleBuilder.setTitle(getString(R.string.ce), null);
        titleBuilder
                .setLeftIcon(R.drawable.fd).setLeftClickListener(new MainAccountClickListener(this))
                .setRightBackground(R.drawable.fc).setRightClickListener(new MainNotificationsClickListener(this));

    }

    private void initFragments() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        homePage = new HomePageFragment();
        cardPage = new CardPageFragment();

        // Each add commits its own transaction ahead of the show transaction built here, and
        // commits run in the order they were made, so both fragments are attached before they are
        // shown.
        addFragment( cardPage );
        addFragment( homePage );

        if ( cardPage != null ) {
            transaction.show( cardPage );
        }

       transaction.show( homePage );
        transaction.commit();
    }


    private void initViews() {
        rootLayout = findViewById(R.id.gy);
        messageView = findViewById(R.id.os);
        bottomLayout = findViewById(R.id.fP);
        bottomLayout.setVisibility(View.VISIBLE);
        // This activity registers itself for all five popup callbacks, so showTradePwdPopup and
        // the modify-result methods work only after this point.
        popUtils = new TradePwdPopUtils();
        popUtils.setCallBackTradePwd(this);
        popUtils.setCallBackYiJianShenQing(this);
        popUtils.setCallBackModifyMessage(this);
        popUtils.setCallBackCloseWindow(this);
        popUtils.setCallBackDismissPopWindow(this);

        initialized = false;


    }

    public void showHomePage() {
        exitPending = false;

        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Filter is hidden while card and home are shown, which is the reverse of showFilterPage.
        if (filterPage != null) {
            transaction.hide(filterPage);
        }

        if (cardPage != null) {
            transaction.show( cardPage );
        }

        if (homePage != null) {
            // setCustomAnimations affects only operations added after it, so only home animates;
            // card and filter change without animation.
            transaction.setCustomAnimations( R.anim.z, R.anim.B ).show( homePage );
        }

        transaction.commit();

    }

    public void showHomeAndCard() {
        exitPending = false;


        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Unlike showHomePage, this creates any missing fragment. The add is committed in its own
        // transaction before this one, so by the time this one runs the fragment is attached and
        // can be shown.
        if (filterPage != null) {
            transaction.hide(filterPage);
        }

        if (cardPage != null) {
            transaction.show(cardPage);
        } else {
            cardPage = new CardPageFragment();
            addFragment(cardPage);
            transaction.show(cardPage);
        }

        if (homePage != null) {
            transaction.show( homePage );
        } else {
            homePage = new HomePageFragment();
            addFragment( homePage );

            transaction.show( homePage );
        }

        transaction.commit();

    }

    public void showCardPage() {
        exitPending = false;


        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Only shows card and leaves home and filter as they are; when card is null the
        // transaction is never committed and nothing changes.
        if ( cardPage != null ) {
            transaction.show( cardPage ).commit();
        }

    }

    /**
     * Never creates filterPage. MainLoanStatusCallback and MainJumpPageRouteCallback create and
     * add it before calling this.
     */
    public void showFilterPage() {
        exitPending = false;



        FragmentTransaction transaction = fragmentManager.beginTransaction();


        // Hides both home and card so that only filter stays visible.
        if (cardPage != null) {
            transaction.hide(cardPage);
        }

        if (homePage != null) {
            transaction.hide(homePage);
        }

        if (filterPage != null) {
            transaction.show( filterPage );
        }

        transaction.commit();


    }

    /**
     * A null fragment is ignored. Every add gets its own committed transaction into R.id.cC, tagged
     * with the fragment's class name.
     */
    public void addFragment(BaseFragment fragment) {
        if ( fragment != null ) {
            fragmentManager.beginTransaction().add( R.id.cC, fragment, fragment.getClass().getName() ).commit();
        }
    }

    public void showCardWithAnimation() {

        // This path leaves exitPending as it is, so a Back press made before a restore still
        // counts toward the double press.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (filterPage != null) {
            transaction.hide(filterPage);
        }

        if (cardPage != null) {
            transaction.show( cardPage );
        }



        if (homePage != null) {
            // The enter animation 0 means none; only the exit animation on hiding home plays, and
            // card appears at once underneath.
            transaction.setCustomAnimations(0, R.anim.w)
                    .hide(homePage);
        }

        transaction.commit();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking is paired with onPause below, so every resume is matched by a
        // pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 开始认证界面
     */
    public void startAuthentication(int from) {
        // Uses the application context. MainCustomerInfoCallback passes 4 as "from".
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    public void startAuthenticationWithInfo(int from, String modify) {
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);
        intent.putExtra("from", from);
        // Same as startAuthentication, plus a "modify_info" extra for the authentication screen.
        intent.putExtra("modify_info", modify);
        startActivity(intent);
    }

    /**
     * 进入借款状态界面
     *
     * @param status_id
     */
    public void startLoanStateActivity(int status_id) {
        Intent intent = new Intent(getApplicationContext(), LoanStateActivity.class);
        intent.putExtra("ext_key", status_id);
        startActivity(intent);
    }

    public void startAuditResultActivity(int page) {
        Intent intent = new Intent(getApplicationContext(), AuditResultPageActivity.class);
        intent.putExtra("target_page_key", "4");
        startActivity(intent);
    }

    public void startChangeIdCardActivity() {
        Intent intent = new Intent(getApplicationContext(), ChangIdCardInfoActivity.class);
        startActivity(intent);
    }

    public void startIdCardRecheckActivity() {
        Intent intent = new Intent(getApplicationContext(), IdCardRecheckActivity.class);
        startActivity(intent);
    }

    public void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("ext_from_parent", LoginActivity.MODE_DEFAULT);
        startActivity(intent);
        overridePendingTransition(R.anim.z, R.anim.z);
    }

        public void startLoginActivityForResult() {

            Intent intent = new Intent( this, LoginActivity.class );
            intent.putExtra( "ext_from_parent", LoginActivity.MODE_DEFAULT );
            startActivityForResult( intent, 0 );
            overridePendingTransition( R.anim.z, R.anim.z );
        }

    public void restartLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("ext_from_parent", LoginActivity.MODE_DEFAULT);
        startActivity(intent);
        overridePendingTransition(R.anim.z, R.anim.z);
    }

    public void startJiangKaActivity() {
        // Logs the "degraded" analytics event before opening the screen.
        MobclickAgent.onEvent(this, "degraded");
        Intent intent = new Intent(getApplicationContext(), JiangKaActivity.class);
        startActivity(intent);
    }

    public void showTradePwdPopup (){
        // messageView stays visible while the popup is open; onDismissPopWindow hides it again.
        messageView.setVisibility(View.VISIBLE);
        popUtils.showPopWindow(this,this,rootLayout);
    }



    @Override
    public void onTradePwdInput(String tradePwd) {
        // The password is dropped when homePage has not been created or restored.
        if (homePage!=null) {
            homePage.applyQuickLoan(tradePwd);
        }
    }

    @Override
    public void onPasswordEntered(SecurityPasswordEditText text, String password) {
    }

    /**
     * Leads to a customer-info request, and MainCustomerInfoCallback handles its result.
     */
    @Override
    public void onTradePwdSubmit(String tradePwd) {
        onIdentitySubmitted(tradePwd);
    }

    @Override
    public void onCloseWindow() {
    }

    @Override
    public void onDismissPopWindow() {
        messageView.setVisibility(View.GONE);
    }

    public void setPopUpEnabled(boolean enable){
        // A no-op until initViews has created popUtils.
        if (popUtils!=null){
            popUtils.setEnable(enable);
        }
    }



    /**
     * Back goes only through the double-press exit and is consumed. Every other key gets the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitOnDoubleBack();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onIdentitySubmitted(String password) {

        // MainCustomerInfoCallback dismisses this spinner on both error and success.
        showProgress(false);
        SSRestService.getInstance().getCustomerInfo(password, new MainCustomerInfoCallback(this));
    }

    /**
     * 信息修改成功
     */
    public void showModifySuccess(){
        if (popUtils!=null){
            popUtils.showModifySuccess();
        }
    }

    /**
     * 信息修改失败
     */
    public void showModifyFailure(){
        if (popUtils!=null){
            popUtils.showModifyFailure();
        }
    }


    public void showTradePwdMessage(String msg) {
       if (popUtils!=null){
           // setMessage is called on TradePwdPopUtils itself, but only once initViews has created
           // an instance.
           TradePwdPopUtils.setMessage(msg);
       }
    }

    public void setBottomLayoutVisible(boolean v) {
        if (v) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The first Back press arms a 2000 ms window that MainExitResetTask clears on a Timer thread. A
     * second press inside that window finishes the activity and ends the process.
     */
    private void exitOnDoubleBack() {
        // exitPending is a static Boolean and is auto-unboxed here. Example: a press at 0 ms arms
        // it, a press at 1500 ms exits; a second press at 2500 ms comes after the reset and arms
        // it again.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer timer = new Timer();
            // 2秒内再次按返回键才退出
            timer.schedule(new MainExitResetTask(this), 2000L);
        } else {
            // finish alone would leave the process alive; System.exit(0) ends it right after.
            finish();
            System.exit(0);
        }


    }

    // 定位
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    private int retryCount = 0;

    private void initLocation () {
        // The application context is used so the client holds no reference to this activity;
        // onDestroy releases it.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
//设置定位模式为Battery_Saving，低功耗模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationClient.setLocationListener(this);
        locationOption.setNeedAddress(true);
        // One-shot mode with caching enabled and mock locations disabled; the listener is set
        // before startLocation, so the single result reaches onLocationChanged.
        locationOption.setOnceLocation(true);
        locationOption.setWifiActiveScan(true);
        locationOption.setLocationCacheEnable(true);
        locationOption.setMockEnable(false);

        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // toStringArray must return at least 7 entries, and getBasicLocationInfo at least 2.
        if (aMapLocation != null) {
            String[] strings = Utils.toStringArray(aMapLocation);

            // The seven strings are passed positionally, so their order in toStringArray must
            // match the order of the constructor's parameters.
            CacheManager.getInstance().setPhoneGPSInfo(new PhoneGPSInfoReqItem(
                    strings[0],
                    strings[1],
                    strings[2],
                    strings[3],
                    strings[4],
                    strings[5],
                    strings[6]

            ));
        } else {
            // 没有定位结果时只上报基础信息
            String[] strings = ToolUtils.getBasicLocationInfo();
            // The two-argument constructor gets only the basic fields, with no position.
            CacheManager.getInstance().setPhoneGPSInfo(new PhoneGPSInfoReqItem(
                    strings[0],
                    strings[1]
            ));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling both fields after onDestroy keeps the released client from being used again.
        if ( null != locationClient ) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }

    }

    /**
     * MainFilterCardInfoCallback calls loadJumpPage on both error and success.
     */
    public void loadHomeCardInfo() {

        // Starts the home card-info request; a routing chain then continues from its callback.
        SSRestService.getInstance().getHomePageCardInfo(new MainFilterCardInfoCallback(this));
    }

    /**
     * Without a land token, routing goes straight to home and card in home mode. With one,
     * MainLoanStatusCallback decides, and the spinner shows only when needsLoading is set.
     */
    final void checkHomeCardStatus() {

        if (LastingSharedPref.getInstance().hasLandToken()) {

            if (needsLoading) {
                // The argument passed to showProgress is the same as in onIdentitySubmitted and
                // refreshHomePage.
                showProgress(false);
            }


            SSRestService.getInstance().getLoanStatus(new MainLoanStatusCallback(this));
        } else {
            // Dismisses any spinner still shown from an earlier call before falling back to home
            // and card.
            dismissProgress();
            homeMode = true;
            showHomeAndCard();
        }
    }

    public void loadJumpPage() {

        // Both fields must be non-empty, otherwise nothing is requested; cardStatus only gates the
        // call and is not sent.
        if (!TextUtils.isEmpty(selectedAmount)&&!TextUtils.isEmpty(cardStatus)) {


            SSRestService.getInstance().getCustomerJumpPage(selectedAmount.replaceAll("[^0-9]", ""), new MainJumpPageEndTimeCallback(this));
        }

    }

    private void loadCardStatus() {

        SSRestService.getInstance().getLoanStatus(new MainCardStatusCallback(this));
    }

    /**
     * MainRefreshCardInfoCallback calls checkHomeCardStatus on both outcomes, so card info is
     * fetched before loan status.
     */
    public void refreshHomePage() {

        if (LastingSharedPref.getInstance().hasLandToken()) {

            if (needsLoading) {
                showProgress(false);
            }


            SSRestService.getInstance().getHomePageCardInfo(new MainRefreshCardInfoCallback(this));
        } else {
            homeMode = true;
            showHomeAndCard();
        }
    }

    public void routeByAccount() {

     // A missing bind record is treated like an empty account and leads to the fallback below.
     BindResultInfo bindResultInfo = LastingSharedPref.getInstance().getBindResultInfo(BindResultInfo.class);

        String customerId;
     if (bindResultInfo != null) {
         customerId = bindResultInfo.getAccount();

     } else {
         customerId = "";
     }

     if (TextUtils.isEmpty(customerId)||TextUtils.isEmpty(cardStatus)) {
         dismissProgress();

         homeMode = true;
         showHomeAndCard();
         return;
     }

        // Only these five statuses go on to a jump-page request; routing then continues in
        // MainJumpPageRouteCallback.
        if (cardStatus.equals("LOAN") || cardStatus.equals("NOLOAN")
                || cardStatus.equals("ACTIVE") || cardStatus.equals("BOTTOM_INDEX") ||
                cardStatus.equals("BOTTOM_DETAIL")) {

            // Only the digits of the account are sent, so "A-12 34" goes out as "1234".
            SSRestService.getInstance().getCustomerJumpPage(customerId.replaceAll("[^0-9]", ""), new MainJumpPageRouteCallback(this));
        } else {
         dismissProgress();

         homeMode = true;
         showHomeAndCard();
        }

    }
}
