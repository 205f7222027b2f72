/*
 * Click listener that opens the owning banner's primary page URL in WebLandPageActivity.
 */
package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerAdView$15 implements View.OnClickListener {
	final BannerAdView banner;

	BannerAdView$15(BannerAdView bannerAdView) {
		this.banner = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Context, ad info and placement id are read from the banner at click time, so later
		// changes to them are seen.
		WebLandPageActivity.launch(this.banner.getContext(), this.banner.adInfo, this.banner.placementId, this.banner.adInfo.getPrimaryPageUrl());
	}
}
