/*
 * Adds the session cookie, user agent, a fixed X-Version value and the device id as headers to
 * every outgoing request before passing it on.
 */
package com.cyvetec.library.gamesdk.network.interceptors;

import com.cyvetec.library.gamesdk.Client;
import com.cyvetec.library.gamesdk.account.CookieManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class KKRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so a Cookie header already on the request is kept alongside this one.
        builder.addHeader("Cookie", CookieManager.INSTANCE.getCookie());
        builder.addHeader("User-Agent", Client.userAgent());
        builder.addHeader("X-Version", String.valueOf(40000));
        builder.addHeader("X-Device", Client.getAndroidId());
        return chain.proceed(builder.build());
    }
}
