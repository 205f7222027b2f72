package com.cyvetec.library.base.ui;

import androidx.fragment.app.DialogFragment;

/**
 * describe dialog fragment extension
 *
 */

public class BaseDialogFragment extends DialogFragment {
}
