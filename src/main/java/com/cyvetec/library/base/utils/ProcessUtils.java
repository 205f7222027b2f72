/*
 * Looks up running app processes through ActivityManager, matching one by name to get its pid or
 * by the current pid to get its importance, and falls back to a sentinel value on failure.
 */
package com.cyvetec.library.base.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.cyvetec.library.base.Global;

import java.util.List;

public class ProcessUtils {

    /**
     * 根据进程名称查询进程id。
     *
     * @param processName 进程名称
     * @return 进程名称对应的进程id。
     */
    public static int getPidByName(String processName) {
        // -1 is returned when no process has that name, when the list is null or when the lookup
        // throws.
        int result = -1;
        try {
            ActivityManager activityManager = Global.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();

            if (list != null) {
                for (ActivityManager.RunningAppProcessInfo process : list) {
                    // A null processName throws here; the exception is caught and -1 is returned.
                    if (processName.equals(process.processName)) {
                        return process.pid;
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return result;
    }

    /**
     * 获取当前进程的importance
     *
     * @return ActivityManager.RunningAppProcessInfo.importance
     */
    public static int getCurrentProcessImportance() {
        try {
            ActivityManager activityManager = Global.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

            if (processInfoList != null) {
                int pid = android.os.Process.myPid();
                for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                    if (processInfo.pid == pid) {
                        return processInfo.importance;
                    }
                }
            }
        } catch (Throwable e) {
            // Failures are reported here, while getPidByName only prints them.
            ErrorReporter.getInstance().report(e);
        }
        // Integer.MAX_VALUE sits above every importance constant, so a missing entry reads as the
        // least important process.
        return Integer.MAX_VALUE;
    }

}
