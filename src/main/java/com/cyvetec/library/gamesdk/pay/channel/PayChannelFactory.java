/*
 * Single shared factory that turns a numeric channel id into a channel bound to the given
 * Activity.
 */
package com.cyvetec.library.gamesdk.pay.channel;

import android.app.Activity;

public final class PayChannelFactory {
	public static final PayChannelFactory instance = new PayChannelFactory();
	
	private PayChannelFactory() {
	
	}
	
	// Maps a pay channel id to its channel; unknown ids give null
	public final AbsPayChannel createChannel(Activity activity, int channel) {
		// Ids 9, 11 and 14 give the web-page channels. Id -1 gives the KK coin channel, which
		// needs no server order.
		switch (channel) {
			case 2:
				return new WxPayChannel(activity);
			
			case 1:
				return new AliPayChannel(activity);
			
			case 3:
				return new QQPayChannel(activity);
			
			case 11:
				return new WxH5PayChannel(activity);
			
			case 9:
				return new AliH5PayChannel(activity);
			
			case 14:
				return new QQH5PayChannel(activity);
			
			case -1:
				return new KKBPayChannel(activity);
			
			default:
				break;
		}
		
		return null;
	}
}
