/*
 * Dialog that finds its owning Activity from the context by unwrapping ContextWrapper layers. show
 * and dismiss do nothing when there is no owner or the owner is finishing, and window exceptions
 * are caught and printed.
 */
package com.cyvetec.library.gamesdk.antiaddicted.ui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

import com.cyvetec.library.base.utils.ResourcesUtils;

public abstract class BaseDialog extends Dialog {

  public BaseDialog(Context context) {
    this(context, ResourcesUtils.getStyleId("KKDialogFullscreen"));
    attachOwnerActivity(context);
  }
  
  public BaseDialog(Context context, int themeResId) {
    super(context, themeResId);
    attachOwnerActivity(context);
  }

  private boolean isActivityUnavailable() {
    Activity activity = getOwnerActivity();
    return activity == null || activity.isFinishing();
  }

  private void attachOwnerActivity(Context context) {
    Activity activity = getActivity(context);
    if (activity != null) {
      setOwnerActivity(activity);
    }
  }

  /**
   * Application is checked before ContextWrapper because it is itself a ContextWrapper; for
   * example, a theme wrapper around an Activity yields that Activity after one step of recursion.
   */
  private Activity getActivity(Context context) {
    if (context == null) {
      return null;
    }
    if (context instanceof Application) {
      return null;
    }
    if (context instanceof Activity) {
      return (Activity) context;
    }
    if (context instanceof ContextWrapper) {
      return getActivity(((ContextWrapper) context).getBaseContext());
    }
    return null;
  }

  @Override
  public void dismiss() {
    // A dialog built from an Application context has no owner, so both show and dismiss are
    // skipped for it.
    if (isActivityUnavailable()) {
      return;
    }
    // Exceptions from the window, such as a detached window, are printed instead of crashing the
    // caller.
    try {
      super.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void show() {
    if (isActivityUnavailable()) {
      return;
    }
    try {
      super.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
