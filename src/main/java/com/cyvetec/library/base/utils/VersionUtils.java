/*
 * Declares only a private constructor, so no instance can be created.
 */
package com.cyvetec.library.base.utils;

/**
 * 和移动设备版本相关的工具类
 */
public final class VersionUtils {

    private VersionUtils() {
    }
}
