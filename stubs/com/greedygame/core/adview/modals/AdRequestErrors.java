/* Stand-in for the GreedyGame SDK (com.greedygame.core), an ad service that is not rebuilt: it acts as a
 * network with no inventory for the app's placeholder unit ids, so no ad ever loads. */
package com.greedygame.core.adview.modals;

/** Why a load failed. */
public enum AdRequestErrors {
    NO_FILL
}
