/* Stand-in for the AdMob SDK (com.google.android.gms.ads), an ad service that is not rebuilt: it acts as
 * a network with no inventory for the app's placeholder unit ids, so loads report no fill. */
package com.google.android.gms.ads;

import android.content.Context;

/** With no inventory, no ad is ever loaded. */
public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
