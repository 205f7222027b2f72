/*
 * Turns an int count of hundredths into text: 500 becomes "5", and 1234 becomes "12.34" in a
 * dot-decimal locale.
 */
package com.cyvetec.library.gamesdk.pay;

import java.util.Locale;

public class MoneyUtil {

    public static String formatAmount(int price) {
        if (price % 100 == 0) {
            return String.valueOf(price / 100);
        } else {
            return String.format(Locale.getDefault(),"%.2f", price / 100f);
        }
    }

}
