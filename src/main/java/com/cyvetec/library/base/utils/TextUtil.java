/*
 * Joins char sequences with a delimiter, skipping null or empty ones, and maps a null string to an
 * empty one.
 */
package com.cyvetec.library.base.utils;

import androidx.annotation.NonNull;

/**
 * 文本信息相关的工具类
 */
public final class TextUtil {

    private TextUtil() {
    }

    @NonNull
    public static final String join(CharSequence delimiter, CharSequence... strings) {
        if (strings.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();

        int length = strings.length;
        for (int i = 0; i < length; ++i) {
            CharSequence s = strings[i];
            // Empty parts add no delimiter: join(", ", "a", null, "", "b") gives "a, b", and a
            // null delimiter joins with nothing between parts.
            if (s != null && s.length() != 0) {
                if (sb.length() > 0) {
                    sb.append(delimiter != null ? delimiter : "");
                }

                sb.append(strings[i]);
            }
        }

        return sb.toString();
    }

    @NonNull
    public static final String nullToEmpty(String string) {
        return string != null ? string : "";
    }
}
