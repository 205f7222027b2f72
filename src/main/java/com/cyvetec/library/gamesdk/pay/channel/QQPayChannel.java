package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import c.e.c.a.a.b_2;
import c.e.c.a.b.b.a_2;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.PayCallback;
import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse;
import com.cyvetec.library.gamesdk.pay.model.QQPayOrder;

public final class QQPayChannel extends AbsRmbPayChannel {
	private static final class Companion {
		private Companion() {
		
		}
	}
	
	public QQPayChannel(Activity activity) {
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
		return PackageUtils.isPackageInstalled("com.tencent.mobileqq") ||
				PackageUtils.isPackageInstalled("com.tencent.qqlite");
	}
	
	@Override
	public void onOrderCreated(CreatePayOrderResponse response) {
		QQPayOrder order = response.getQqPayOrder();
		
		a_2 req = new a_2();
		
		req.a = response.getAppId();
		req.c = order.getSerialNumber();
		req.d = order.getPackage();
		req.g = order.getTokenId();
		req.e = order.getPubAcc();
		req.f = order.getPubAccHint();
		req.h = order.getNonce();
		req.i = order.getTimeStamp();
		req.j = order.getBargainorId();
		req.l = order.getSig();
		req.k = order.getSigType();
		c.e.c.a.a.a_2 api = b_2.a(Global.getContext(), response.getAppId());
		
		if (api != null && api.b() && api.a("pay") && req.a()) {
			api.c(req);
		} else {
			PayCallback callback = getCallback();
			
			if (callback != null) {
				callback.onFailure(5, "该应用未安装或版本过低，请尝试其他支付方式");
			}
		}
	}
}
