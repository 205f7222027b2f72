/*
 * Click listener that opens the owning banner's primary page URL in WebLandPageActivity, matching
 * BannerAdView$15.
 */
package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerAdView$6 implements View.OnClickListener {
	final BannerAdView banner;

	BannerAdView$6(BannerAdView bannerAdView) {
		this.banner = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Values come from the banner when clicked, not from anything captured at construction
		// beyond the banner itself.
		WebLandPageActivity.launch(this.banner.getContext(), this.banner.adInfo, this.banner.placementId, this.banner.adInfo.getPrimaryPageUrl());
	}
}
