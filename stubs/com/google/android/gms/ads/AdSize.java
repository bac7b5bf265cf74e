/* Stand-in for the AdMob SDK (com.google.android.gms.ads), an ad service that is not rebuilt: it acts as
 * a network with no inventory for the app's placeholder unit ids, so loads report no fill. */
package com.google.android.gms.ads;

/** Banner sizes, under the names the app uses. */
public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
}
