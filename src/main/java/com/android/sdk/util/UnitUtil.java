package com.android.sdk.util;

import java.math.BigDecimal;

public class UnitUtil {

    /**
     * Turns a price in yuan, such as "6.5", into whole fen (650), without floating-point error.
     */
    public static int strYuan2IntFen(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).intValue();
    }
}
