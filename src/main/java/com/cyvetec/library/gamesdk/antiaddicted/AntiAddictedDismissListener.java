/*
 * Shared dismiss handler for anti-addiction dialogs: when a dialog the manager still tracks
 * closes, it forgets that dialog, lifts play-time forbid mask 1 and restarts checking through
 * reset.
 */
package com.cyvetec.library.gamesdk.antiaddicted;

import android.content.DialogInterface;

import com.cyvetec.library.gamesdk.playtime.PlayTimeChecker;

final class AntiAddictedDismissListener implements DialogInterface.OnDismissListener {

  static final AntiAddictedDismissListener instance = new AntiAddictedDismissListener();

  // 对话框关闭后清除遮罩并重新启动防沉迷检测
  @Override
  public final void onDismiss(DialogInterface dialog) {
    // A null current dialog means whoever closed it already cleared the field and the mask, so
    // this path does not run a second time.
    if (AntiAddictedManager.instance.getCurrentDialog() != null) {
      AntiAddictedManager.instance.setCurrentDialog(null);
      PlayTimeChecker.instance.clearForbidMask(1);
      AntiAddictedManager.instance.reset();
    }
  }
}
