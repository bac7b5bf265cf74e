/* Stand-in for the GreedyGame SDK (com.greedygame.core), an ad service that is not rebuilt: it acts as a
 * network with no inventory for the app's placeholder unit ids, so no ad ever loads. */
package com.greedygame.core.interstitial.general;

/** Interstitial events: a(cause) load failed, e() loaded, m() opened, q() closed, n() left the app. */
public interface a {
    void a(com.greedygame.core.adview.modals.a cause);

    void e();

    void m();

    void q();

    void n();
}
