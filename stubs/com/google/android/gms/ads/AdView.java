/* Stand-in for the AdMob SDK (com.google.android.gms.ads), an ad service that is not rebuilt: it acts as
 * a network with no inventory for the app's placeholder unit ids, so loads report no fill. */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a plain empty view. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
