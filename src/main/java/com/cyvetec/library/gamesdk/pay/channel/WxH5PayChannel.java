/*
 * Web-page payment channel with the weixin icon, offered only when the com.tencent.mm package is
 * installed; ordering and the page launch come from AbsH5PayChannel.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;

public final class WxH5PayChannel extends AbsH5PayChannel {
	public WxH5PayChannel(Activity activity) {
		super(activity);
	}
	
	@Override
	public Drawable getIcon() {
		return getActivity().getResources().getDrawable(ResourcesUtils.getDrawableId("kk_paysdk_pay_weixin_icon"));
	}
	
	@Override
	public String getName() {
		return "微信支付";
	}
	
	@Override
	public boolean isAvailable() {
		return PackageUtils.isPackageInstalled("com.tencent.mm");
	}
}
