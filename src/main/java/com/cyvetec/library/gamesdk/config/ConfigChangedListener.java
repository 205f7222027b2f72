package com.cyvetec.library.gamesdk.config;

/**
 * 配置更新监听器
 */
public interface ConfigChangedListener {
    /**
     * 配置更新
     */
    void onConfigChanged();
}
