/* Stand-in for the GreedyGame SDK (com.greedygame.core), an ad service that is not rebuilt: it acts as a
 * network with no inventory for the app's placeholder unit ids, so no ad ever loads. */
package com.greedygame.core;

public class GreedyGameAds {
    /** Starts the SDK; the stand-in has nothing to start. */
    public static void initWith(AppConfig config, Object listener) {
    }
}
