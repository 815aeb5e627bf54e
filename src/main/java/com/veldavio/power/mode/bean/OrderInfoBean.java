/*
 * Holds an order-detail response: an error code and message, a success flag, and a ResultDataBean
 * that pairs a ComboBean with an OrderBean. All classes here store values through plain getters
 * and setters with no validation, conversion or copying. setErrorCode and setErrorMessage return
 * the bean so they can be chained, for example new
 * OrderInfoBean().setErrorCode(code).setErrorMessage(msg), while every other setter returns void.
 * Readers reach the payload through getResultData and then getCombo or getOrder, and each of these
 * may be null if it was never set.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/**
 * 订单详情
 */
public class OrderInfoBean {

    /**
     * Error code and message are Strings here, so an unset value reads as null.
     */
    private String errorCode;
    private String errorMessage;
    private ResultDataBean resultData;
    /**
     * A primitive boolean that starts false, so a response without a status reads as unsuccessful.
     */
    private boolean resultStatus;

    public boolean isResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(boolean resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns this instead of void so the call can be chained with setErrorMessage; the other
     * setters in this file cannot be chained this way.
     */
    public OrderInfoBean setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return  this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Also returns this, which completes the chain started by setErrorCode; the order of the two
     * calls does not matter because each one sets a single field.
     */
    public OrderInfoBean setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public ResultDataBean getResultData() {
        return resultData;
    }

    /**
     * Stores the reference as given; null is accepted and later returned by getResultData.
     */
    public void setResultData(ResultDataBean resultData) {
        this.resultData = resultData;
    }

    /**
     * Groups the combo and the order of one response; each field stays null until its setter is
     * called.
     */
    public static class ResultDataBean {

        private ComboBean combo;
        private OrderBean order;

        /**
         * Returns null when no combo was set, so callers should check for null before reading its
         * fields.
         */
        public ComboBean getCombo() {
            return combo;
        }

        public void setCombo(ComboBean combo) {
            this.combo = combo;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Holds the combo fields of the response. Whole numbers are int and amounts are double, so
         * unset numeric fields read as 0 or 0.0 and cannot be told apart from a real zero.
         */
        public static class ComboBean {

            private int comboId;
            private String comboName;
            private int validity;
            private String comboDesc;
            /**
             * Amounts use double, so decimal values such as 0.1 are held as binary approximations;
             * a sum like 0.1 + 0.2 gives 0.30000000000000004 rather than 0.3.
             */
            private double price;
            /**
             * The status-style fields are plain int with no check on allowed values, so any
             * integer set here is stored and returned unchanged.
             */
            private int closeStatus;
            private int newCombo;
            private int status;
            /**
             * Kept as a String although the other identifiers here are int, so its value is stored
             * as text and never parsed.
             */
            private String settingId;
            /**
             * isStages is an int, not a boolean, so its getter is named getIsStages and returns
             * the raw number.
             */
            private int isStages;
            private int periods;
            private int numberDays;
            /**
             * Stored independently of price and periods; nothing here derives one value from the
             * others.
             */
            private double everyPrice;
            /**
             * A list of integers rather than one value; the setter keeps the caller's list and the
             * getter hands back that same list.
             */
            private List<Integer> createTime;

            public int getComboId() {
                return comboId;
            }

            public void setComboId(int comboId) {
                this.comboId = comboId;
            }

            public String getComboName() {
                return comboName;
            }

            public void setComboName(String comboName) {
                this.comboName = comboName;
            }

            public int getValidity() {
                return validity;
            }

            public void setValidity(int validity) {
                this.validity = validity;
            }

            public String getComboDesc() {
                return comboDesc;
            }

            public void setComboDesc(String comboDesc) {
                this.comboDesc = comboDesc;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getCloseStatus() {
                return closeStatus;
            }

            public void setCloseStatus(int closeStatus) {
                this.closeStatus = closeStatus;
            }

            public int getNewCombo() {
                return newCombo;
            }

            public void setNewCombo(int newCombo) {
                this.newCombo = newCombo;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getSettingId() {
                return settingId;
            }

            public void setSettingId(String settingId) {
                this.settingId = settingId;
            }

            public int getIsStages() {
                return isStages;
            }

            public void setIsStages(int isStages) {
                this.isStages = isStages;
            }

            public int getPeriods() {
                return periods;
            }

            public void setPeriods(int periods) {
                this.periods = periods;
            }

            public int getNumberDays() {
                return numberDays;
            }

            public void setNumberDays(int numberDays) {
                this.numberDays = numberDays;
            }

            public double getEveryPrice() {
                return everyPrice;
            }

            public void setEveryPrice(double everyPrice) {
                this.everyPrice = everyPrice;
            }

            public List<Integer> getCreateTime() {
                return createTime;
            }

            public void setCreateTime(List<Integer> createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * Holds the order fields of the response. Many fields are typed Object, so they keep
         * whatever value is set, including null, and callers must check the runtime type before
         * casting.
         */
        public static class OrderBean {

            private int orderId;
            private int userId;
            /**
             * The payable and paid amounts are separate doubles; nothing here computes one from
             * the other or from couponDeductAmount.
             */
            private double accountPayable;
            private double actuallyPaid;
            /**
             * Unlike the int status fields of ComboBean, order status is a String.
             */
            private String orderStatus;
            private int comboId;
            /**
             * These identifiers are Object while orderId, userId, comboId and shopId are int, so
             * they can hold null where the int ones read 0.
             */
            private Object commodityId;
            private Object attributeId;
            private String payType;
            /**
             * orderNum, payType, tradeDate and buyerType are Strings, stored without any parsing
             * or format checks.
             */
            private String orderNum;
            private String tradeDate;
            private String buyerType;
            /**
             * A double, so an unset deduction reads 0.0, while usedCoin and coinDeductAmount are
             * Object and read null when unset.
             */
            private double couponDeductAmount;
            private Object couponId;
            /**
             * The time fields from here down are Object, unlike createTime, so their form depends
             * on what is set.
             */
            private Object canceledTime;
            private Object expiredTime;
            private Object shippingTime;
            private Object confirmTime;
            private Object integral;
            private int shopId;
            private Object latestConfirmDate;
            private Object usedCoin;
            private Object coinDeductAmount;
            private Object commodityAmount;
            private Object postage;
            private Object payTime;
            private Object pledge;
            private Object insurance;
            /**
             * Plain int with no bound against ComboBean periods; nothing here checks one value
             * against the other.
             */
            private int currentPeriods;
            /**
             * Same list-of-integers form as the createTime of ComboBean; the getter returns the
             * stored list itself, so changes the caller makes to it show up in this bean.
             */
            private List<Integer> createTime;

            /**
             * orderId is an int, so an unset id reads 0, the same as a real id of 0.
             */
            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public double getAccountPayable() {
                return accountPayable;
            }

            public void setAccountPayable(double accountPayable) {
                this.accountPayable = accountPayable;
            }

            public double getActuallyPaid() {
                return actuallyPaid;
            }

            public void setActuallyPaid(double actuallyPaid) {
                this.actuallyPaid = actuallyPaid;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public int getComboId() {
                return comboId;
            }

            public void setComboId(int comboId) {
                this.comboId = comboId;
            }

            public Object getCommodityId() {
                return commodityId;
            }

            public void setCommodityId(Object commodityId) {
                this.commodityId = commodityId;
            }

            public Object getAttributeId() {
                return attributeId;
            }

            public void setAttributeId(Object attributeId) {
                this.attributeId = attributeId;
            }

            public String getPayType() {
                return payType;
            }

            public void setPayType(String payType) {
                this.payType = payType;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
            }

            public String getTradeDate() {
                return tradeDate;
            }

            public void setTradeDate(String tradeDate) {
                this.tradeDate = tradeDate;
            }

            public String getBuyerType() {
                return buyerType;
            }

            public void setBuyerType(String buyerType) {
                this.buyerType = buyerType;
            }

            public double getCouponDeductAmount() {
                return couponDeductAmount;
            }

            public void setCouponDeductAmount(double couponDeductAmount) {
                this.couponDeductAmount = couponDeductAmount;
            }

            public Object getCouponId() {
                return couponId;
            }

            public void setCouponId(Object couponId) {
                this.couponId = couponId;
            }

            public Object getCanceledTime() {
                return canceledTime;
            }

            public void setCanceledTime(Object canceledTime) {
                this.canceledTime = canceledTime;
            }

            public Object getExpiredTime() {
                return expiredTime;
            }

            public void setExpiredTime(Object expiredTime) {
                this.expiredTime = expiredTime;
            }

            public Object getShippingTime() {
                return shippingTime;
            }

            public void setShippingTime(Object shippingTime) {
                this.shippingTime = shippingTime;
            }

            public Object getConfirmTime() {
                return confirmTime;
            }

            public void setConfirmTime(Object confirmTime) {
                this.confirmTime = confirmTime;
            }

            public Object getIntegral() {
                return integral;
            }

            public void setIntegral(Object integral) {
                this.integral = integral;
            }

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
            }

            public Object getLatestConfirmDate() {
                return latestConfirmDate;
            }

            public void setLatestConfirmDate(Object latestConfirmDate) {
                this.latestConfirmDate = latestConfirmDate;
            }

            public Object getUsedCoin() {
                return usedCoin;
            }

            public void setUsedCoin(Object usedCoin) {
                this.usedCoin = usedCoin;
            }

            public Object getCoinDeductAmount() {
                return coinDeductAmount;
            }

            public void setCoinDeductAmount(Object coinDeductAmount) {
                this.coinDeductAmount = coinDeductAmount;
            }

            public Object getCommodityAmount() {
                return commodityAmount;
            }

            public void setCommodityAmount(Object commodityAmount) {
                this.commodityAmount = commodityAmount;
            }

            public Object getPostage() {
                return postage;
            }

            public void setPostage(Object postage) {
                this.postage = postage;
            }

            public Object getPayTime() {
                return payTime;
            }

            public void setPayTime(Object payTime) {
                this.payTime = payTime;
            }

            public Object getPledge() {
                return pledge;
            }

            public void setPledge(Object pledge) {
                this.pledge = pledge;
            }

            public Object getInsurance() {
                return insurance;
            }

            public void setInsurance(Object insurance) {
                this.insurance = insurance;
            }

            public int getCurrentPeriods() {
                return currentPeriods;
            }

            public void setCurrentPeriods(int currentPeriods) {
                this.currentPeriods = currentPeriods;
            }

            public List<Integer> getCreateTime() {
                return createTime;
            }

            /**
             * Stores the caller's list reference; passing null clears the value.
             */
            public void setCreateTime(List<Integer> createTime) {
                this.createTime = createTime;
            }
        }
    }
}
