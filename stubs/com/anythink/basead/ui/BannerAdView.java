/*
 * Stand-in for the ad SDK's banner (an ad service, not rebuilt here): a plain view holding the
 * ad, its placement id and the close listener, whose title and image open the primary page, whose
 * text and button open the secondary page, and whose close view calls the listener, through the
 * click handlers BannerAdView$6, $7, $9, $15 and $16.
 */
package com.anythink.basead.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import sdk.ads.basead.listener.AdCloseListener;

public class BannerAdView extends LinearLayout {
    AdInfo adInfo;
    String placementId;
    AdCloseListener adCloseListener;

    public final View titleView;
    public final View imageView;
    public final View descView;
    public final View buttonView;
    public final View closeView;

    public BannerAdView(Context context, AdInfo adInfo, String placementId) {
        super(context);
        this.adInfo = adInfo;
        this.placementId = placementId;
        titleView = add(new BannerAdView$6(this));
        imageView = add(new BannerAdView$15(this));
        descView = add(new BannerAdView$7(this));
        buttonView = add(new BannerAdView$16(this));
        closeView = add(new BannerAdView$9(this));
    }

    private View add(View.OnClickListener listener) {
        View view = new View(getContext());
        view.setOnClickListener(listener);
        addView(view);
        return view;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAdCloseListener(AdCloseListener listener) {
        this.adCloseListener = listener;
    }
}
