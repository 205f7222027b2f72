/*
 * Listens for broadcasts and re-reads the connection type and subtype from NetworkUtil. When
 * either differs from the values this receiver last saw, it notifies every registered listener and
 * then updates NetWorkStatusRecord. The last-seen strings live in each receiver instance and start
 * as "Unknown"/"unknown", while the listener set is static and shared by all instances.
 */
package com.cyvetec.library.base.manager.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvetec.library.base.utils.LogUtils;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.base.utils.WakeLock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class NetworkMonitor extends BroadcastReceiver {
    public static final NetworkMonitor.Companion companion = new NetworkMonitor.Companion(null);
    private static final String TAG = "KKMH" + NetworkMonitor.class.getSimpleName();
    /**
     * Copy-on-write set: adding a listener twice keeps one entry, and notification iterates a
     * snapshot, so listeners may register or unregister during a callback.
     */
    private static final CopyOnWriteArraySet<NetworkChangedListener> listeners = new CopyOnWriteArraySet();
    private String networkType = "Unknown";
    private String networkSubType = "unknown";

    /**
     * Returns the live set, so callers register and unregister by changing it directly.
     */
    public static final CopyOnWriteArraySet getListeners() {
        return listeners;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        // The sticky broadcast replayed at registration is ignored, so the saved strings stay at
        // their defaults until the next real broadcast.
        if (!this.isInitialStickyBroadcast()) {
            WakeLock.acquire(context);
            String lastNetworkType = this.networkType;
            String lastNetworkSubType = this.networkSubType;
            String result = NetworkUtil.getConnectionType();
            // Throws if NetworkUtil returns null, so the fields never hold null.
            Intrinsics.checkNotNullExpressionValue(result, "NetworkUtil.getConnectionType()");
            this.networkType = result;
            result = NetworkUtil.getNetworkType();
            Intrinsics.checkNotNullExpressionValue(result, "NetworkUtil.getNetworkType()");
            this.networkSubType = result;
            if (!Intrinsics.areEqual(lastNetworkType, this.networkType) || !Intrinsics.areEqual(this.networkSubType, lastNetworkSubType)) {
                LogUtils.info(TAG, "NetworkMonitor： from: " + lastNetworkType + " to " + this.networkType);
                NetWorkChangeInfo networkChangeInfo = new NetWorkChangeInfo();
                networkChangeInfo.setLastNetworkType(lastNetworkType);
                networkChangeInfo.setLastNetworkSubType(lastNetworkSubType);
                networkChangeInfo.setNetworkType(this.networkType);
                networkChangeInfo.setNetworkSubType(this.networkSubType);
                // Listeners run before the record is updated; if one throws, the loop stops, later
                // listeners are skipped and NetWorkStatusRecord keeps its old value.
                companion.notifyListeners(networkChangeInfo);
                NetWorkStatusRecord.INSTANCE.updateStatus(networkChangeInfo);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        private final void notifyListeners(NetWorkChangeInfo networkChangeInfo) {
            Iterator iterator = NetworkMonitor.getListeners().iterator();
            while (iterator.hasNext()) {
                NetworkChangedListener listener = (NetworkChangedListener) iterator.next();
                listener.onNetworkChanged(networkChangeInfo);
            }
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
