package com.cyvetec.library.base.utils;

/**
 * 和View相关的工具类
 */
public final class ViewUtilKt {

}
