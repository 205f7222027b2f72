/*
 * Declares only a private constructor, so no instance can be created.
 */
package com.cyvetec.library.base.utils;

/**
 * 时间相关的工具类
 */
public final class TimeUtils {

    private TimeUtils() {
    }
}
