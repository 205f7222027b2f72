/*
 * Logs in with a phone number and password. It checks the input locally, calls the server login,
 * and on success lets OAuthManager fetch the account and report it. A local check failure shows a
 * toast and reports code 0 with the same message. A server failure passes the server's code and
 * message through.
 */
package com.cyvetec.library.gamesdk.account;

import com.cyvetec.library.base.manager.ToastManager;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.KKGlobal;
import com.cyvetec.library.gamesdk.account.model.LoginResponse;
import com.cyvetec.library.gamesdk.account.ui.BaseActivity;
import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.network.NetworkAgent;

final public class PhoneLoginHandler extends AbsLoginHandler {

    private final String phone;
    private final String password;

    private static final class Companion {
    }

    public PhoneLoginHandler(BaseActivity activity, LoginCallback callback, String phone, String password) {
        super(activity, callback);
        this.phone = phone;
        this.password = password;
    }

    /**
     * An empty return means valid; otherwise it returns the localised prompt to enter a password.
     */
    private final String checkPassword() {
        if (password.length() == 0) {
            return getActivity().getString(ResourcesUtils.getStringId("kk_gamesdk_hint_login_pwd"));
        }
        return "";
    }

    private final String checkPhone() {
        // Only the length is checked, so any 11 characters pass and "1380013800" (10) fails; phone
        // must not be null.
        if (phone.length() != 11) {
            return getActivity().getString(ResourcesUtils.getStringId("kk_gamesdk_login_toast_invalid_phone_num"));
        }
        return "";
    }

    public void login() {
        // The phone is checked before the password, so only the first error is shown and reported,
        // always with code 0.
        String checkPhone = checkPhone();
        if (checkPhone.length() > 0) {
            ToastManager.showToast(checkPhone);
            LoginCallback callback = getCallback();
            if (callback != null) {
                callback.onFailure(0, checkPhone);
            }
            return;
        }
        String checkPassword = checkPassword();
        if (checkPassword.length() > 0) {
            ToastManager.showToast(checkPassword);
            LoginCallback callback = getCallback();
            if (callback != null) {
                callback.onFailure(0, checkPassword);
            }
            return;
        }
        // The login response itself is not passed on; the account the callback gets comes from
        // startOAuth.
        NetworkAgent.instance.login(KKGlobal.INSTANCE.getAppKey(), phone, password, new NetCallback<LoginResponse>(true) {
            @Override
            public void onFailure(NetException e) {
                LoginCallback callback = PhoneLoginHandler.this.getCallback();
                if (callback != null) {
                    callback.onFailure(e.getCode(), e.getErrorMessage());
                }
            }

            @Override
            public void onSuccess(LoginResponse loginResponse) {
                OAuthManager.INSTANCE.startOAuth(PhoneLoginHandler.this.getActivity(), PhoneLoginHandler.this.getCallback());
                // The credentials are saved only after a successful server login, right after
                // OAuth starts.
                KKAccountManager.INSTANCE.saveLastPhonePwd(phone, password);
            }
        });
    }
}
