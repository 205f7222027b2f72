/*
 * Pays in KK coins by handing the order to another installed app instead of creating a server
 * order. createOrder checks the package again and builds a deep-link URI from the order's user,
 * transaction and price, plus this app's key and package name. It then registers a handler on
 * ThirdPartyPayCallbackActivity and starts the link. The handler reads the pay_status extra of the
 * returning intent and reports success or failure to the callback that pay stored.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.gamesdk.KKGlobal;
import com.cyvetec.library.gamesdk.pay.CreateOrderParam;
import com.cyvetec.library.gamesdk.pay.PayCallback;
import com.cyvetec.library.gamesdk.pay.ui.ThirdPartyPayCallbackActivity;
import com.cyvetec.library.gamesdk.utils.KKLogger;

import kotlin.Unit;

public final class KKBPayChannel extends AbsPayChannel {
	private static final class Companion {
		private Companion() {
		
		}
	}
	
	@SuppressWarnings("unused")
	@Deprecated
	public static final Companion companion = new Companion();
	
	public KKBPayChannel(Activity activity) {
		super(activity);
	}
	
	@Override
	public Drawable getIcon() {
		return getActivity().getResources().getDrawable(ResourcesUtils.getDrawableId("kk_paysdk_pay_kkb_icon"));
	}
	
	@Override
	public String getName() {
		return "KK币支付";
	}
	
	@Override
	public boolean isAvailable() {
		return PackageUtils.isPackageInstalled("com.cyvetec.comic");
	}
	
	@Override
	public void createOrder(CreateOrderParam orderParam) {
		// Repeats the isAvailable test, so a direct createOrder call also fails with code 5 when
		// the package is absent.
		if (!PackageUtils.isPackageInstalled("com.cyvetec.comic")) {
			PayCallback callback = getCallback();
			
			if (callback != null) {
				callback.onFailure(5, "kk币支付失败, 请先安装星河阅读App");
			}
			
			return;
		}
		
		Intent intent = new Intent();
		intent.setData(Uri.parse(
				"CyvetecKKBPay://" +
						"?user_id=" + orderParam.getUserId() +
						"&flow_id=" + orderParam.getTransactionId() +
						"&app_id=" + KKGlobal.INSTANCE.getAppKey() +
						"&key=pay_status&schema_url=commonwx20190910://" +
						"&pay_price=" + orderParam.getPrice() +
						"&package_name=" + Global.getPackageName()
		));
		
		try {
			// The handler is set before the link starts, so it is already in place when the other
			// app returns.
			ThirdPartyPayCallbackActivity.companion.setCallback(it -> {
						int PAY_STATUS_SUCCESS = 0;
						
						int SUPPORT_PAY_STATUS_SUCCESS = 1;
						
						int payState = it.getIntExtra("pay_status", -1);
						
						// Status 0 and 1 both count as paid. A missing extra gives -1, so the
						// caller gets code 3 with text ending in -1.
						if (payState == PAY_STATUS_SUCCESS || payState == SUPPORT_PAY_STATUS_SUCCESS) {
							PayCallback callback = getCallback();
							
							if (callback != null) {
								callback.onSuccess();
							}
						} else {
							PayCallback callback = getCallback();
							
							if (callback != null) {
								callback.onFailure(3, "KKB支付失败: " + payState);
							}
						}
						
						return Unit.INSTANCE;
					}
			);
			getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			KKLogger.INSTANCE.error("KKBPay", e, "kk币支付失败，请确认安装星河app并升级到最新版本");
			
			// The failure is posted to the main thread before it reaches the callback.
			ThreadPoolUtils.postToMain(() -> {
				PayCallback callback = getCallback();
				
				if (callback != null) {
					callback.onFailure(5, "kk币支付失败，请确认安装星河app并升级到最新版本");
				}
			});
		}
	}
}
