/*
 * Answer of nearby shops, nested as resultData, then shopList, then records. Each record is a shop
 * with its location, opening times, phone, a status flag and its stock of battery models in
 * skuList. Shops and models both carry a select flag with a setter, the only writable fields. This
 * lets a list screen mark its choice directly on the answer objects.
 */
package com.veldavio.power.mode.bean;

import java.util.List;

/** GET /v1/front/shop: the shops near the user. */
public class ShopListsBean extends ResultBean<ShopListsBean.ResultDataBean> {
    public static class ResultDataBean {
        private ShopListBean shopList;

        public ShopListBean getShopList() {
            return shopList;
        }

        public static class ShopListBean {
            private List<RecordsBean> records;

            public List<RecordsBean> getRecords() {
                return records;
            }

            public static class RecordsBean {
                private int shopId;
                private String shopName;
                private String shopImg;
                private String address;
                private String province;
                private String city;
                private String area;
                /**
                 * lat and lng are primitive doubles, so an answer that omits them reads as 0.
                 */
                private double lat;
                private double lng;
                /**
                 * Opening times stay strings. endTimeStr is a separate string kept beside endTime,
                 * and neither is parsed here.
                 */
                private String startTime;
                private String endTime;
                private String endTimeStr;
                private String phone;
                /**
                 * A primitive boolean, so an omitted status reads as false. An absent status and a
                 * false one look the same.
                 */
                private boolean status;
                /**
                 * select starts false on every shop. Setting it on one does not clear the others,
                 * so single choice must be kept by the caller.
                 */
                private boolean select;
                /**
                 * skuList stays null unless filled. Each entry is a model name with a count, num,
                 * that defaults to 0.
                 */
                private List<SkuListBean> skuList;

                public int getShopId() {
                    return shopId;
                }

                public String getShopName() {
                    return shopName;
                }

                public String getShopImg() {
                    return shopImg;
                }

                public String getAddress() {
                    return address;
                }

                public String getProvince() {
                    return province;
                }

                public String getCity() {
                    return city;
                }

                public String getArea() {
                    return area;
                }

                public double getLat() {
                    return lat;
                }

                public double getLng() {
                    return lng;
                }

                public String getStartTime() {
                    return startTime;
                }

                public String getEndTime() {
                    return endTime;
                }

                public String getEndTimeStr() {
                    return endTimeStr;
                }

                public String getPhone() {
                    return phone;
                }

                public boolean isStatus() {
                    return status;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }

                public List<SkuListBean> getSkuList() {
                    return skuList;
                }

                public static class SkuListBean {
                    private String skuName;
                    private int num;
                    /**
                     * Follows the same rules as the shop's select: false by default and not
                     * cleared on sibling entries.
                     */
                    private boolean select;

                    public String getSkuName() {
                        return skuName;
                    }

                    public int getNum() {
                        return num;
                    }

                    public boolean isSelect() {
                        return select;
                    }

                    public void setSelect(boolean select) {
                        this.select = select;
                    }
                }
            }
        }
    }
}
