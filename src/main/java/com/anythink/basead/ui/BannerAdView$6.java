package com.anythink.basead.ui;

import android.view.View;

import com.anythink.basead.ui.web.WebLandPageActivity;

final class BannerAdView$6 implements View.OnClickListener {
	final /* synthetic */ BannerAdView this$0;

	BannerAdView$6(BannerAdView bannerAdView) {
		this.this$0 = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Reads adInfo when clicked and opens its primary page URL in the landing page activity.
		WebLandPageActivity.launch(this.this$0.getContext(), this.this$0.adInfo, this.this$0.placementId, this.this$0.adInfo.getPrimaryPageUrl());
	}
}
