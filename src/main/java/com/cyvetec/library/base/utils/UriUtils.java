package com.cyvetec.library.base.utils;

/**
 * 地址相关的工具类
 */
public class UriUtils {
}
