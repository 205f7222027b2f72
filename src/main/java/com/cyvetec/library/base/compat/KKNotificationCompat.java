package com.cyvetec.library.base.compat;

/**
 * @Description:通知栏
 */
public class KKNotificationCompat {
}
