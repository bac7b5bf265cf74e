/* Stand-in for the AdMob SDK (com.google.android.gms.ads), an ad service that is not rebuilt: it acts as
 * a network with no inventory for the app's placeholder unit ids, so loads report no fill. */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
