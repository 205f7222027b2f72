/*
 * Web-page payment channel with the qq icon. It counts as available when either of two listed
 * packages is installed, the same test QQPayChannel uses.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;

public final class QQH5PayChannel extends AbsH5PayChannel {
	public QQH5PayChannel(Activity activity) {
		super(activity);
	}
	
	@Override
	public Drawable getIcon() {
		return getActivity().getResources().getDrawable(ResourcesUtils.getDrawableId("kk_paysdk_pay_qq_icon"));
	}
	
	@Override
	public String getName() {
		return "QQ钱包支付";
	}
	
	@Override
	public boolean isAvailable() {
		// The second package is queried only when the first is missing.
		return PackageUtils.isPackageInstalled("com.tencent.mobileqq") ||
				PackageUtils.isPackageInstalled("com.tencent.qqlite");
	}
}
