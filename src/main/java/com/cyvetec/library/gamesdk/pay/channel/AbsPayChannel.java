/*
 * Base for every payment channel. It holds the launching Activity and the caller's PayCallback,
 * and routes pay through an availability check before the subclass's createOrder.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.cyvetec.library.gamesdk.pay.CreateOrderParam;
import com.cyvetec.library.gamesdk.pay.PayCallback;

public abstract class AbsPayChannel {
	/**
	 * Set by each pay call and read by subclasses through getCallback when results arrive; a later
	 * pay call replaces it.
	 */
	private PayCallback callback;
	
	private final Activity activity;
	
	public abstract Drawable getIcon();
	
	public abstract String getName();
	
	public boolean isAvailable() {
		return true;
	}
	
	public String getUnavailableMessage() {
		return "该应用未安装或版本过低，请尝试其他支付方式";
	}
	
	public AbsPayChannel(Activity activity) {
		this.activity = activity;
	}
	
	public abstract void createOrder(CreateOrderParam orderParam);
	
	public final void pay(CreateOrderParam orderParam, PayCallback callback) {
		this.callback = callback;
		
		// An unavailable channel reports code 5 with getUnavailableMessage and never reaches
		// createOrder.
		if (!isAvailable()) {
			if (callback != null) {
				callback.onFailure(5, getUnavailableMessage());
			}
			
			return;
		}
		
		createOrder(orderParam);
	}
	
	public final Activity getActivity() {
		return activity;
	}
	
	public final PayCallback getCallback() {
		return callback;
	}
}
