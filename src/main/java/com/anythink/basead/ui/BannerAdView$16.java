package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerAdView$16 implements View.OnClickListener {
	final /* synthetic */ BannerAdView this$0;

	BannerAdView$16(BannerAdView bannerAdView) {
		this.this$0 = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Opens the secondary page URL; adInfo is read at click time, not at construction.
		WebLandPageActivity.launch(this.this$0.getContext(), this.this$0.adInfo, this.this$0.placementId, this.this$0.adInfo.getSecondaryPageUrl());
	}
}
