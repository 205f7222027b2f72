/*
 * Holds static conversion helpers; the private constructor prevents instances.
 */
package com.cyvetec.library.base.utils;

public final class ObjectUtils {

    private ObjectUtils() {

    }

    /**
     * 将String转换成int，解析失败后返回defaultValue
     *
     * @param value        被解析的String
     * @param defaultValue 默认值
     * @return 解析后的int，解析失败时返回默认值
     */
    public static final int parseIntOrDefault(String value, int defaultValue) {
        if (value == null || value.length() == 0) {
            return defaultValue;
        }

        // Input such as "12a" or "3000000000" makes parseInt throw NumberFormatException, which is
        // printed and yields defaultValue.
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

}
