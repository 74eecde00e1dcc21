/*
 * Wraps the card data in a single field, cardList, which holds one HomePageCardInfoRespItemItem
 * object rather than a collection.
 */
package com.altabex.bhqb.models;

/**************
  *  主页，白卡申请 返回数据
  **************/

public class HomePageCardInfoRespItem {
    /**卡片信息**/
    private HomePageCardInfoRespItemItem cardList;

    public HomePageCardInfoRespItemItem getCardList() {
        return cardList;
    }

    public void setCardList(HomePageCardInfoRespItemItem cardList) {
        this.cardList = cardList;
    }
}
