/*
 * Dialog for the wrong-user-info notice on the verification screen; only the context reaches
 * BaseDialog.
 */
package com.cyvetec.library.gamesdk.account.ui;

import android.content.Context;

import com.cyvetec.library.gamesdk.antiaddicted.ui.BaseDialog;

public final class WrongUserInfoDialog extends BaseDialog {
    WrongUserInfoDialog(RealNameVerifyActivity realNameVerifyActivity, Context context) {
        super(context);
    }
}
