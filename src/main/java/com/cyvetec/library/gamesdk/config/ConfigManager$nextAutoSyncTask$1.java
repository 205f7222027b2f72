package com.cyvetec.library.gamesdk.config;

final class ConfigManager$nextAutoSyncTask$1 implements Runnable {
    public static final ConfigManager$nextAutoSyncTask$1 INSTANCE = new ConfigManager$nextAutoSyncTask$1();

    @Override
    public final void run() {
        // Runs on the main thread around 00:01 each day.
        ConfigManager.instance.sync();
    }
}
