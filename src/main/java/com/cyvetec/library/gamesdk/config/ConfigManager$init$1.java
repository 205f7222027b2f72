package com.cyvetec.library.gamesdk.config;

final class ConfigManager$init$1 implements Runnable {
    public static final ConfigManager$init$1 INSTANCE = new ConfigManager$init$1();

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
