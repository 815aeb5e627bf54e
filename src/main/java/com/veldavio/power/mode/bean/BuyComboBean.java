/*
 * Answer of the packages on sale: resultData wraps records, one per package, with name, price,
 * validity, per-period price and instalment fields. Apart from select, every field has only a
 * getter.
 */
package com.veldavio.power.mode.bean;

import java.io.Serializable;
import java.util.List;

/** GET /v1/front/combo: the packages on sale. */
public class BuyComboBean extends ResultBean<BuyComboBean.ResultDataBean> {
    public static class ResultDataBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * Serializable, so one package can be put into an Intent or Bundle whole. select is its
         * only field with a setter, so a list can mark the chosen package on the object itself.
         */
        public static class RecordsBean implements Serializable {
            private int comboId;
            private String comboName;
            private double price;
            private int validity;
            private double everyPrice;
            private int periods;
            private int numberDays;
            /**
             * isStages is an int flag as sent, not a boolean. Compare it by value.
             */
            private int isStages;
            /**
             * select starts false on every record. Setting it on one record does not clear the
             * others, so a single-choice list must reset the rest itself.
             */
            private boolean select;

            public int getComboId() {
                return comboId;
            }

            public String getComboName() {
                return comboName;
            }

            public double getPrice() {
                return price;
            }

            public int getValidity() {
                return validity;
            }

            public double getEveryPrice() {
                return everyPrice;
            }

            public int getPeriods() {
                return periods;
            }

            public int getNumberDays() {
                return numberDays;
            }

            public int getIsStages() {
                return isStages;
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
