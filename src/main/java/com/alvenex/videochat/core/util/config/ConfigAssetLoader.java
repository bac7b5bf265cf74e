/*
 * Captures the application context when constructed and reads named assets through AssetReader.
 * Constructing it before QbApplication.onCreate sets the instance fails.
 */
package com.alvenex.videochat.core.util.config;

import android.content.Context;

import com.alvenex.videochat.core.QbApplication;
import com.alvenex.videochat.core.util.AssetReader;

import java.io.IOException;

class ConfigAssetLoader {
    private Context appContext;

    public ConfigAssetLoader() {
        appContext = QbApplication.getInstance().getApplicationContext();
    }

    String loadAsset(String fileName) throws IOException {
        return AssetReader.readAssetFile(fileName, appContext);
    }
}
