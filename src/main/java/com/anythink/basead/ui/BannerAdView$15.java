package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerAdView$15 implements View.OnClickListener {
	final /* synthetic */ BannerAdView this$0;

	BannerAdView$15(BannerAdView bannerAdView) {
		this.this$0 = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Opens the primary page URL; adInfo is read at click time, so it follows the banner's
		// current ad.
		WebLandPageActivity.launch(this.this$0.getContext(), this.this$0.adInfo, this.this$0.placementId, this.this$0.adInfo.getPrimaryPageUrl());
	}
}
