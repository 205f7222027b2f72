/*
 * Logs in through single sign-on from the companion app: it opens AppSsoBridgeActivity, takes the
 * session string from the returned Bundle and stores it with CookieManager. It then hands the rest
 * of the login to OAuthManager with the same activity and callback. Early failures report negative
 * codes: -12 when no bundle comes back and -11 for an empty session.
 */
package com.cyvetec.library.gamesdk.account;

import android.os.Bundle;

import com.cyvetec.library.gamesdk.account.ui.AppSsoBridgeActivity;
import com.cyvetec.library.gamesdk.account.ui.BaseActivity;
import com.cyvetec.library.gamesdk.utils.KKLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final public class AppSSOLoginHandler extends AbsLoginHandler {

    public static final class Companion {
        private Companion() {
        }
    }

    public AppSSOLoginHandler(BaseActivity activity, LoginCallback callback) {
        super(activity, callback);
    }

    /**
     * The bridge activity returns its result bundle, or null, through the Function1, which passes
     * it to handleSsoBundle.
     */
    public void startLogin() {
        AppSsoBridgeActivity.companion.start(getActivity(), new Function1<Bundle, Unit>() {
            @Override
            public Unit invoke(Bundle bundle) {
                onResult(bundle);
                return Unit.INSTANCE;
            }

            public final void onResult(Bundle bundle) {
                handleSsoBundle(bundle);
            }
        });
    }

    private final void handleSsoBundle(Bundle bundle) {
        // A null bundle means no authorisation came back, so the login fails with -12.
        if (bundle == null) {
            LoginCallback callback = getCallback();
            if (callback != null) {
                callback.onFailure(-12, "星阅账号授权失败");
            }
            return;
        }
        String session = bundle.getString("session");
        // A present but empty session counts as a failure too and is logged, with a separate code,
        // -11.
        if (session == null || session.length() == 0) {
            KKLogger.INSTANCE.warn("AppSSOLoginHandler", "星阅授权失败, session为空");
            LoginCallback callback = getCallback();
            if (callback != null) {
                callback.onFailure(-11, "星阅账号授权失败");
            }
            return;
        }
        // The session is saved, which also persists it, before OAuth starts.
        CookieManager.INSTANCE.setCookie(session);
        loginWithOAuth();
    }

    private final void loginWithOAuth() {
        OAuthManager.INSTANCE.startOAuth(getActivity(), getCallback());
    }
}
