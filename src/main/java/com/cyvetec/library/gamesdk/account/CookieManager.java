package com.cyvetec.library.gamesdk.account;

import com.cyvetec.library.gamesdk.utils.PrefUtils;

public final class CookieManager {

    public static final CookieManager INSTANCE = new CookieManager();

    /**
     * Read from preferences once, at class initialisation.
     */
    private static String cookie = PrefUtils.INSTANCE.getString("kk_account_cookie", "");

    private CookieManager() {
    }

    public final String getCookie() {
        return cookie;
    }

    public final void setCookie(String str) {
        String str2;
        // Null is stored as "", so after any set, getCookie never returns null.
        if (str != null) {
            str2 = str;
        } else {
            str2 = "";
        }
        cookie = str2;
        PrefUtils.INSTANCE.saveString("kk_account_cookie", str2);
    }
}
