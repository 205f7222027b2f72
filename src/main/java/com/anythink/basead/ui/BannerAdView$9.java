/*
 * Click listener that tells the banner's close listener the ad was closed.
 */
package com.anythink.basead.ui;

import android.view.View;

final class BannerAdView$9 implements View.OnClickListener {
	final BannerAdView banner;

	BannerAdView$9(BannerAdView bannerAdView) {
		this.banner = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Copied to a local so the null check and the call use the same listener even if the field
		// changes.
		sdk.ads.basead.listener.AdCloseListener adCloseListener = this.banner.adCloseListener;
		// With no listener set, the click does nothing.
		if (adCloseListener != null) {
			adCloseListener.onAdClosed();
		}

	}
}
