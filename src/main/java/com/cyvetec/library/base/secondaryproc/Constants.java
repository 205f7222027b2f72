package com.cyvetec.library.base.secondaryproc;

import android.net.Uri;

import com.cyvetec.library.base.Global;

public interface Constants {
    String packageName = Global.getPackageName();
    /**
     * Authority is the package name plus ".secondaryproc", fixed when this interface is first
     * initialized.
     */
    Uri secondaryProcUri = Uri.parse("content://" + Global.getPackageName() + ".secondaryproc");
}
