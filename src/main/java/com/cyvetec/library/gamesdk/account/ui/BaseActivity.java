/*
 * Base activity for the SDK screens that owns one progress dialog: showProgress replaces any
 * visible dialog with a new one, and dismissProgress hides it and drops the reference.
 */
package com.cyvetec.library.gamesdk.account.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import com.cyvetec.library.base.utils.ActivityUtils;

/**
 * SDK内部Activity基类
 *
 * 提供进度对话框（showProgress / dismissProgress）。
 */
public abstract class BaseActivity extends Activity {
    private ProgressDialog progressDialog;

    /**
     * 显示进度对话框，已在显示的对话框会先关闭
     * @param message 提示消息
     */
    public final void showProgress(String message, boolean cancelable) {
        // This skips showing a dialog on an activity that ActivityUtils reports as unavailable;
        // showing a dialog on a finishing window can fail.
        if (ActivityUtils.isActivityUnavailable(this)) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // A fresh dialog is built on each call, so a new message or cancelable setting takes
        // effect and is not carried over from an old dialog.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public final void showProgress(String message) {
        showProgress(message, false);
    }

    /**
     * 关闭进度对话框
     */
    public final void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            // The reference is dropped only when the dialog was showing; a dialog that is not
            // visible stays referenced.
            progressDialog = null;
        }
    }

    /**
     * Subclasses override this to allow the back key to close the screen; the default is false.
     */
    public boolean isCancelableOnBack() {
        return false;
    }
}
