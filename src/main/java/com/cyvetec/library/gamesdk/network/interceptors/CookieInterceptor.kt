/*
 * Reads the Set-Cookie headers of every response with status 200, stores the session cookie it
 * finds through CookieManager, and passes the response on unchanged.
 */
package com.cyvetec.library.gamesdk.network.interceptors

import com.cyvetec.library.gamesdk.account.CookieManager
import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request();
        val oriResponse = chain.proceed(request)
        // Responses with any other status leave the stored cookie untouched.
        if (oriResponse.code() == 200) {
            val headers = oriResponse.headers()
            if (headers !=null) {
                // The header name is matched case-insensitively, and every Set-Cookie value is read.
                val cookie = headers.names().find { it.equals("Set-Cookie", true) }
                if (cookie !=null) {
                    saveCookie(headers.values(cookie).joinToString(","))
                }
            }
        }
        return oriResponse
    }

    /**
     * Returns false when the input is empty or has no entry starting with "session="; otherwise it
     * stores that entry as it stands, including any attributes that follow it, and returns true.
     */
    private fun saveCookie(cookie : String?): Boolean {
        if (cookie.isNullOrEmpty()) return false
        var targetCookie : String? = null
        // keep the last session entry of the header
        val cookies = cookie.split(',').dropLastWhile { it.isEmpty() }.toTypedArray();
        for (rule in cookies) {
           if (rule.startsWith("session=")) {
               targetCookie = rule
            }
        }
        if (targetCookie.isNullOrEmpty()) return false
        CookieManager.INSTANCE.setCookie(targetCookie)
        return true
    }
}
