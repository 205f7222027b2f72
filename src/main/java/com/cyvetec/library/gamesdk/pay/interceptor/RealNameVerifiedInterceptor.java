/*
 * Gates a pay request on real-name verification inside an interceptor chain. Without a logged-in
 * account the chain fails at once. When the account is unverified and the verify manager requires
 * it, a verification flow runs on the request's activity before the chain continues. Each path
 * calls chain.proceed or chain.fail, either directly or later from the verification callback. The
 * null-activity path throws instead and calls neither.
 */
package com.cyvetec.library.gamesdk.pay.interceptor;

import android.app.Activity;

import com.cyvetec.library.base.inteceptor.Chain;
import com.cyvetec.library.base.inteceptor.UiInterceptor;
import com.cyvetec.library.gamesdk.account.AccountInfo;
import com.cyvetec.library.gamesdk.account.KKAccountManager;
import com.cyvetec.library.gamesdk.account.RealNameInfo;
import com.cyvetec.library.gamesdk.account.RealNameVerifyCallback;
import com.cyvetec.library.gamesdk.account.RealNameVerifyManager;
import com.cyvetec.library.gamesdk.pay.PayException;
import com.cyvetec.library.gamesdk.pay.PayRequest;

public final class RealNameVerifiedInterceptor implements UiInterceptor<PayRequest> {
    @SuppressWarnings("unused")
    private static final class Companion {
    }

    @Override
    public void intercept(final Chain<PayRequest> chain, final PayRequest data) {
        // The account is read fresh on every intercept. Null means nobody is logged in, so payment
        // stops before the verify manager is consulted.
        AccountInfo info = KKAccountManager.INSTANCE.getAccountInfo();
        if (info == null) {
            chain.fail(new PayException(0, "未登录", null, 4, null));
            return;
        }
        
        // Verification runs only when both checks hold: the account is not yet verified and the
        // manager requires it. Otherwise the request passes straight on in the else branch.
        if (!info.isRealNameVerified() && RealNameVerifyManager.instance.isVerifyRequired()) {
            Activity activity = data.getActivity();
            if (activity == null) {
                throw new NullPointerException();
            }
            RealNameVerifyManager.instance.verify(activity, new RealNameVerifyCallback() {
                @Override
                public void onVerifySkipped() {
                    chain.proceed(data);
                }

                @Override
                public void onVerified(RealNameInfo realNameInfo) {
                    // Copies age and remaining time from the result into the shared account object
                    // and marks it verified, so a later pay request skips this prompt.
                    info.setAge(realNameInfo.getAge());
                    info.setLeftTime(realNameInfo.getLeftTime());
                    info.setRealNameVerified(true);
                    chain.proceed(data);
                }

                @Override
                public void onVerifyFailed(int code, String message) {
                    // The verifier's code and message are carried into the PayException unchanged.
                    chain.fail(new PayException(code, message, null, 4, null));
                }
            });
        } else {
            chain.proceed(data);
        }
    }
}
