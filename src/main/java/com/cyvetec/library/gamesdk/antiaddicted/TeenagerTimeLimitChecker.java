/*
 * Links teenager checking to PlayTimeChecker by adding or removing the single
 * PlayTimeUpdateCallback. It keeps the caller's callback in a static field, which
 * PlayTimeUpdateCallback reads through getCallback.
 */
package com.cyvetec.library.gamesdk.antiaddicted;

import com.cyvetec.library.gamesdk.playtime.PlayTimeChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 未成年时间检测
 *
 */
public final class TeenagerTimeLimitChecker {

  public static final TeenagerTimeLimitChecker instance = new TeenagerTimeLimitChecker();

  private static Function0<Unit> callback;

  private static final Function0<Unit> playTimeCallback = PlayTimeUpdateCallback.instance;

  private TeenagerTimeLimitChecker() {}

  final Function0<Unit> getCallback() {
    return callback;
  }

  /**
   * 启动检测
   *
   * @param callback 未成年检测时间回调
   */
  public final void startChecking(Function0<Unit> callback) {
    // Each start replaces the stored callback, and stopping does not clear it, so getCallback
    // returns the one passed last.
    TeenagerTimeLimitChecker.callback = callback;
    PlayTimeChecker.instance.addCallback(playTimeCallback);
  }

  /**
   * 停止检测
   */
  public final void stopChecking() {
    // Only the play-time listener is removed, so no further limit checks happen until the next
    // start.
    PlayTimeChecker.instance.removeCallback(playTimeCallback);
  }
}
