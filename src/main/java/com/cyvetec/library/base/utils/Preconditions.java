/*
 * Declares no members besides a private constructor that blocks instantiation.
 */
package com.cyvetec.library.base.utils;

/**
 * 统一的前置条件检查工具类.
 */
public final class Preconditions {

    private Preconditions() {
        // 工具类,不允许实例化
    }
}
