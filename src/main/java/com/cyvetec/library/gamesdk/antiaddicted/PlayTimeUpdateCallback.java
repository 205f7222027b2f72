/*
 * Play-time listener that TeenagerTimeLimitChecker adds to PlayTimeChecker. Each time it is
 * invoked, it compares continuous play seconds with the account's remaining seconds. Once the
 * limit is reached and the config enables anti-addiction, it invokes the callback stored by
 * startChecking.
 */
package com.cyvetec.library.gamesdk.antiaddicted;

import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.config.CloudConfigModel;
import com.cyvetec.library.gamesdk.config.ConfigManager;
import com.cyvetec.library.gamesdk.playtime.PlayTimeChecker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// 游戏时长超过剩余可玩时间时触发未成年检测回调
final class PlayTimeUpdateCallback extends Lambda<Unit> implements Function0<Unit> {

  static final PlayTimeUpdateCallback instance = new PlayTimeUpdateCallback();

  private PlayTimeUpdateCallback() {
    super(0);
  }

  @Override
  public Unit invoke() {
    checkPlayTime();
    return Unit.INSTANCE;
  }

  private void checkPlayTime() {
    long curPlayTime = PlayTimeChecker.instance.getContinuousPlayTimeSeconds();
    AccountInfo accountInfo = KKAccountManager.INSTANCE.getAccountInfo();
    // Without account info the limit becomes 0, so any play time triggers, for example 0 >= 0.
    long leftTimeSeconds = accountInfo != null ? accountInfo.getLeftTime() : 0L;
    if (curPlayTime >= leftTimeSeconds) {
      CloudConfigModel model = ConfigManager.instance.getActiveConfig();
      if (model != null && model.getAntiAddictionEnable()) {
        // The callback is null until startChecking has run, and then nothing is invoked.
        Function0<Unit> callback = TeenagerTimeLimitChecker.instance.getCallback();
        if (callback != null) {
          callback.invoke();
        }
      }
    }
  }
}
