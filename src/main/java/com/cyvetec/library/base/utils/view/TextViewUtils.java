/*
 * Holds only a private constructor, so it cannot be instantiated.
 */
package com.cyvetec.library.base.utils.view;

/**
 * 文本关联工具类
 */
public final class TextViewUtils {
    private TextViewUtils() {
    }
}
