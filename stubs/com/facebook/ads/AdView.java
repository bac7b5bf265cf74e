/* Stand-in for the Audience Network SDK (com.facebook.ads), an ad service that is not rebuilt: it acts
 * as a network with no inventory for the app's placeholder ids, so loads report no fill. */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner: a plain empty view. */
public class AdView extends FrameLayout implements Ad {

    public interface AdViewLoadConfig {
    }

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdLoadConfig buildLoadAdConfig() {
        return new AdLoadConfig();
    }

    public void loadAd(AdViewLoadConfig config) {
        AdLoadConfig.reportNoFill(config, this);
    }

    @Override
    public void destroy() {
    }
}
