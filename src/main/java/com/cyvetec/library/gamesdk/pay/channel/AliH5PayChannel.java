/*
 * Web-page payment channel that counts as available only when some installed activity can handle a
 * view intent built from the platformapi URI.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ResourcesUtils;

public final class AliH5PayChannel extends AbsH5PayChannel {
	public AliH5PayChannel(Activity activity) {
		super(activity);
	}
	
	@Override
	public Drawable getIcon() {
		return getActivity().getResources().getDrawable(ResourcesUtils.getDrawableId("kk_paysdk_pay_zhifubao_icon"));
	}
	
	@Override
	public String getName() {
		return "支付宝支付";
	}
	
	@Override
	public boolean isAvailable() {
		Uri uri = Uri.parse("alipays://platformapi/startApp");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		// resolveActivity returns null when nothing handles the URI, and then pay fails with code
		// 5.
		return intent.resolveActivity(Global.getPackageManager()) != null;
	}
}
