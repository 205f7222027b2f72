/*
 * Pays through a wallet SDK once the server order exists. onOrderCreated copies the server's app
 * id and the order's fields into a request object and gets an API object for that app id. If the
 * checks on that object pass, it registers a handler on ThirdPartyPayCallbackActivity and then
 * sends the request. The handler turns the retCode query parameter of the returning URI into
 * success, a cancel code or a failure code.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import c.e.c.a.a.b_2;
import c.e.c.a.b.b.a_2;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.ObjectUtils;
import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.PayCallback;
import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse;
import com.cyvetec.library.gamesdk.pay.model.QQPayOrder;
import com.cyvetec.library.gamesdk.pay.ui.ThirdPartyPayCallbackActivity;

import kotlin.Unit;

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
		req.b = order.getCallbackScheme();
		c.e.c.a.a.a_2 api = b_2.a(Global.getContext(), response.getAppId());
		
		// A null API object or any failed check reports code 5 with the same text as the base
		// unavailable message, and no handler is registered.
		if (api != null && api.b() && api.a("pay") && req.a()) {
			// The wallet answers on the callback scheme with its retCode: 0 paid, -1 cancelled.
			ThirdPartyPayCallbackActivity.companion.setCallback(it -> {
				// A missing URI or an unparsable retCode becomes -1 and is reported as a cancel,
				// code 2; any other non-zero code gives 3.
				int code = ObjectUtils.parseIntOrDefault(it.getData() != null ? it.getData().getQueryParameter("retCode") : null, -1);
				PayCallback callback = getCallback();
				if (callback != null && code == 0) {
					callback.onSuccess();
				} else if (callback != null) {
					callback.onFailure(code == -1 ? 2 : 3, code == -1 ? "支付取消" : "支付失败");
				}
				return Unit.INSTANCE;
			});
			// Sent only after setCallback, so the handler is ready for the reply.
			api.c(req);
		} else {
			PayCallback callback = getCallback();
			
			if (callback != null) {
				callback.onFailure(5, "该应用未安装或版本过低，请尝试其他支付方式");
			}
		}
	}
}
