package com.cyvetec.library.base.manager;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class KeyboardManager$showKeyboard$$inlined$let$lambda$1 implements Runnable {
    View target;
    InputMethodManager inputMethodManager;

    @Override
    public final void run() {
        // SHOW_IMPLICIT marks the request as not made directly by the user.
        this.inputMethodManager.showSoftInput(this.target, InputMethodManager.SHOW_IMPLICIT);
    }

}
