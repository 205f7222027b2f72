package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerAdView$7 implements View.OnClickListener {
	final /* synthetic */ BannerAdView this$0;

	BannerAdView$7(BannerAdView bannerAdView) {
		this.this$0 = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Opens the secondary page URL of whatever adInfo the banner holds when clicked.
		WebLandPageActivity.launch(this.this$0.getContext(), this.this$0.adInfo, this.this$0.placementId, this.this$0.adInfo.getSecondaryPageUrl());
	}
}
