/*
 * Product list payload: a display switch plus a nested BottomProductPage holding the product list
 * and a size string.
 */
package com.altabex.bhqb.models;

import java.util.List;

public class FilterListRespItem {
    // 是否显示
    private boolean displaySwitch;

    // 商品页面，底部数据
    private BottomProductPage bottomProductPage;

    public BottomProductPage getBottomProductPage() {
        return bottomProductPage;
    }

    public void setBottomProductPage(BottomProductPage bottomProductPage) {
        this.bottomProductPage = bottomProductPage;
    }

    /**
     * Primitive boolean, so a payload that never set it reads as false.
     */
    public boolean isDisplaySwitch() {
        return displaySwitch;
    }

    public void setDisplaySwitch(boolean displaySwitch) {
        this.displaySwitch = displaySwitch;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing FilterListRespItem and
     * cannot be created without one.
     */
    public class BottomProductPage{
        // 商品列表
        private List<FilterListRespItemItem> productList;
        // 商品数量
        private String size;

        /**
         * size is a String stored apart from productList; nothing keeps it equal to the list
         * length.
         */
        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public List<FilterListRespItemItem> getProductList() {
            return productList;
        }

        public void setProductList(List<FilterListRespItemItem> productList) {
            this.productList = productList;
        }
    }
}
