package com.cyvetec.library.base.manager.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.LazyObject;
import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.ReflectUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single shared cache of the network status. It is built on first use from system queries and
 * replaced on each change reported by NetworkMonitor.
 */
public final class NetWorkStatusRecord {
    public static final NetWorkStatusRecord INSTANCE;
    private static final String tag;
    private static final LazyObject<NetWorkStatusRecord.NetWorkStatus> cacheData;

    /**
     * Gives the radio class of the active network: "2G", "3G" or "4G". No active network, any
     * other class, or any failure gives "unknown".
     */
    private final String queryNetworkType() {
        String defaultNetWorkType = "unknown";

        try {
            ConnectivityManager connectivityManager = Global.getSystemService(Context.CONNECTIVITY_SERVICE);
            Intrinsics.checkNotNullExpressionValue(connectivityManager, "connectivityManager");
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                TelephonyManager telephonyManager = Global.getSystemService(Context.TELEPHONY_SERVICE);
                // getNetworkClass is looked up by reflection. A lookup that fails or a null result
                // ends in "unknown".
                Integer networkClass = (Integer) ReflectUtils.invokeMethod(ReflectUtils.findMethod(telephonyManager.getClass(), "getNetworkClass", int.class), telephonyManager, networkInfo.getSubtype());
                return networkClass == null ? "unknown" : (networkClass == 0 ? "unknown" : (networkClass == 1 ? "2G" : (networkClass == 2 ? "3G" : (networkClass == 3 ? "4G" : "unknown"))));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultNetWorkType;
    }

    private final String queryNetworkSubType() {
        String defaultNetWorkType = "Unknown";

        try {
            ConnectivityManager manager = Global.getSystemService(Context.CONNECTIVITY_SERVICE);
            Intrinsics.checkNotNullExpressionValue(manager, "manager");

            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            // No usable network gives "Disconnect", and other types give "Unknown".
            return networkInfo != null && networkInfo.isAvailable() ? (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ? "Mobile" : defaultNetWorkType)) : "Disconnect";
        } catch (Exception e) {
            e.printStackTrace();
            return defaultNetWorkType;
        }
    }

    /**
     * Queries the system on every call; nothing is cached here.
     */
    private final boolean isInMobile() {
        return Intrinsics.areEqual("Mobile", queryNetworkSubType());
    }

    private final boolean isInWifi() {
        return Intrinsics.areEqual("WIFI", queryNetworkSubType());
    }

    private final boolean isNetAvailable() {
        try {
            ConnectivityManager manager = Global.getSystemService(Context.CONNECTIVITY_SERVICE);
            Intrinsics.checkNotNullExpressionValue(manager, "manager");

            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isAvailable();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void updateStatus(NetWorkChangeInfo networkInfo) {
        Intrinsics.checkNotNullParameter(networkInfo, "networkInfo");
        LazyObject<NetWorkStatusRecord.NetWorkStatus> lazyStatus = cacheData;
        // The flags are read from NetworkUtil at this moment, not taken from the event. Null
        // strings become "Unknown" for the type and "unknown" for the subtype.
        NetWorkStatusRecord.NetWorkStatus status = new NetWorkStatusRecord.NetWorkStatus(networkInfo.isNetAvailable(), networkInfo.isInWifi(), networkInfo.isInMobile(), networkInfo.getNetworkType() == null ? "Unknown" : networkInfo.getNetworkType(), networkInfo.getNetworkSubType() == null ? "unknown" : networkInfo.getNetworkSubType());
        lazyStatus.setValue(status);
        LogUtils.debugWithTag(tag, cacheData.toString());
    }

    private NetWorkStatusRecord() {
    }

    static {
        NetWorkStatusRecord record = new NetWorkStatusRecord();
        // INSTANCE must be set before cacheData, because create() reads it and tag is derived from
        // it.
        INSTANCE = record;
        tag = INSTANCE.getClass().getSimpleName();
        cacheData = new LazyObject<NetWorkStatusRecord.NetWorkStatus>() {
            @Override
            protected NetWorkStatusRecord.NetWorkStatus create() {
                // The netWorkType field gets the WIFI/Mobile/Disconnect value and networkSubType
                // gets the 2G/3G/4G class.
                return new NetWorkStatusRecord.NetWorkStatus(INSTANCE.isNetAvailable(), INSTANCE.isInWifi(), INSTANCE.isInMobile(), INSTANCE.queryNetworkSubType(), INSTANCE.queryNetworkType());
            }
        };

    }

    /**
     * Value holder; equals and hashCode cover all five fields.
     */
    public static final class NetWorkStatus {
        private boolean isNetAvailable;
        private boolean isInWifi;
        private boolean isInMobile;
        private String netWorkType;
        private String networkSubType;

        public NetWorkStatus() {
            // 31 = 1|2|4|8|16, so every argument takes its default: false, false, false,
            // "Unknown", "unknown".
            this(false, false, false, null, null, 31, null);
        }

        @Override
        public String toString() {
            return "NetWorkStatus(isNetAvailable=" + this.isNetAvailable + ", isInWifi=" + this.isInWifi + ", isInMobile=" + this.isInMobile + ", netWorkType=" + this.netWorkType + ", networkSubType=" + this.networkSubType + ")";
        }

        @Override
        public int hashCode() {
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
            // For example, mask 24 (8|16) keeps the three booleans and replaces both strings with
            // "Unknown" and "unknown".
            this((mask & 1) != 0 ? false : isNetAvailable,
                    (mask & 2) != 0 ? false : isInWifi,
                    (mask & 4) != 0 ? false : isInMobile,
                    (mask & 8) != 0 ? "Unknown" : netWorkType,
                    (mask & 16) != 0 ? "unknown" : networkSubType);
        }
    }
}
