/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt: it acts
 * as a network with no inventory for the app's placeholder ids, so loads report no fill. */
package com.facebook.ads;

/** Builds and is the load configuration of every ad type; only the listener matters. */
public class AdLoadConfig implements AdView.AdViewLoadConfig, InterstitialAd.InterstitialLoadAdConfig {
    private AdListener listener;

    public AdLoadConfig withAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadConfig withCacheFlags(CacheFlag flags) {
        return this;
    }

    public AdLoadConfig withMediaCacheFlag(NativeAdBase.MediaCacheFlag flag) {
        return this;
    }

    public AdLoadConfig build() {
        return this;
    }

    /** A load with no inventory: the listener hears no fill. */
    static void reportNoFill(Object config, Ad ad) {
        AdListener listener = ((AdLoadConfig) config).listener;
        if (listener != null) listener.onError(ad, AdError.NO_FILL);
    }
}
