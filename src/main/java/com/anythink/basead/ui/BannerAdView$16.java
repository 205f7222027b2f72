/*
 * Click listener that opens the owning banner's secondary page URL in WebLandPageActivity.
 */
package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerAdView$16 implements View.OnClickListener {
	final BannerAdView banner;

	BannerAdView$16(BannerAdView bannerAdView) {
		this.banner = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Same launch as the primary-URL listeners; only the URL differs, taken from
		// getSecondaryPageUrl on the ad info.
		WebLandPageActivity.launch(this.banner.getContext(), this.banner.adInfo, this.banner.placementId, this.banner.adInfo.getSecondaryPageUrl());
	}
}
