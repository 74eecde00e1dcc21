package com.altabex.bhqb.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.http.SSRestService;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment listing the customer's cards by tier: 普通卡 is rank 0, then 金卡 1, 白金卡 2, 钻石卡 3 and 黑卡 4.
 * The lowest rank among the returned cards decides which tier layouts stay visible.
 */
public class CardPageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = CardPageFragment.class.getSimpleName();

    ImageView normalCardImage, goldCardImage, platinumCardImage, diamondCardImage, blackCardImage;
    TextView normalCardDetail, goldCardDetail, platinumCardDetail, diamondCardDetail, blackCardDetail;
    private TextView normalBadgeText, goldBadgeText;
    TextView platinumBadgeText, diamondBadgeText, blackBadgeText;
    private ImageView normalBadgeImage, goldBadgeImage;
    ImageView platinumBadgeImage, diamondBadgeImage, blackBadgeImage;
    private MainActivityNewActivity mainActivity;
    private View rootView;
    private LinearLayout immediateLoanLayout;
    private ScrollView scrollView;
    private LinearLayout goldCardLayout, platinumCardLayout, diamondCardLayout, blackCardLayout, normalCardLayout;
    TextView normalCardName, goldCardName, platinumCardName, diamondCardName, blackCardName;
    ImageView normalCardBadge, goldCardBadge, platinumCardBadge, diamondCardBadge, blackCardBadge;
    TextView normalCreditText, goldCreditText, platinumCreditText, diamondCreditText, blackCreditText;
    
    /**
     * 100 is above every real rank (0 to 4), so the first Math.min in the callback takes that
     * item's rank. updateCardVisibility has no case for 100, so a list with no recognized cards
     * leaves visibility as inflated.
     */
    int topCardLevel = 100; // 卡片等级最小值，100表示没有卡片

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException under any other host activity. mainActivity is needed
        // by onClick to call showHomePage.
        mainActivity = (MainActivityNewActivity) getActivity(); // 获得MainActivityNewActivity的实例
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attach flag is false because the container adds the returned view itself.
        rootView = inflater.inflate(com.altabex.bhqb.R.layout.aI, container, false);
        /** 找到控件 */
        immediateLoanLayout = (LinearLayout) rootView.findViewById(com.altabex.bhqb.R.id.hr);
        // This fragment is the click listener, and onClick acts only on this view's id.
        immediateLoanLayout.setOnClickListener(this);

        scrollView = (ScrollView) rootView.findViewById(com.altabex.bhqb.R.id.lX);

        goldCardLayout = (LinearLayout) rootView.findViewById(com.altabex.bhqb.R.id.gh);
        platinumCardLayout = (LinearLayout) rootView.findViewById(com.altabex.bhqb.R.id.gi);
        diamondCardLayout = (LinearLayout) rootView.findViewById(com.altabex.bhqb.R.id.gE);
        blackCardLayout = (LinearLayout) rootView.findViewById(com.altabex.bhqb.R.id.gI);
        normalCardLayout = (LinearLayout) rootView.findViewById(com.altabex.bhqb.R.id.fN);
        
        normalCardName = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nV);
        goldCardName = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.od);
        platinumCardName = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.oR);
        diamondCardName = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.pc);
        blackCardName = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nn);
        
        normalCardBadge = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.eV);
        goldCardBadge = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fa);
        platinumCardBadge = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fi);
        diamondCardBadge = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fp);
        blackCardBadge = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.eQ);
        
        normalCreditText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nU);
        goldCreditText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.oc);
        platinumCreditText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.oQ);
        diamondCreditText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.pb);
        blackCreditText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nm);
        
        normalCardImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.eW);
        goldCardImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fb);
        platinumCardImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fj);
        diamondCardImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fq);
        blackCardImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.eR);
        
        normalCardDetail = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nR);
        goldCardDetail = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nZ);
        platinumCardDetail = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.oN);
        diamondCardDetail = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.oY);
        blackCardDetail = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nj);
        
        normalBadgeText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nQ);
        goldBadgeText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.nY);
        platinumBadgeText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.oM);
        diamondBadgeText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.oX);
        blackBadgeText = (TextView) rootView.findViewById(com.altabex.bhqb.R.id.ni);
        
        normalBadgeImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.eU);
        goldBadgeImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.eZ);
        platinumBadgeImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fh);
        diamondBadgeImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.fo);
        blackBadgeImage = (ImageView) rootView.findViewById(com.altabex.bhqb.R.id.eP);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reset before every reload so the callback's Math.min reflects only the new list. Without
        // it, a lower rank from an earlier response would persist.
        topCardLevel = 100;
        // Runs on every onStart, so the card list is fetched again whenever the fragment restarts.
        bindLayoutListener(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.altabex.bhqb.R.id.hr: //  立即借款
            MobclickAgent.onEvent(mainActivity, "cardlist_immediateLoanBtn");
            // Scroll back to the top before switching pages, so the list starts at the top when
            // shown again.
            scrollView.fullScroll(ScrollView.FOCUS_UP); // 回到顶部
            mainActivity.showHomePage();
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDataReady() {
    }
    
    @Override
    protected void onKeyboardShown() {
    }

    @Override
    protected void onKeyboardHidden() {
    }
    
    /**
     * Registers this fragment on rootView as a layout-change listener, then requests the card
     * list. Views are filled later, when the response arrives.
     */
    private void bindLayoutListener(View rootView) {
        rootView.addOnLayoutChangeListener(this);
        loadCardList();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("卡片列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("卡片列表");
    }
    
    private void loadCardList() {
        // The callback keeps a reference to this fragment and writes straight into its views.
        SSRestService.getInstance().getCustomerCardList(new CardPageFragment$1(this));
    }
    
    /* 按最低的卡片等级显示对应的卡片布局 */
    final void updateCardVisibility(int cardLevel) {
        // cardLevel is the lowest rank held. Tier layouts from gold up to cardLevel are GONE,
        // higher tiers are VISIBLE, and the normal layout is VISIBLE in every case. Example: level
        // 2 hides gold and platinum and shows diamond, black and normal. For tiers left visible,
        // badge and image become VISIBLE and badge text and image INVISIBLE. This runs after the
        // callback fills the cards, so these settings replace the callback's for those tiers.
        // Values outside 0 to 4 change nothing.
        switch(cardLevel) {
        // 普通卡  5张卡片
        case 0:
            goldCardLayout.setVisibility(View.VISIBLE);
            platinumCardLayout.setVisibility(View.VISIBLE);
            diamondCardLayout.setVisibility(View.VISIBLE);
            blackCardLayout.setVisibility(View.VISIBLE);
            normalCardLayout.setVisibility(View.VISIBLE);
            goldCardBadge.setVisibility(View.VISIBLE);
            goldCardImage.setVisibility(View.VISIBLE);
            goldBadgeText.setVisibility(View.INVISIBLE);
            goldBadgeImage.setVisibility(View.INVISIBLE);
            platinumCardBadge.setVisibility(View.VISIBLE);
            platinumCardImage.setVisibility(View.VISIBLE);
            platinumBadgeText.setVisibility(View.INVISIBLE);
            platinumBadgeImage.setVisibility(View.INVISIBLE);
            diamondCardBadge.setVisibility(View.VISIBLE);
            diamondCardImage.setVisibility(View.VISIBLE);
            diamondBadgeText.setVisibility(View.INVISIBLE);
            diamondBadgeImage.setVisibility(View.INVISIBLE);
            blackCardBadge.setVisibility(View.VISIBLE);
            blackCardImage.setVisibility(View.VISIBLE);
            blackBadgeText.setVisibility(View.INVISIBLE);
            blackBadgeImage.setVisibility(View.INVISIBLE);
            break;
        
        // 金卡 4张卡片
        case 1:
            goldCardLayout.setVisibility(View.GONE);
            platinumCardLayout.setVisibility(View.VISIBLE);
            diamondCardLayout.setVisibility(View.VISIBLE);
            blackCardLayout.setVisibility(View.VISIBLE);
            normalCardLayout.setVisibility(View.VISIBLE);
            goldCardBadge.setVisibility(View.INVISIBLE);
            platinumCardBadge.setVisibility(View.VISIBLE);
            platinumCardImage.setVisibility(View.VISIBLE);
            platinumBadgeText.setVisibility(View.INVISIBLE);
            platinumBadgeImage.setVisibility(View.INVISIBLE);
            diamondCardBadge.setVisibility(View.VISIBLE);
            diamondCardImage.setVisibility(View.VISIBLE);
            diamondBadgeText.setVisibility(View.INVISIBLE);
            diamondBadgeImage.setVisibility(View.INVISIBLE);
            blackCardBadge.setVisibility(View.VISIBLE);
            blackCardImage.setVisibility(View.VISIBLE);
            blackBadgeText.setVisibility(View.INVISIBLE);
            blackBadgeImage.setVisibility(View.INVISIBLE);
            break;
            
        // 白金卡 3张卡片
        case 2:
            goldCardLayout.setVisibility(View.GONE);
            platinumCardLayout.setVisibility(View.GONE);
            diamondCardLayout.setVisibility(View.VISIBLE);
            blackCardLayout.setVisibility(View.VISIBLE);
            normalCardLayout.setVisibility(View.VISIBLE);
            platinumCardBadge.setVisibility(View.INVISIBLE);
            diamondCardBadge.setVisibility(View.VISIBLE);
            diamondCardImage.setVisibility(View.VISIBLE);
            diamondBadgeText.setVisibility(View.INVISIBLE);
            diamondBadgeImage.setVisibility(View.INVISIBLE);
            blackCardBadge.setVisibility(View.VISIBLE);
            blackCardImage.setVisibility(View.VISIBLE);
            blackBadgeText.setVisibility(View.INVISIBLE);
            blackBadgeImage.setVisibility(View.INVISIBLE);
            break;
        
            // 钻石卡 2张卡片
        case 3:
            goldCardLayout.setVisibility(View.GONE);
            platinumCardLayout.setVisibility(View.GONE);
            diamondCardLayout.setVisibility(View.GONE);
            blackCardLayout.setVisibility(View.VISIBLE);
            normalCardLayout.setVisibility(View.VISIBLE);
            blackCardBadge.setVisibility(View.VISIBLE);
            blackCardImage.setVisibility(View.VISIBLE);
            blackBadgeText.setVisibility(View.INVISIBLE);
            blackBadgeImage.setVisibility(View.INVISIBLE);
            break;
        
            // 黑卡 1张卡片
        case 4:
            goldCardLayout.setVisibility(View.GONE);
            platinumCardLayout.setVisibility(View.GONE);
            diamondCardLayout.setVisibility(View.GONE);
            blackCardLayout.setVisibility(View.GONE);
            // The normal card layout stays visible even when 黑卡 is the lowest rank.
            normalCardLayout.setVisibility(View.VISIBLE);
            blackCardBadge.setVisibility(View.INVISIBLE);
            break;
        }
    }
}
