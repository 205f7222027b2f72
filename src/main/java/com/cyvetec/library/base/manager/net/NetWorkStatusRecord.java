/*
 * Keeps a single process-wide snapshot of network status as a NetWorkStatus value held in a
 * LazyObject. The cache's create() builds a snapshot from direct NetworkUtil queries. updateStatus
 * replaces it with a value built from a NetWorkChangeInfo, substituting defaults for missing type
 * strings, and then logs the cache. NetWorkStatus has no setters, and its equals and hashCode
 * compare all five fields.
 */
package com.cyvetec.library.base.manager.net;

import com.cyvetec.library.base.utils.LazyObject;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.NetworkUtil;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetWorkStatusRecord {
    public static final NetWorkStatusRecord INSTANCE;
    private static final String tag;
    private static final LazyObject<NetWorkStatusRecord.NetWorkStatus> cacheData;

    public final void updateStatus(NetWorkChangeInfo networkInfo) {
        Intrinsics.checkNotNullParameter(networkInfo, "networkInfo");
        LazyObject<NetWorkStatusRecord.NetWorkStatus> lazyStatus = cacheData;
        // A null type or subtype becomes "Unknown" or "unknown" because the five-argument
        // NetWorkStatus constructor rejects null strings; the flags come from NetworkUtil at this
        // moment, through the info's getters.
        NetWorkStatusRecord.NetWorkStatus status = new NetWorkStatusRecord.NetWorkStatus(networkInfo.isNetAvailable(), networkInfo.isInWifi(), networkInfo.isInMobile(), networkInfo.getNetworkType() == null ? "Unknown" : networkInfo.getNetworkType(), networkInfo.getNetworkSubType() == null ? "unknown" : networkInfo.getNetworkSubType());
        lazyStatus.setValue(status);
        LogUtils.debugWithTag(tag, cacheData.toString());
    }

    private NetWorkStatusRecord() {
    }

    static {
        NetWorkStatusRecord record = new NetWorkStatusRecord();
        // INSTANCE is set first, because tag is derived from it.
        INSTANCE = record;
        tag = INSTANCE.getClass().getSimpleName();
        cacheData = new LazyObject<NetWorkStatusRecord.NetWorkStatus>() {
            @Override
            protected NetWorkStatusRecord.NetWorkStatus create() {
                // The same queries as NetworkUtil's: the netWorkType field gets the
                // WIFI/Mobile/Disconnect value and networkSubType gets the 2G/3G/4G class.
                return new NetWorkStatusRecord.NetWorkStatus(NetworkUtil.isNetworkAvailable(), NetworkUtil.isWifi(), NetworkUtil.isMobile(), NetworkUtil.getConnectionType(), NetworkUtil.getMobileNetworkType());
            }
        };

    }

    public static final class NetWorkStatus {
        private boolean isNetAvailable;
        private boolean isInWifi;
        private boolean isInMobile;
        private String netWorkType;
        private String networkSubType;

        public NetWorkStatus() {
            // Mask 31 is binary 11111, so all five arguments take their defaults (false, false,
            // false, "Unknown", "unknown"), and the null strings never reach the null check.
            this(false, false, false, null, null, 31, null);
        }

        @Override
        public String toString() {
            return "NetWorkStatus(isNetAvailable=" + this.isNetAvailable + ", isInWifi=" + this.isInWifi + ", isInMobile=" + this.isInMobile + ", netWorkType=" + this.netWorkType + ", networkSubType=" + this.networkSubType + ")";
        }

        @Override
        public int hashCode() {
            // Combines the fields in order with multiplier 31, wrapping on overflow; for example,
            // (true, false, false, a, b) gives 923521 + 31 * a.hashCode() + b.hashCode().
            int result = (this.isNetAvailable ? 1 : 0) * 31;
            result = (result + (this.isInWifi ? 1 : 0)) * 31;
            result = (result + (this.isInMobile ? 1 : 0)) * 31;
            result = (result + (this.netWorkType != null ? this.netWorkType.hashCode() : 0)) * 31;
            return result + (this.networkSubType != null ? this.networkSubType.hashCode() : 0);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof NetWorkStatusRecord.NetWorkStatus) {
                    NetWorkStatusRecord.NetWorkStatus status = (NetWorkStatusRecord.NetWorkStatus) o;
                    // Compares the same five fields that hashCode uses, so equal statuses hash
                    // alike; the strings are compared with null-safe equality.
                    if (this.isNetAvailable == status.isNetAvailable && this.isInWifi == status.isInWifi && this.isInMobile == status.isInMobile && Intrinsics.areEqual(this.netWorkType, status.netWorkType) && Intrinsics.areEqual(this.networkSubType, status.networkSubType)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public NetWorkStatus(boolean isNetAvailable, boolean isInWifi, boolean isInMobile, String netWorkType, String networkSubType) {
            // Both strings must be non-null, and a null here throws, which is why callers
            // substitute the "Unknown"/"unknown" defaults first.
            Intrinsics.checkNotNullParameter(netWorkType, "netWorkType");
            Intrinsics.checkNotNullParameter(networkSubType, "networkSubType");
            this.isNetAvailable = isNetAvailable;
            this.isInWifi = isInWifi;
            this.isInMobile = isInMobile;
            this.netWorkType = netWorkType;
            this.networkSubType = networkSubType;
        }

        // Each set bit of mask replaces the matching argument by its default.
        public NetWorkStatus(boolean isNetAvailable, boolean isInWifi, boolean isInMobile, String netWorkType, String networkSubType, int mask, DefaultConstructorMarker marker) {
            // For example, mask 24 (bits 8 and 16) keeps the three flags and replaces both strings
            // with "Unknown" and "unknown", whatever was passed.
            this((mask & 1) != 0 ? false : isNetAvailable,
                    (mask & 2) != 0 ? false : isInWifi,
                    (mask & 4) != 0 ? false : isInMobile,
                    (mask & 8) != 0 ? "Unknown" : netWorkType,
                    (mask & 16) != 0 ? "unknown" : networkSubType);
        }
    }
}
