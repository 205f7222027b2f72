package com.cyvetec.library.base.gloalconfig;

import android.content.res.AssetManager;

import com.cyvetec.library.base.utils.IOUtils;

import java.io.InputStream;

public final class ConfigReader {
    private static final String CONFIG_FILE = "config.json";

    private ConfigReader() {
    }

    /**
     * The text of the assets' config file, or null when the app ships none.
     */
    public static String loadConfigs(AssetManager assets) {
        InputStream stream = null;
        try {
            stream = assets.open(CONFIG_FILE);
            return new String(IOUtils.readAllBytes(stream), "UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            IOUtils.closeQuietly(stream);
        }
    }
}
