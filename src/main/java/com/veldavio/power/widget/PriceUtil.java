package com.veldavio.power.widget;

import java.math.BigDecimal;

/**
 * Money sent by the mall server is in fen (1/100 yuan).
 */
public class PriceUtil {

    /**
     * Fen to yuan with two decimals: "1999" gives "19.99", "100" gives "1.00", "5" gives "0.05".
     */
    public static String changeF2Y(String fen) {
        return new BigDecimal(fen).movePointLeft(2).toPlainString();
    }
}
