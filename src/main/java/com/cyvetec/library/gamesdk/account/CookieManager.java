/*
 * Keeps the account session cookie in memory and in preferences under "kk_account_cookie". The
 * value is loaded once when the class is initialised, and setCookie updates both copies, turning
 * null into "".
 */
package com.cyvetec.library.gamesdk.account;

import com.cyvetec.library.gamesdk.utils.PrefUtils;

public final class CookieManager {

    public static final CookieManager INSTANCE = new CookieManager();

    private static String cookie = PrefUtils.INSTANCE.getString("kk_account_cookie", "");

    private CookieManager() {
    }

    public final String getCookie() {
        return cookie;
    }

    public final void setCookie(String value) {
        cookie = value != null ? value : "";
        PrefUtils.INSTANCE.saveString("kk_account_cookie", cookie);
    }
}
