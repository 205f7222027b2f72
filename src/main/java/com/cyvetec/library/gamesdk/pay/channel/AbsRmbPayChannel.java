/*
 * Creates the payment order on the server. createOrder forwards the order parameters through
 * NetworkAgent, and a successful response goes to the subclass's onOrderCreated, which launches
 * the actual payment.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;

import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.network.NetworkAgent;
import com.cyvetec.library.gamesdk.pay.CreateOrderParam;
import com.cyvetec.library.gamesdk.pay.PayCallback;
import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse;

public abstract class AbsRmbPayChannel extends AbsPayChannel {
	public AbsRmbPayChannel(Activity activity) {
		super(activity);
	}
	
	@Override
	public void createOrder(CreateOrderParam orderParam) {
		NetworkAgent.instance.createPayOrder(
				orderParam.getWxOpenId(),
				orderParam.getRedirectUrl(),
				orderParam.getRequestData(),
				orderParam.getGoodType(),
				new NetCallback<CreatePayOrderResponse>(true) {
					@Override
					public void onSuccess(CreatePayOrderResponse response) {
						onOrderCreated(response);
					}
					
					@Override
					public void onFailure(NetException e) {
						PayCallback callback = getCallback();
						
						if (callback != null) {
							callback.onFailure(e.getCode(), e.getErrorMessage());
						}
					}
				}
		);
	}
	
	public abstract void onOrderCreated(CreatePayOrderResponse response);
}
