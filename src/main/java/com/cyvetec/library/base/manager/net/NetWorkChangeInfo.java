/*
 * Carries one network change: the stored connection type and subtype strings, plus availability,
 * Wi-Fi and mobile flags that are read live from NetworkUtil on every call rather than stored.
 */
package com.cyvetec.library.base.manager.net;

import com.cyvetec.library.base.utils.NetworkUtil;

public final class NetWorkChangeInfo {

    private String networkType;

    private String networkSubType;

    public final String getNetworkType() {
        return this.networkType;
    }

    public final String getNetworkSubType() {
        return this.networkSubType;
    }

    /**
     * These results reflect the network at call time, which can differ from the state when the
     * type strings were set.
     */
    public final boolean isInMobile() {
        return NetworkUtil.isMobile();
    }

    public final boolean isInWifi() {
        return NetworkUtil.isWifi();
    }

    public final boolean isNetAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }

    // The previous values are not kept.
    public final void setLastNetworkType(String networkType) {
    }

    public final void setLastNetworkSubType(String networkSubType) {
    }

    public final void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public final void setNetworkSubType(String networkSubType) {
        this.networkSubType = networkSubType;
    }
}
