/*
 * Asks the manager to rebind the secondary process whenever the app becomes visible or invisible;
 * the manager's three-second throttle limits repeated binds.
 */
package com.cyvetec.library.base.secondaryproc;

import com.cyvetec.library.base.manager.ActivityRecordMgr;

/**
 * description: 次要进程可见监听
 **/

class SecondaryProcVisibleListener implements ActivityRecordMgr.AppVisibleChangeListener {
    SecondaryProcManager manager;

    @Override
    public void onAppInvisible() {
        manager.bindSecondaryProc();
    }

    @Override
    public void onAppVisible() {
        manager.bindSecondaryProc();
    }
}
