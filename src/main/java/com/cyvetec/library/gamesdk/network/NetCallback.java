/*
 * Adapts Retrofit's two callbacks into onSuccess and onFailure(NetException) for typed replies. A
 * missing body, a non-200 internalCode and a transport failure all go through handleError, which
 * may show a toast and then builds the exception.
 */
package com.cyvetec.library.gamesdk.network;

import com.cyvetec.library.base.manager.ToastManager;

import com.cyvetec.library.base.utils.CallbackUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络模块 Callback
 */

public abstract class NetCallback<T extends BaseModel> implements Callback<T> {
    private final boolean showErrorToast;

    public NetCallback() {
        this(false);  // 默认不显示错误信息
    }

    public NetCallback(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    /**
     * 供子类实现
     */
    public abstract void onSuccess(T response);

    /**
     * Differs from Retrofit's onFailure(Call, Throwable) by its parameter, which carries the
     * mapped code and text.
     */
    public abstract void onFailure(NetException e);

    /**
     * onFailure is always called. The toast is skipped for code 10005 even when showErrorToast is
     * true.
     */
    private void handleError(int code, String message, Throwable cause) {
        // 如果需要展示提示信息
        if (10005 != code && this.showErrorToast) {
            ToastManager.showToast(NetConstants.instance.getErrorMessage(code, message));
        }

        // 内部错误回调
        this.onFailure(new NetException(code, NetConstants.instance.getErrorMessage(code, message), cause));
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A detached callback gets neither onSuccess nor onFailure.
        if (CallbackUtil.isDetached(this)) {
            return;
        }
        T body = response.body();
        if (body == null) {
            // A null body is treated as code 400, so the local 400 text is used.
            this.handleError(400, null, null);
            return;
        }

        if (body.getInternalCode() == 200) {
            this.onSuccess(body);
        } else {
            this.handleError(body.getInternalCode(), body.getMessage(), null);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (CallbackUtil.isDetached(this)) {
            return;
        }
        // Since 400 is in NetConstants' table, its local text wins and this message is not shown.
        this.handleError(400, "网络请求失败, 请重试～", t);
    }
}
