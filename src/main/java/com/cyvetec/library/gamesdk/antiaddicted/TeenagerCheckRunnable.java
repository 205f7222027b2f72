/*
 * Main-thread task posted by TeenagerCheckStarter that asks the manager to show the time-limit
 * dialog.
 */
package com.cyvetec.library.gamesdk.antiaddicted;

final class TeenagerCheckRunnable implements Runnable {

  static final TeenagerCheckRunnable instance = new TeenagerCheckRunnable();

  @Override
  public final void run() {
    AntiAddictedManager.instance.showTeenagerDialogIfNeeded();
  }
}
