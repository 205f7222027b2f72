/*
 * Callback passed to TeenagerTimeLimitChecker.startChecking. When the play-time limit is reached,
 * it posts TeenagerCheckRunnable to the main thread so that the dialog is built and shown there.
 */
package com.cyvetec.library.gamesdk.antiaddicted;

import com.cyvetec.library.base.utils.ThreadPoolUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TeenagerCheckStarter extends Lambda<Unit> implements Function0<Unit> {

  static final TeenagerCheckStarter instance = new TeenagerCheckStarter();

  private TeenagerCheckStarter() {
    super(0);
  }

  @Override
  public Unit invoke() {
    runCheck();
    return Unit.INSTANCE;
  }

  private void runCheck() {
    ThreadPoolUtils.postToMain(TeenagerCheckRunnable.instance);
  }
}
