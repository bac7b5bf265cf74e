package com.alvenex.videochat.core.util.config;

import com.google.gson.Gson;

import com.alvenex.videochat.core.model.QbConfig;

import java.io.IOException;

/**
 * Loads and parses the QB configuration file
 */
public class QbConfigParser {

    /**
     * Reads the asset text and maps it onto QbConfig with Gson. Any IOException goes up to
     * loadConfig.
     */
    private static QbConfig parseConfig(String fileName) throws IOException {
        ConfigAssetLoader assetLoader = new ConfigAssetLoader();
        String jsonConfig = assetLoader.loadAsset(fileName);

        return new Gson().fromJson(jsonConfig, QbConfig.class);
    }

    /**
     * A read failure such as a missing asset is printed and returns null. Gson's parse errors are
     * not IOExceptions and propagate to the caller.
     */
    public static QbConfig loadConfig(String fileName) {
        QbConfig qbConfig = null;
        try {
            qbConfig = parseConfig(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return qbConfig;
    }
}
