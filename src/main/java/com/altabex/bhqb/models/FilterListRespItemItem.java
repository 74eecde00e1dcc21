/*
 * Wraps one miscellaneousProduct entry, whose nested static class carries icon, name, period, send
 * time, amount range, marks and url as strings. The outer object only returns the nested one, and
 * either may be null because nothing here sets them.
 */
package com.altabex.bhqb.models;

public class FilterListRespItemItem {
    private FilterListRespItemItemItem miscellaneousProduct;

    public FilterListRespItemItemItem getMiscellaneousProduct() {
        return miscellaneousProduct;
    }

    /**
     * Amounts are strings, so compare them only after parsing: as strings "900" sorts after
     * "1000".
     */
    public static class FilterListRespItemItemItem {
        private String icon;
        private String name;
        private String period;
        private String sendTime;
        private String minAmount;
        private String maxAmount;
        private String marks;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getPeriod() {
            return period;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public String getMaxAmount() {
            return maxAmount;
        }

        public String getMarks() {
            return marks;
        }

        public String getUrl() {
            return url;
        }
    }
}
