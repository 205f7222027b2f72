package com.anythink.basead.ui;

import android.view.View;

final class BannerAdView$9 implements View.OnClickListener {
	final /* synthetic */ BannerAdView this$0;

	BannerAdView$9(BannerAdView bannerAdView) {
		this.this$0 = bannerAdView;
	}

	@Override
	public final void onClick(View view) {
		// Copied to a local so the null check and the call see one value.
		sdk.ads.basead.listener.AdCloseListener adCloseListener = this.this$0.adCloseListener;
		// Without a listener set, the click does nothing.
		if (adCloseListener != null) {
			adCloseListener.onAdClosed();
		}

	}
}
