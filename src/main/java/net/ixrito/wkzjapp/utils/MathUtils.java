package net.ixrito.wkzjapp.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices and ratios, and number text without trailing zeros.
 */
public class MathUtils {

    /**
     * v1 × v2 without float rounding (0.7 × 100 = 70, not 70.00000001).
     */
    public static BigDecimal multiply(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)));
    }

    public static BigDecimal multiply(String v1, double v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(Double.toString(v2)));
    }

    /**
     * "12.50" → "12.5", "3.0" → "3", "100" → "100".
     */
    public static String getNoEndZeroNum(String num) {
        if (num == null || !num.contains(".")) {
            return num;
        }
        num = num.replaceAll("0+$", "");
        return num.replaceAll("[.]$", "");
    }
}
