/*
 * Calls NetworkAgent directly, with no screen, to check what the SDK's HTTP layer sends to the
 * GameServer and how it turns replies into callbacks. Each request gets a fresh recorder. await
 * then polls until that recorder has stored either a LoginResponse or a NetException, and the test
 * casts the answer to the type it expects. A second test checks the order in which NetConstants
 * picks an error message.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvetec.library.gamesdk.KKAgent;
import com.cyvetec.library.gamesdk.account.CookieManager;
import com.cyvetec.library.gamesdk.account.model.LoginResponse;
import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetConstants;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.network.NetworkAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;
import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends SdkTest {
    /**
     * Holds whatever the latest callback delivered; null means no answer has arrived yet.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private NetCallback<LoginResponse> recorder() {
        // Cleared before each request, so that await cannot return the previous request's answer.
        result.set(null);
        return new NetCallback<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                result.set(response);
            }

            @Override
            public void onFailure(NetException e) {
                result.set(e);
            }
        };
    }

    private Object await() {
        waitFor("an answer", () -> result.get() != null);
        return result.get();
    }

    @Test
    public void headersCookieAndEnvelope() {
        KKAgent.getAccountManager();
        GameServer.Account account = server.addAccount("13800000001", "abc12345", 20);

        // A wrong password: the server's code reaches the callback with the local message.
        NetworkAgent.instance.login("YOUR_APP_ID", account.phone, "wrong", recorder());
        // A failed request arrives as a NetException. It carries the server's code 2039 together
        // with the locally defined message for that code.
        NetException error = (NetException) await();
        assertEquals(2039, error.getCode());
        assertEquals("手机号或密码错误", error.getErrorMessage());

        // Every request carries the interceptors' headers.
        RecordedRequest login = server.lastRequests.get("/v1/game/oauth/login");
        // No session exists yet, so the Cookie header is sent but empty.
        assertEquals("", login.getHeader("Cookie"));
        assertTrue(login.getHeader("User-Agent").startsWith("Xingyue/4.0.0/40000(Android;"));
        assertEquals("40000", login.getHeader("X-Version"));
        assertTrue(login.getHeader("X-Device").startsWith("A:"));

        // The Set-Cookie session is kept and sent back; the envelope is unwrapped into the model.
        NetworkAgent.instance.login("YOUR_APP_ID", account.phone, account.password, recorder());
        // The right password succeeds, and the reply's Set-Cookie is now stored in CookieManager
        // as a "session=" value.
        assertEquals(200, ((LoginResponse) await()).getInternalCode());
        String cookie = CookieManager.INSTANCE.getCookie();
        assertTrue(cookie, cookie.startsWith("session="));
        NetworkAgent.instance.quickLogin("YOUR_APP_ID", recorder());
        LoginResponse auth = (LoginResponse) await();
        // quickLogin sends back exactly the cookie that the previous login stored.
        assertEquals(cookie, server.lastRequests.get("/v1/game/oauth/auth").getHeader("Cookie"));
        assertEquals("ok", auth.getMessage());
        assertEquals(account.openId, auth.getOpenId());
        assertEquals(20, auth.getAge());
    }

    @Test
    public void errorMessagesComeLocalThenServerThenGeneric() {
        // A message known locally for code 2039 wins over the server's text. An unknown code such
        // as 9999 falls back to the server's text. With no server text, a generic message that
        // includes the code is used.
        assertEquals("手机号或密码错误", NetConstants.instance.getErrorMessage(2039, "server text"));
        assertEquals("server text", NetConstants.instance.getErrorMessage(9999, "server text"));
        assertEquals("未知错误, 错误码: 9999", NetConstants.instance.getErrorMessage(9999, null));
    }
}
