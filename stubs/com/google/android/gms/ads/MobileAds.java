/* Stand-in for the AdMob SDK (com.google.android.gms.ads), an ad service that is not rebuilt: it acts as
 * a network with no inventory for the app's placeholder unit ids, so loads report no fill. */
package com.google.android.gms.ads;

import android.content.Context;

/** Starts the SDK; the stand-in has nothing to start. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
