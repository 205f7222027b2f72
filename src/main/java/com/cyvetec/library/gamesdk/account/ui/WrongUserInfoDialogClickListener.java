/*
 * Closes a wrong-user-info dialog when its OK button is clicked; the activity attaches one to each
 * such dialog.
 */
package com.cyvetec.library.gamesdk.account.ui;

import android.view.View;

final class WrongUserInfoDialogClickListener implements View.OnClickListener {
    final WrongUserInfoDialog dialog;

    WrongUserInfoDialogClickListener(WrongUserInfoDialog wrongUserInfoDialog) {
        dialog = wrongUserInfoDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
