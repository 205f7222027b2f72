/* Stand-in for the ad SDK's close listener (an ad service, not rebuilt here). */
package sdk.ads.basead.listener;

public interface AdCloseListener {
    void onAdClosed();
}
