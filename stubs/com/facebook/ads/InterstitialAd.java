/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt: it acts
 * as a network with no inventory for the app's placeholder ids, so loads report no fill. */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public interface InterstitialLoadAdConfig {
    }

    public InterstitialAd(Context context, String placementId) {
    }

    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        AdLoadConfig.reportNoFill(config, this);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    @Override
    public void destroy() {
    }
}
