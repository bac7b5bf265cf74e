/* Stand-in for the GreedyGame SDK (com.greedygame.core), an ad service that is not rebuilt: it acts as a
 * network with no inventory for the app's placeholder unit ids, so no ad ever loads. */
package com.greedygame.core.interstitial.general;

import com.greedygame.core.adview.modals.AdRequestErrors;

/** Interstitial events. */
public interface GGInterstitialEventsListener {
    void onAdLoadFailed(AdRequestErrors cause);

    void onAdLoaded();

    void onAdOpened();

    void onAdClosed();

    void onAdLeftApplication();
}
