/*
 * Closes a help dialog when its OK button is clicked; the activity attaches one to each help
 * dialog it shows.
 */
package com.cyvetec.library.gamesdk.account.ui;

import android.view.View;

final class HelpDialogClickListener implements View.OnClickListener {
    final HelpDialog dialog;

    HelpDialogClickListener(HelpDialog helpDialog) {
        dialog = helpDialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
