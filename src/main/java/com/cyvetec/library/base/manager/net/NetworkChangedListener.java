/*
 * Callback contract through which NetworkMonitor delivers each detected change of connection type
 * or subtype.
 */
package com.cyvetec.library.base.manager.net;

public interface NetworkChangedListener {
    /**
     * 网络切换的回调
     *
     * @param networkChangeInfo 网络切换的模型类对象
     */
    void onNetworkChanged(NetWorkChangeInfo networkChangeInfo);
}
