/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt: it acts
 * as a network with no inventory for the app's placeholder ids, so loads report no fill. */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
