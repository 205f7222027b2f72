/*
 * Service that returns a new Impl binder on each bind. Impl forwards calls to
 * RMIProcessor.callProcessor in the service's process and reports Global.getStartTime, which the
 * manager uses to compute the process's run time.
 */
package com.cyvetec.library.base.secondaryproc;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.cyvetec.library.base.Global;

/**
 * description: 次进程Service
 **/

public class SecondaryProcService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return new Impl();
    }

    /**
     * 跨进程Binder服务
     **/
    private static class Impl extends ISecondaryProcService.Stub {

        @Override
        public Bundle call(String method, Bundle extras) {
            if (extras != null) {
                // The Impl class loader is needed so Parcelable values in extras can be
                // unmarshalled.
                extras.setClassLoader(getClass().getClassLoader());
            }

            try {
                return RMIProcessor.callProcessor(method, extras);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // Printed, then rethrown to the binder layer.
                throw throwable;
            }
        }

        @Override
        public long getLaunchTime() {
            return Global.getStartTime();
        }
    }
}
