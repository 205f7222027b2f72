package com.cyvetec.library.gamesdk.tracker.tracker.util;

/**
 * 跟踪器常量
 */
public interface Constant {
}
