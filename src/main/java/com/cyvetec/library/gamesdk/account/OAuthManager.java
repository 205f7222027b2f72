/*
 * Finishes every login path by asking the server for the account with the app key and turning the
 * response into an AccountInfo. If the account is already verified or no check is required, the
 * caller gets it directly. Otherwise RealNameVerifyManager runs a real-name check on the activity,
 * and the account is reported after it is skipped or verified, or the check's failure is passed
 * on. Code 10005 also shows the teenager dialog.
 */
package com.cyvetec.library.gamesdk.account;

import android.app.Activity;

import com.cyvetec.library.base.utils.CallbackUtil;
import com.cyvetec.library.gamesdk.KKGlobal;
import com.cyvetec.library.gamesdk.antiaddicted.AntiAddictedManager;
import com.cyvetec.library.gamesdk.account.model.LoginResponse;
import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.network.NetworkAgent;

final public class OAuthManager {

    public static final OAuthManager INSTANCE = new OAuthManager();

    private OAuthManager() {
    }

    public final void startOAuth(final Activity activity, final LoginCallback callback) {
        NetworkAgent.instance.quickLogin(KKGlobal.INSTANCE.getAppKey(), CallbackUtil.attachToContext(new NetCallback<LoginResponse>(true) {
            @Override
            public void onFailure(NetException e) {
                // 10005 is the only server code passed through, with its message, after the
                // teenager dialog is shown when needed.
                if (e.getCode() == 10005) {
                    AntiAddictedManager.instance.showTeenagerDialogIfNeeded();
                    if (callback != null) {
                        callback.onFailure(10005, e.getErrorMessage());
                    }
                    return;
                }
                if (callback != null) {
                    // Every other failure reaches the caller as code 0 with an empty message,
                    // without the server's detail.
                    callback.onFailure(0, "");
                }
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                final AccountInfo info = AccountInfo.Companion.fromLoginResponse(loginResponse);
                // Verification is skipped when the account is already verified or when the manager
                // says none is required.
                if (info.isRealNameVerified() || !RealNameVerifyManager.instance.isVerifyRequired()) {
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                    return;
                }
                RealNameVerifyManager.instance.verify(activity, new RealNameVerifyCallback() {
                    public void onVerifySkipped() {
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    }

                    public void onVerified(RealNameInfo realNameInfo) {
                        // Copies the verified age and remaining time into the same AccountInfo and
                        // marks it verified before reporting success.
                        info.setAge(realNameInfo.getAge());
                        info.setLeftTime(realNameInfo.getLeftTime());
                        info.setRealNameVerified(true);
                        if (callback != null) {
                            callback.onSuccess(info);
                        }
                    }

                    public void onVerifyFailed(int code, String errorMsg) {
                        if (callback != null) {
                            callback.onFailure(code, errorMsg);
                        }
                    }
                });
            }
        }, activity));
    }
}
