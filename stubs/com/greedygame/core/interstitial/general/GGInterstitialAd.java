/* Stand-in for the GreedyGame SDK (com.greedygame.core), an ad service that is not rebuilt: it acts as a
 * network with no inventory for the app's placeholder unit ids, so no ad ever loads. */
package com.greedygame.core.interstitial.general;

import android.content.Context;

import com.greedygame.core.adview.modals.AdRequestErrors;

public class GGInterstitialAd {

    public GGInterstitialAd(Context context, String unitId) {
    }

    public void loadAd(GGInterstitialEventsListener listener) {
        listener.onAdLoadFailed(AdRequestErrors.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
