/*
 * Coordinates teenager play-time limiting. register hooks app visibility, account changes and
 * activity resumes, and each of these starts or stops checking. startTeenagerCheck passes several
 * gates and, for account type below 18, hands TeenagerCheckStarter to TeenagerTimeLimitChecker.
 * When play time reaches the limit, that chain ends in showTeenagerDialogIfNeeded, which shows a
 * non-cancelable dialog, stops checking and adds forbid mask 1. Dismissal runs reset through
 * AntiAddictedDismissListener. The static teenagerCheckActive flag and currentDialog are shared by
 * all these callbacks, and none of them act until register has been called.
 */
package com.cyvetec.library.gamesdk.antiaddicted;

import android.app.Activity;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.abs.AbsActivityLifeCycleCallback;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ActivityUtils;
import com.cyvetec.library.gamesdk.account.AccountChangedListener;
import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.account.ui.BaseActivity;
import com.cyvetec.library.gamesdk.antiaddicted.ui.BaseAntiAddictedDialog;
import com.cyvetec.library.gamesdk.antiaddicted.ui.TeenagerTimeLimitDialog;
import com.cyvetec.library.gamesdk.config.CloudConfigModel;
import com.cyvetec.library.gamesdk.config.ConfigManager;
import com.cyvetec.library.gamesdk.playtime.PlayTimeChecker;
import com.cyvetec.library.gamesdk.utils.KKLogger;
import com.cyvetec.library.gamesdk.utils.PrefUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 防沉迷管理
 *
 */
public final class AntiAddictedManager {

  public static final AntiAddictedManager instance = new AntiAddictedManager();

  /**
   * Foreground syncs the cloud config before trying to start, so the start gates read the newest
   * config; background always stops checking.
   */
  private static final ActivityRecordMgr.AppVisibleChangeListener appVisibilityListener = new ActivityRecordMgr.AppVisibleChangeListener() {
    @Override
    public void onAppVisible() {
      // 回到前台时同步配置并启动检测
      ConfigManager.instance.sync();
      instance.startTeenagerCheck();
    }

    @Override
    public void onAppInvisible() {
      // 暂停实名未成年检测
      instance.stopTeenagerCheck();
    }
  };

  /**
   * Resumes can only start checking, never stop it; activities that are not restricted simply
   * leave the current state alone.
   */
  private static final AbsActivityLifeCycleCallback activityLifecycleCallback = new AbsActivityLifeCycleCallback() {
    @Override
    public void onActivityResumed(Activity activity) {
      super.onActivityResumed(activity);
      // 检查新打开的 Activity，需要拦截的页面才启动防沉迷检测
      if (instance.isRestrictedActivity(activity)) {
        instance.startTeenagerCheck();
      }
    }
  };

  private static final AccountChangedListener accountChangedListener = new AccountChangedListener() {
    @Override
    public void onAccountUpdated(AccountInfo accountInfo) {
      // 切换账号，销毁当前旧的
      instance.stopTeenagerCheck();
      // The field is cleared right after dismiss, so the dismiss listener finds no current dialog
      // and does not run reset; the dialog's forbid mask is cleared here instead.
      if (currentDialog != null && currentDialog.isShowing()) {
        currentDialog.dismiss();
        currentDialog = null;
        PlayTimeChecker.instance.clearForbidMask(1);
      }
      // 启动实名未成年检测
      instance.startTeenagerCheck();
    }

    @Override
    public void onAccountRemoved(AccountInfo accountInfo) {
      // 销毁未成年防沉迷检测
      instance.stopTeenagerCheck();
      if (currentDialog != null && currentDialog.isShowing()) {
        currentDialog.dismiss();
        currentDialog = null;
        PlayTimeChecker.instance.clearForbidMask(1);
      }
      // 重置游戏时长检测起点
      PlayTimeChecker.instance.resetCheckStart();
    }
  };

  /**
   * Set only in startTeenagerCheck and cleared only through compareAndSet in stopTeenagerCheck, so
   * stopChecking runs at most once per successful start.
   */
  private static AtomicBoolean teenagerCheckActive = new AtomicBoolean(); // 未成年检测是否启动

  /**
   * Non-null while a dialog is tracked; set in showDialog and cleared by the dismiss listener or
   * the account callbacks.
   */
  private static BaseAntiAddictedDialog currentDialog;

  private AntiAddictedManager() {}

  BaseAntiAddictedDialog getCurrentDialog() {
    return currentDialog;
  }

  void setCurrentDialog(BaseAntiAddictedDialog dialog) {
    currentDialog = dialog;
  }

  public void register() {
    ActivityRecordMgr.getInstance().addAppVisibleListener(appVisibilityListener);
    // 添加账号监听
    KKAccountManager.INSTANCE.addAccountChangedListener(accountChangedListener);
    // 添加应用生命周期回调
    Global.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallback);
  }

  /**
   * 检测页面是否需要防沉迷逻辑
   *
   * @param activity 需要检测的 Activity
   * @return 是否需要防沉迷检测
   */
  private boolean isRestrictedActivity(Activity activity) {
    // Null or unavailable activities are never restricted; a BaseActivity decides through
    // isCancelableOnBack, and any other activity is restricted.
    if (activity != null) {
      if (ActivityUtils.isActivityUnavailable(activity)) {
        return false;
      }
      // 不是 BaseActivity 的情况，默认拦截
      if (activity instanceof BaseActivity) {
        return ((BaseActivity) activity).isCancelableOnBack();
      }
      return true;
    }
    return false;
  }

  /**
   * Stopping the check before showing keeps the limit from firing again while the dialog is up,
   * and the mask is raised before show so play time is forbidden from the start; with cancelable
   * false, back cannot close it.
   */
  private void showDialog(BaseAntiAddictedDialog dialog) {
    currentDialog = dialog;
    currentDialog.setCancelable(false);
    currentDialog.setOnDismissListener(AntiAddictedDismissListener.instance);
    stopTeenagerCheck();
    PlayTimeChecker.instance.addForbidMask(1);
    currentDialog.show();
  }

  /**
   * 启动防沉迷检测
   */
  private void startTeenagerCheck() {
    // Any failing gate returns without touching the flag, so a later visibility, resume or account
    // event can try again.
    if (teenagerCheckActive.get()) {
      return;
    }
    // 已有防沉迷对话框显示时不再启动检测
    if (currentDialog != null && currentDialog.isShowing()) {
      return;
    }
    ActivityRecordMgr activityRecordMgr = ActivityRecordMgr.getInstance();
    if (!activityRecordMgr.hasVisibleActivity()) {
      return;
    }
    CloudConfigModel model = ConfigManager.instance.getActiveConfig();
    if (model == null) {
      return;
    }
    // 强制关闭防沉迷的开关单独配置
    if (PrefUtils.INSTANCE.getBoolean("force_close_antiaddicted", false)) {
      return;
    }
    if (!model.getAntiAddictionEnable()) {
      KKLogger.INSTANCE.info("AntiAddicted", "防沉迷开关未打开");
      return;
    }
    KKAccountManager accountManager = KKAccountManager.INSTANCE;
    if (!accountManager.isLoggedIn()) {
      KKLogger.INSTANCE.info("AntiAddicted", "未登录，不开启防沉迷");
      return;
    }
    // The flag is set even when the account type is 18 or more, so further starts return early
    // until a stop clears it.
    teenagerCheckActive.set(true);
    // Only a type below 18 starts the play-time check, for example 17 starts it and 18 does not.
    if (accountManager.getAccountType() < 18) {
      // 防沉迷年龄检测-未成年
      startTeenagerPlayTimeCheck();
    }
  }

  /**
   * 启动未成年防沉迷检测
   */
  private void startTeenagerPlayTimeCheck() {
    TeenagerTimeLimitChecker.instance.startChecking(TeenagerCheckStarter.instance);
  }

  private void stopTeenagerCheck() {
    if (teenagerCheckActive.compareAndSet(true, false)) {
      // 仅在检测已启动时停止检测
      TeenagerTimeLimitChecker.instance.stopChecking();
    }
  }

  /**
   * When the tracked dialog is showing and its dismiss goes through, the dismiss listener clears
   * the field and mask and calls reset again, which starts checking; the outer start then returns
   * early because the flag is already set.
   */
  public void reset() {
    stopTeenagerCheck();
    if (currentDialog != null) {
      currentDialog.dismiss();
    }
    startTeenagerCheck();
  }

  /**
   * A tracked dialog blocks a new one, so at most one dialog is shown at a time, and it is built
   * on the top activity only if that activity is restricted.
   */
  public void showTeenagerDialogIfNeeded() {
    ActivityRecordMgr activityRecordMgr = ActivityRecordMgr.getInstance();
    Activity activity = activityRecordMgr.getTopActivity();
    if (currentDialog != null) {
      return;
    }
    if (isRestrictedActivity(activity)) {
      showDialog(new TeenagerTimeLimitDialog(activity));
    }
  }
}
