/*
 * Pays through a wallet SDK once the server order exists. onOrderCreated fills a request from the
 * server's app id and order fields, stores ThirdPartyPayCallbackActivity's name in it, and
 * registers a handler on that activity before sending. The handler passes the returned intent to
 * the API object, whose listener maps the result code through mapCode and mapMessage.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import c.e.b.a.b.a_2;
import c.e.b.a.e.b_2;
import c.e.b.a.f.c_2;
import c.e.b.a.f.e_2;

import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.PayCallback;
import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse;
import com.cyvetec.library.gamesdk.pay.model.WXPayOrder;
import com.cyvetec.library.gamesdk.pay.ui.ThirdPartyPayCallbackActivity;

import kotlin.Unit;

public final class WxPayChannel extends AbsRmbPayChannel {
	public WxPayChannel(Activity activity) {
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
	
	/**
	 * Only -2 counts as a cancel (2); every other non-zero result is a failure (3). For example,
	 * -1 gives 3 with 支付失败 from mapMessage.
	 */
	private int mapCode(int code) {
		switch (code) {
			case -2:
				return 2;
			
			default:
				return 3;
		}
	}
	
	private String mapMessage(int code) {
		switch (code) {
			case -2:
				return "支付取消";
			
			default:
				return "支付失败";
		}
	}
	
	@Override
	public void onOrderCreated(CreatePayOrderResponse response) {
		WXPayOrder order = response.getWxPayOrder();
		b_2 req = new b_2();
		
		req.c_4 = response.getAppId();
		req.d = order.getPartnerid();
		req.e = order.getPrepayid();
		req.h = order.getPackageValue();
		req.f = order.getNoncestr();
		req.g = order.getTimestamp();
		// The order id comes from the nested pay order response, not from the wallet order.
		req.j = response.getPayOrderResponse().getOrderId();
		req.i = order.getSign();
		req.k = new b_2.a_2();
		req.k.a = ThirdPartyPayCallbackActivity.class.getCanonicalName();
		c.e.b.a.f.b_2 api = e_2.a(getActivity(), req.c_4);
		
		api.c(req.c_4);
		ThirdPartyPayCallbackActivity.companion.setCallback(it -> {
			api.b(it, new c_2() {
				@Override
				public void b(c.e.b.a.b.b_2 it) {
					// only pay responses (type 5) are handled; error code 0 means success
					switch (it.getType()) {
						case 5:
							if (it.a != 0) {
								PayCallback callback = getCallback();
								
								if (callback != null) {
									callback.onFailure(mapCode(it.a), mapMessage(it.a));
								}
							} else {
								PayCallback callback = getCallback();
								
								if (callback != null) {
									callback.onSuccess();
								}
							}
							
							// Clears the handler after a pay result, so a later return is not
							// reported again; other result types leave it set.
							ThirdPartyPayCallbackActivity.companion.setCallback(null);
							
							break;
						
						default:
							break;
					}
				}
				
				@Override
				public void a(a_2 it) {
				}
			});
			
			return Unit.INSTANCE;
		});
		// Sent last, after the handler is registered.
		api.a(req);
	}
}
