package com.cyvetec.library.gamesdk.config;

import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.utils.KKLogger;

public final class ConfigManager$sync$1 extends NetCallback<CloudConfigResponse>  {
    ConfigManager$sync$1(boolean showErrorToast) {
        // Passing false keeps config fetch failures silent to the user.
        super(showErrorToast);
    }

    @Override
    public void onSuccess(CloudConfigResponse response) {
        // Both outcomes reschedule, so the daily sync keeps running after failures.
        ConfigManager.instance.scheduleNextAutoSync();
        // The cache is updated before listeners run, so getActiveConfig already returns the new
        // config.
        ConfigManager.instance.updateCachedResponse(response);
        ConfigManager.instance.notifyListeners();
    }

    @Override
    public void onFailure(NetException e) {
        KKLogger.INSTANCE.error("ConfigManager", e, e.getMessage());
        ConfigManager.instance.scheduleNextAutoSync();
    }

}
