package com.altabex.bhqb.android.activity;

import android.text.TextUtils;
import android.view.View;

import com.altabex.bhqb.http.ErrKind;
import com.altabex.bhqb.http.SSRestService;
import com.altabex.bhqb.models.CustomerCardListResp;
import com.altabex.bhqb.models.CustomerCardListRespItemItem;

import java.util.List;

/**
 * Result handler for the card list; it writes directly into the fragment's fields. onError does
 * nothing, so views keep whatever they showed before.
 */
class CardPageFragment$1 implements SSRestService.SSCallback<CustomerCardListResp> {
	final CardPageFragment outerFragment;

	CardPageFragment$1(final CardPageFragment outerFragment) {
		super();
		this.outerFragment = outerFragment;
	}

	@Override
	public void onSuccess(CustomerCardListResp resp) {
		// A null or unsuccessful response leaves views and topCardLevel untouched, and
		// updateCardVisibility is not called.
		if(resp != null && resp.isSuccess()) {
			// A successful response must carry data with a card list; the loop dereferences both.
			List<CustomerCardListRespItemItem> cardList = resp.getData().getCardList();
			
			for(CustomerCardListRespItemItem item: cardList) {
				String level = item.getCardType();
				String credit = item.getTopCredit();
				String detail = item.getCardDetail();
				String name = item.getCustomerName();
				boolean activeFlag = item.isActiveFlag();
				
				// Items with an empty type, or any type other than the five names, are skipped and
				// do not lower topCardLevel. A repeated type overwrites the earlier item's texts.
				if(!TextUtils.isEmpty(level)) {
					if(level.equals("普通卡")) {
						// Keeps the lowest rank seen. Example: items 黑卡 then 金卡 give 100 → 4 → 1.
						outerFragment.topCardLevel = Math.min(outerFragment.topCardLevel, 0); // 取最小值
						
						// 普通卡信用额度
						outerFragment.normalCreditText.setText(credit);
						// 普通卡描述
						outerFragment.normalCardDetail.setText(detail);								
						// 显示持卡人姓名
						outerFragment.normalCardName.setText("");
						// A holder name is shown only for active cards; inactive cards keep the
						// empty text set just above.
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
						// Unlike the other tiers, gold shows "******" for an empty name even when
						// the card is inactive.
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
								// Only platinum and higher tiers show the badge text and image
								// here, and only for an active card with a name.
								outerFragment.platinumBadgeText.setVisibility(View.VISIBLE);
								outerFragment.platinumBadgeImage.setVisibility(View.VISIBLE);
							} else {
								outerFragment.platinumCardName.setText("******");
							}
						}
					}
					else if(level.equals("钻石卡")) {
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

	@Override
	public void onError(ErrKind errKind, int errCode) {
		
	}
}
