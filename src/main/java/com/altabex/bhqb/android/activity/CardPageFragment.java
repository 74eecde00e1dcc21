/*
 * Shows the customer's cards as five stacked tiers (normal, gold, platinum, diamond, black) and
 * fills them from a server card list. onCreateView looks up every view once into fields. Each
 * onStart resets topCardLevel to 100 and, through bindLayoutListener, requests the list from
 * SSRestService. CardListCallback writes each returned item's credit, detail and holder name into
 * its tier's views and lowers topCardLevel to the lowest tier seen, then calls
 * updateCardVisibility, which hides the gold through that tier's layouts. The immediate-loan
 * button scrolls back to the top and switches the host activity to its home page.
 */
package com.altabex.bhqb.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.altabex.bhqb.android.BaseFragment;
import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.CustomerCardListResp;
import com.altabex.bhqb.models.CustomerCardListRespItemItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CardPageFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = CardPageFragment.class.getSimpleName();

    /**
     * One field per tier for each kind of view; the callback and updateCardVisibility address a
     * tier only through these fields.
     */
    ImageView normalCardImage, goldCardImage, platinumCardImage, diamondCardImage, blackCardImage;
    TextView normalCardDetail, goldCardDetail, platinumCardDetail, diamondCardDetail, blackCardDetail;
    private TextView normalBadgeText, goldBadgeText;
    TextView platinumBadgeText, diamondBadgeText, blackBadgeText;
    private ImageView normalBadgeImage, goldBadgeImage;
    ImageView platinumBadgeImage, diamondBadgeImage, blackBadgeImage;
    /**
     * Set in onAttach and used by onClick for analytics and to switch to the home page.
     */
    private MainActivityNewActivity mainActivity;
    private View rootView;
    private LinearLayout immediateLoanLayout;
    private ScrollView scrollView;
    private LinearLayout goldCardLayout, platinumCardLayout, diamondCardLayout, blackCardLayout, normalCardLayout;
    TextView normalCardName, goldCardName, platinumCardName, diamondCardName, blackCardName;
    ImageView normalCardBadge, goldCardBadge, platinumCardBadge, diamondCardBadge, blackCardBadge;
    TextView normalCreditText, goldCreditText, platinumCreditText, diamondCreditText, blackCreditText;
    
    /**
     * Tiers are numbered 0 (normal) to 4 (black); 100 is larger than any tier, so the first
     * Math.min in the callback always replaces it. Example: items gold then diamond give
     * min(100,1)=1, then min(1,3)=1, so the visibility update uses 1. If no item matches a known
     * type it stays 100 and no case in updateCardVisibility applies.
     */
    int topCardLevel = 100; // 卡片等级最小值，100表示没有卡片

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MainActivityNewActivity; any other host throws
        // ClassCastException here.
        mainActivity = (MainActivityNewActivity) getActivity(); // 获得MainActivityNewActivity的实例
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(com.altabex.bhqb.R.layout.aI, container, false);
        /** 找到控件 */
        immediateLoanLayout = (LinearLayout) rootView.findViewById(com.altabex.bhqb.R.id.hr);
        // The fragment is its own click listener; onClick tells views apart by id.
        immediateLoanLayout.setOnClickListener(this);

        scrollView = (ScrollView) rootView.findViewById(com.altabex.bhqb.R.id.lX);

        // Every tier lookup below must find its view: a missing id leaves the field null, and the
        // later setText or setVisibility calls on it would throw NullPointerException.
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
        // Reset before every reload so a tier seen in an earlier response cannot keep the level
        // low after the list changes.
        topCardLevel = 100;
        // onStart runs each time the fragment becomes visible, so the card list is requested again
        // on each return to this page.
        bindLayoutListener(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case com.altabex.bhqb.R.id.hr: //  立即借款
            MobclickAgent.onEvent(mainActivity, "cardlist_immediateLoanBtn");
            // Scrolls to the top before leaving, so the list starts at its top the next time this
            // page is shown.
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

    /**
     * Overrides the base hook with no action; data arrives through CardListCallback instead.
     */
    @Override
    public void onDataReady() {
    }
    
    @Override
    protected void onKeyboardShown() {
    }

    @Override
    protected void onKeyboardHidden() {
    }
    
    private void bindLayoutListener(View rootView) {
        // Registers this fragment as a layout-change listener on the root view, then starts the
        // card list request.
        rootView.addOnLayoutChangeListener(this);
        loadCardList();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics agent can time this page; both must
        // use the same page name.
        MobclickAgent.onPageStart("卡片列表");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("卡片列表");
    }
    
    private void loadCardList() {
        // Passes a callback bound to this fragment; views change only when its onSuccess runs with
        // a successful response.
        SSRestService.getInstance().getCustomerCardList(new CardListCallback(this));
    }
    
    /* 按最低的卡片等级显示对应的卡片布局 */
    final void updateCardVisibility(int cardLevel) {
        // Called once per successful response with the lowest tier found. For tier L, the gold
        // through tier-L layouts are set GONE and the normal layout always stays visible. For each
        // higher tier that stays visible, the badge and card image are set VISIBLE and the badge
        // text and badge image INVISIBLE. Because this runs after the callback's per-item updates,
        // these settings are what the user ends up seeing for those tiers. Example: L=2 hides gold
        // and platinum and resets diamond and black. Any other value, such as the no-card level
        // 100, matches no case and changes nothing.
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
            // At gold level the gold layout is removed and its badge hidden; platinum, diamond and
            // black keep their reset badge state.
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
            // At black level only the normal layout remains, so the higher tiers' badge state does
            // not need resetting.
            goldCardLayout.setVisibility(View.GONE);
            platinumCardLayout.setVisibility(View.GONE);
            diamondCardLayout.setVisibility(View.GONE);
            blackCardLayout.setVisibility(View.GONE);
            normalCardLayout.setVisibility(View.VISIBLE);
            blackCardBadge.setVisibility(View.INVISIBLE);
            break;
        }
    }

    /**
     * Static nested class that holds the fragment through an explicit field rather than an
     * implicit outer reference.
     */
    private static final class CardListCallback implements SSRestService.SSCallback<CustomerCardListResp> {
        final CardPageFragment outerFragment;

        CardListCallback(final CardPageFragment outerFragment) {
            super();
            this.outerFragment = outerFragment;
        }

        @Override
        public void onSuccess(CustomerCardListResp resp) {
            // A null or unsuccessful response leaves views and topCardLevel as they are and skips
            // the visibility update.
            if(resp != null && resp.isSuccess()) {
                // The loop walks this list as returned; the per-item code below runs once for each
                // element.
                List<CustomerCardListRespItemItem> cardList = resp.getData().getCardList();

                for(CustomerCardListRespItemItem item: cardList) {
                    String level = item.getCardType();
                    String credit = item.getTopCredit();
                    String detail = item.getCardDetail();
                    String name = item.getCustomerName();
                    boolean activeFlag = item.isActiveFlag();

                    // Items with an empty type or a type string other than the five below are
                    // skipped and do not affect topCardLevel. A repeated type overwrites the
                    // earlier item's text for that tier.
                    if(!TextUtils.isEmpty(level)) {
                        if(level.equals("普通卡")) {
                            // Math.min keeps the lowest tier across all items, whatever their
                            // order in the list.
                            outerFragment.topCardLevel = Math.min(outerFragment.topCardLevel, 0); // 取最小值

                            // 普通卡信用额度
                            outerFragment.normalCreditText.setText(credit);
                            // 普通卡描述
                            outerFragment.normalCardDetail.setText(detail);								
                            // 显示持卡人姓名
                            outerFragment.normalCardName.setText("");
                            // Only an active card hides its badge and card image and shows a name,
                            // masked as asterisks when empty. An inactive normal card keeps the
                            // blank name set just above.
                            if(activeFlag) {
                                outerFragment.normalCardBadge.setVisibility(View.INVISIBLE);
                                outerFragment.normalCardImage.setVisibility(View.INVISIBLE);
                                // 判断姓名是否为空
                                if(!TextUtils.isEmpty(name)) {
                                    outerFragment.normalCardName.setText(name);
                                } else {
                                    outerFragment.normalCardName.setText("******");
                                }
                            }								
                        }
                        else if(level.equals("金卡")) {
                            outerFragment.topCardLevel = Math.min(outerFragment.topCardLevel, 1); // 取最小值
                            // 金卡信用额度
                            outerFragment.goldCreditText.setText(credit);
                            // 金卡描述
                            outerFragment.goldCardDetail.setText(detail);
                            // 显示持卡人姓名
                            outerFragment.goldCardName.setText("");
                            // Unlike the other tiers, gold shows the asterisk mask even for an
                            // inactive card when the name is empty.
                            if(TextUtils.isEmpty(name)) {
                                outerFragment.goldCardName.setText("******");
                            }
                            if(activeFlag) {
                                outerFragment.goldCardBadge.setVisibility(View.INVISIBLE);
                                outerFragment.goldCardImage.setVisibility(View.INVISIBLE);
                                if(!TextUtils.isEmpty(name)) {
                                    outerFragment.goldCardName.setText(name);
                                } else {
                                    outerFragment.goldCardName.setText("******");
                                }
                            }
                        }
                        else if(level.equals("白金卡")) {
                            outerFragment.topCardLevel = Math.min(outerFragment.topCardLevel, 2); // 取最小值
                            // 白金卡信用额度
                            outerFragment.platinumCreditText.setText(credit);
                            // 白金卡描述
                            outerFragment.platinumCardDetail.setText(detail);
                            // 显示持卡人姓名
                            outerFragment.platinumCardName.setText("");
                            if(activeFlag) {
                                outerFragment.platinumCardBadge.setVisibility(View.INVISIBLE);
                                outerFragment.platinumCardImage.setVisibility(View.INVISIBLE);
                                if(!TextUtils.isEmpty(name)) {
                                    outerFragment.platinumCardName.setText(name);
                                    // Platinum, diamond and black also show their badge text and
                                    // badge image for an active card with a name; normal and gold
                                    // do not.
                                    outerFragment.platinumBadgeText.setVisibility(View.VISIBLE);
                                    outerFragment.platinumBadgeImage.setVisibility(View.VISIBLE);
                                } else {
                                    outerFragment.platinumCardName.setText("******");
                                }
                            }
                        }
                        else if(level.equals("钻石卡")) {
                            // Diamond follows the same rules as platinum: the name is set only
                            // when active, and badge text and image are shown only when a name is
                            // present.
                            outerFragment.topCardLevel = Math.min(outerFragment.topCardLevel, 3);
                            // 钻石卡信用额度
                            outerFragment.diamondCreditText.setText(credit);
                            // 钻石卡描述
                            outerFragment.diamondCardDetail.setText(detail);
                            // 显示持卡人姓名
                            outerFragment.diamondCardName.setText("");
                            if(activeFlag) {
                                outerFragment.diamondCardBadge.setVisibility(View.INVISIBLE);
                                outerFragment.diamondCardImage.setVisibility(View.INVISIBLE);
                                if(!TextUtils.isEmpty(name)) {
                                    outerFragment.diamondCardName.setText(name);
                                    outerFragment.diamondBadgeText.setVisibility(View.VISIBLE);
                                    outerFragment.diamondBadgeImage.setVisibility(View.VISIBLE);
                                } else {
                                    outerFragment.diamondCardName.setText("******");
                                }									
                            }
                        }
                        else if(level.equals("黑卡")) {
                            // Black is the highest tier; like the other tiers, this still lowers
                            // topCardLevel only if no lower tier appeared in the list.
                            outerFragment.topCardLevel = Math.min(outerFragment.topCardLevel, 4);
                            // 黑卡信用额度
                            outerFragment.blackCreditText.setText(credit);
                            // 黑卡描述
                            outerFragment.blackCardDetail.setText(detail);
                            // 显示持卡人姓名
                            outerFragment.blackCardName.setText("");
                            if(activeFlag) {
                                outerFragment.blackCardBadge.setVisibility(View.INVISIBLE);
                                outerFragment.blackCardImage.setVisibility(View.INVISIBLE);
                                if(!TextUtils.isEmpty(name)) {
                                    outerFragment.blackCardName.setText(name);
                                    outerFragment.blackBadgeText.setVisibility(View.VISIBLE);
                                    outerFragment.blackBadgeImage.setVisibility(View.VISIBLE);
                                } else {
                                    outerFragment.blackCardName.setText("******");
                                }									
                            }
                        }
                    }

                }
                // 更新查看卡片卡片的可见性
                outerFragment.updateCardVisibility(outerFragment.topCardLevel);
            }				
        }

        /**
         * Errors are ignored: no retry is made and the views keep their previous content and
         * visibility.
         */
        @Override
        public void onError(ErrKind errKind, int errCode) {

        }
    }
}
