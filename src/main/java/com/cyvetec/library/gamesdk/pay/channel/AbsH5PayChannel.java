/*
 * Hands a server-created order to an in-app web payment page. Once the order exists,
 * onOrderCreated registers a handler on ThirdPartyPayCallbackActivity and starts H5PayActivity
 * with the order's pay data. Either path reports success to the callback stored by pay. Subclasses
 * supply only the icon, the name and the availability test.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;

import com.cyvetec.library.gamesdk.pay.PayCallback;
import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse;
import com.cyvetec.library.gamesdk.pay.ui.H5PayActivity;
import com.cyvetec.library.gamesdk.pay.ui.ThirdPartyPayCallbackActivity;

import kotlin.Unit;

public abstract class AbsH5PayChannel extends AbsRmbPayChannel {
	public AbsH5PayChannel(Activity activity) {
		super(activity);
	}
	
	@Override
	public void onOrderCreated(CreatePayOrderResponse response) {
		ThirdPartyPayCallbackActivity.companion.setCallback(it -> {
			PayCallback callback = getCallback();
			
			if (callback != null) {
				callback.onSuccess();
			}
			
			return Unit.INSTANCE;
		});
		H5PayActivity.companion.start(getActivity(), response.getPayData(), () -> {
			PayCallback callback = getCallback();
			
			if (callback != null) {
				callback.onSuccess();
			}
			
			return Unit.INSTANCE;
		});
	}
}
