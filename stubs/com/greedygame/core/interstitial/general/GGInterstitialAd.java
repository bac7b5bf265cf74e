/* Stand-in for the GreedyGame SDK (com.greedygame.core), an ad service that is not rebuilt: it acts as a
 * network with no inventory for the app's placeholder unit ids, so no ad ever loads. */
package com.greedygame.core.interstitial.general;

import android.content.Context;

/** b(listener) sets the listener and loads, a() tells whether an ad is loaded, e() shows it. */
public class GGInterstitialAd {

    public GGInterstitialAd(Context context, String unitId) {
    }

    public void b(a listener) {
        listener.a(com.greedygame.core.adview.modals.a.NO_FILL);
    }

    public boolean a() {
        return false;
    }

    public void e() {
    }
}
