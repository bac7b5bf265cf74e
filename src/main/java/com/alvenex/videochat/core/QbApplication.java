/*
 * Base Application that stores itself in a static field and then loads the QB configuration asset
 * named by getConfigFileName, which subclasses can override. Utilities reach the application
 * context through getInstance, which returns null until onCreate has run.
 */
package com.alvenex.videochat.core;

import android.app.Application;
import android.util.Log;

import com.alvenex.videochat.core.util.config.QbConfigParser;

public class QbApplication extends Application {
    public static final String logTag = QbApplication.class.getSimpleName();

    private static QbApplication instance;

    public static synchronized QbApplication getInstance() {
        return instance;
    }

    private void initQbConfig() {
        Log.e(logTag, "QB CONFIG FILE NAME: "+getConfigFileName());
        QbConfigParser.loadConfig(getConfigFileName());
    }

    //returns file name of the stored QB configuration asset.
    protected String getConfigFileName() {
        return "qb_config.json";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be set before initQbConfig, because ConfigAssetLoader reads getInstance while
        // loading.
        instance = this;
        initQbConfig();
    }
}
