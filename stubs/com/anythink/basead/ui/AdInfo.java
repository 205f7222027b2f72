/* Stand-in for the ad SDK's ad description (an ad service, not rebuilt here): its two page URLs. */
package com.anythink.basead.ui;

public class AdInfo {
    private final String primaryPageUrl;
    private final String secondaryPageUrl;

    public AdInfo(String primaryPageUrl, String secondaryPageUrl) {
        this.primaryPageUrl = primaryPageUrl;
        this.secondaryPageUrl = secondaryPageUrl;
    }

    public String getPrimaryPageUrl() {
        return primaryPageUrl;
    }

    public String getSecondaryPageUrl() {
        return secondaryPageUrl;
    }
}
