/* Stand-in for the GreedyGame SDK (com.greedygame.core), an ad service that is not rebuilt: it acts as a
 * network with no inventory for the app's placeholder unit ids, so no ad ever loads. */
package com.greedygame.core;

import android.content.Context;

public class AppConfig {

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder withAppId(String appId) {
            return this;
        }

        public AppConfig build() {
            return new AppConfig();
        }
    }
}
