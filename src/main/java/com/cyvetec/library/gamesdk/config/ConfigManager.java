/*
 * Keeps the latest cloud config in memory and in a cache file, and refreshes it from the server.
 * init reads the file on a pool thread while sync starts a request; a successful reply replaces
 * the memory and file copies and then notifies listeners. Success and failure both schedule the
 * next sync for just after the coming midnight, and a manual sync first cancels that pending run.
 * getActiveConfig reads the shared cachedResponse and picks the section that fits the current
 * account.
 */
package com.cyvetec.library.gamesdk.config;

import com.cyvetec.library.base.utils.FileUtils;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.base.utils.IOUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.gamesdk.KKGlobal;
import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.network.NetworkAgent;
import com.cyvetec.library.gamesdk.utils.DateUtil;
import com.cyvetec.library.gamesdk.utils.KKLogger;

import java.io.File;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 后台配置管理
 */
public final class ConfigManager {
    public static final ConfigManager instance = new ConfigManager();

    /**
     * The whole response is stored as Gson JSON in a file named configResponse under the
     * kk_game_center cache directory.
     */
    private static final String configFilePath;
    private static final Runnable autoSyncTask;
    private static final CopyOnWriteArraySet<ConfigChangedListener> listeners;

    /**
     * Null until the file load or a sync stores a value; written under the instance lock but read
     * without it.
     */
    static CloudConfigResponse cachedResponse;

    static {
        // 初始化配置文件存放位置
        configFilePath = new File(FileUtils.getCacheDir("kk_game_center"), "configResponse").getAbsolutePath();

        autoSyncTask = AutoSyncTask.INSTANCE;

        listeners = new CopyOnWriteArraySet<ConfigChangedListener>();
    }

    private ConfigManager() {
    }

    /**
     * Runs on the caller's thread; the copy-on-write set lets listeners be added during the loop
     * without error.
     */
    void notifyListeners() {
        for (ConfigChangedListener listener : listeners) {
            listener.onConfigChanged();
        }
    }

    CloudConfigResponse loadCachedResponse() {
        String content = IOUtils.readFileText(configFilePath);
        if (!content.isEmpty()) {
            return GsonUtil.fromJson(content, CloudConfigResponse.class);
        }

        return null;
    }

    /**
     * A null response deletes the file, so clearing the memory cache also clears the disk copy.
     */
    private void saveCachedResponse(CloudConfigResponse resp) {
        if (resp == null) {
            FileUtils.deleteFile(configFilePath);
        } else {
            String content = GsonUtil.toJson(resp);
            IOUtils.writeStringToFile(configFilePath, content);
        }
    }

    void scheduleNextAutoSync() {
        // 在下一天开始一分钟后再次同步
        long lastTimeStamp = DateUtil.getTodayStart();
        long posInCycle = System.currentTimeMillis() - lastTimeStamp;
        // Example: at 10:00, posInCycle is 36,000,000 ms, so the wait is 86,400,000 - 36,000,000 +
        // 60,000 = 50,460,000 ms, which lands at 00:01 the next day.
        long waitMill = 86400000L - posInCycle + 60000L;
        ThreadPoolUtils.postToMainDelayed(autoSyncTask, waitMill);
    }

    synchronized void updateCachedResponse(CloudConfigResponse response) {
        cachedResponse = response;
        this.saveCachedResponse(response);
    }

    /**
     * A null account falls back to the common config; both branches return null when nothing is
     * cached yet.
     */
    public CloudConfigModel getActiveConfig() {
        AccountInfo info = KKAccountManager.INSTANCE.getAccountInfo();
        if (info != null && info.isWhiteListUser()) {
            return cachedResponse == null ? null : cachedResponse.getWhiteSdkConfig();
        }

        return cachedResponse == null ? null : cachedResponse.getCommonConfig();
    }

    public void init() {
        // 异步读文件
        ThreadPoolUtils.executeMulti(LoadCachedResponseTask.INSTANCE);

        this.sync();
    }

    public void addListener(ConfigChangedListener listener) {
        listeners.add(listener);
    }

    public void sync() {
        // Drops any pending timed run so a manual sync does not leave a second one queued; the
        // callback schedules a new one.
        ThreadPoolUtils.removeFromMain(autoSyncTask);

        // false means errors are logged, never toasted.
        NetworkAgent.instance.fetchCloudConfig(KKGlobal.INSTANCE.getAppKey(), new SyncCallback(false));
    }

    static final class LoadCachedResponseTask implements Runnable {
        public static final LoadCachedResponseTask INSTANCE = new LoadCachedResponseTask();

        @Override
        public final void run() {
            CloudConfigResponse resp = ConfigManager.instance.loadCachedResponse();
            // Only fills the cache if sync has not stored a response yet. This keeps older
            // file data from replacing a network result. Listeners are not notified. The
            // check and the update hold updateCachedResponse's lock, so sync cannot store
            // between them.
            synchronized (ConfigManager.instance) {
                if (ConfigManager.cachedResponse == null) {
                    ConfigManager.instance.updateCachedResponse(resp);
                }
            }
        }
    }

    static final class AutoSyncTask implements Runnable {
        public static final AutoSyncTask INSTANCE = new AutoSyncTask();

        @Override
        public final void run() {
            ConfigManager.instance.sync();
        }
    }

    public static final class SyncCallback extends NetCallback<CloudConfigResponse> {
        SyncCallback(boolean showErrorToast) {
            super(showErrorToast);
        }

        @Override
        public void onSuccess(CloudConfigResponse response) {
            ConfigManager.instance.scheduleNextAutoSync();
            ConfigManager.instance.updateCachedResponse(response);
            ConfigManager.instance.notifyListeners();
        }

        @Override
        public void onFailure(NetException e) {
            KKLogger.INSTANCE.error("ConfigManager", e, e.getMessage());
            ConfigManager.instance.scheduleNextAutoSync();
        }

    }
}
