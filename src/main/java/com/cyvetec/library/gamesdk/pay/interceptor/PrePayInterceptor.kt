/*
 * Runs one pay-interceptor step: it shows a cancelable progress dialog, requests a pre-pay order,
 * and on success opens the checkout screen, whose callback ends the step. The chain and request
 * are stored on intercept so later callbacks can finish it. Once the flag is set, the order and
 * limit-query callbacks return early. A specific order failure code triggers a pay-limit query
 * that may show a limit dialog before failing. Each outcome ends in finishWithSuccess, which
 * proceeds the chain, or finishWithError, which fails it with a PayException; both record a
 * PayResponse first.
 */
package com.cyvetec.library.gamesdk.pay.interceptor

import android.app.Activity
import android.app.ProgressDialog

import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.gamesdk.KKGlobal
import com.cyvetec.library.gamesdk.network.NetCallback
import com.cyvetec.library.gamesdk.network.NetException
import com.cyvetec.library.gamesdk.network.NetworkAgent
import com.cyvetec.library.gamesdk.pay.PayCallback
import com.cyvetec.library.gamesdk.pay.PayException
import com.cyvetec.library.gamesdk.pay.PayRequest
import com.cyvetec.library.gamesdk.pay.PayResponse
import com.cyvetec.library.gamesdk.pay.model.GamePayLimitResponse
import com.cyvetec.library.gamesdk.pay.model.PrePayOrderResponse
import com.cyvetec.library.gamesdk.pay.ui.GamePayMoneyLimitDialog
import com.cyvetec.library.gamesdk.pay.ui.PayCheckoutActivity
import com.cyvetec.library.gamesdk.tracker.tracker.EventType
import com.cyvetec.library.gamesdk.tracker.tracker.entity.PayModel
import com.cyvetec.library.gamesdk.tracker.tracker.manager.KKTrackAgent

/**
 * 预下单
 */
class PrePayInterceptor : com.cyvetec.library.base.inteceptor.UiInterceptor<PayRequest> {

    /**
     * Set in intercept; being lateinit, any finish method must only run after intercept has stored
     * both.
     */
    private lateinit var chain: com.cyvetec.library.base.inteceptor.Chain<PayRequest>
    private lateinit var data: PayRequest
    private var progressDialog: ProgressDialog? = null
    /**
     * Stays at its initial value until the order succeeds, so an error before that reports a
     * response without a real transaction id.
     */
    private var transactionId = ""
    /**
     * Set by both finish methods and by the dialog cancel listener; guards the network callbacks
     * against acting after the step has ended.
     */
    private var finished = false


    override fun intercept(chain: com.cyvetec.library.base.inteceptor.Chain<PayRequest>, data: PayRequest) {
        this.chain = chain
        this.data = data
        // Shown before the request so the user can cancel the wait, which ends the step with
        // CANCEL_ERROR_CODE (2).
        showProgress(data.activity!!)
        NetworkAgent.instance.requestPrePayOrder(
            data.orderInfo,
            data.orderSign,
            object : NetCallback<PrePayOrderResponse>(false) {

                /**
                 * 发起下单失败
                 */
                override fun onFailure(e: NetException) {
                    if (finished) return
                    // A limited order (7018) is not failed here; tryPayLimitDialog decides when
                    // and how to fail. The failure is tracked in both branches.
                    if (e.code == ERROR_CODE_PAY_LIMITED) {
                        tryPayLimitDialog(data)
                    } else {
                        finishWithError(e.code, e.errorMessage)
                    }
                    // 上报支付失败
                    trackPayError(e.errorMessage)
                }

                /**
                 * 发起下单成功
                 */
                override fun onSuccess(response: PrePayOrderResponse) {
                    if (finished) return
                    // Stored so the PayResponse built by either finish method carries the checkout
                    // transaction.
                    transactionId = response.transactionId
                    // 创建成功, 进入交易
                    PayCheckoutActivity.start(
                        data.activity!!,
                        response.transactionId,
                        CallbackUtil.attachToContext<PayCallback>(object : PayCallback {
                            override fun onSuccess() {
                                finishWithSuccess()
                            }

                            override fun onFailure(code: Int, errorMsg: String) {
                                finishWithError(code, errorMsg)
                            }
                        }, data.activity)
                    )
                }
            })
    }

    /**
     * 成功回调
     */
    private fun finishWithSuccess() {
        finished = true
        dismissProgress()
        // Code 0 with an empty message marks success for later interceptors reading data.response.
        data.response = PayResponse(0, "", transactionId)
        chain.proceed(data)
    }

    /**
     * 失败回调
     */
    private fun finishWithError(code: Int, msg: String) {
        finished = true
        dismissProgress()
        data.response = PayResponse(code, msg, transactionId)
        // The response is filled before failing so later handlers still see the code and
        // transaction id.
        chain.fail(PayException(code, msg))
    }

    private fun showProgress(activity: Activity) {
        val dialog = ProgressDialog(activity)
        dialog.setMessage(
            activity.getString(
                ResourcesUtils.getStringId("kk_gamesdk_create_kk_order")
            )
        )
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            finished = true
            finishWithError(CANCEL_ERROR_CODE, CANCEL_ERROR_MSG)
        }
        dialog.show()
        progressDialog = dialog
    }

    private fun dismissProgress() {
        // The reference is cleared only when the dialog was showing.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    /**
     * Queries the limit for the app key and uid; every outcome of this query ends with
     * PAY_LIMIT_CODE (6).
     */
    private fun tryPayLimitDialog(request: PayRequest) {
        NetworkAgent.instance.queryPayLimit(
            KKGlobal.INSTANCE.appKey,
            request.uid,
            CallbackUtil.attachToContext(object : NetCallback<GamePayLimitResponse>(false) {
                override fun onSuccess(response: GamePayLimitResponse) {
                    // Same guard as the order callbacks: a cancelled order shows no limit dialog.
                    if (finished) return
                    // 这种情况不算交易取消或交易成功
                    dismissProgress()
                    // With an active limit, failure waits until the user closes the limit dialog;
                    // otherwise it fails at once.
                    if (GamePayMoneyLimitDialog.isLimitActive(response)) {
                        with(GamePayMoneyLimitDialog(request.activity!!, response)) {
                            // 只能接受该自定义弹窗的关闭事件
                            setOnDismissListener {
                                finishWithError(PAY_LIMIT_CODE, PAY_LIMIT_MSG)
                            }
                            show()
                        }
                    } else {
                        finishWithError(PAY_LIMIT_CODE, PAY_LIMIT_MSG)
                    }
                }

                // A failed query still ends with the limit code, not the network error code.
                override fun onFailure(e: NetException) {
                    if (finished) return
                    finishWithError(PAY_LIMIT_CODE, PAY_LIMIT_MSG)
                }
            }, request.activity))
    }

    /**
     * 上报支付失败事件
     */
    private fun trackPayError(errorMsg: String) {
        // The cast requires the Pay event model to be a PayModel, otherwise it throws
        // ClassCastException.
        val model = KKTrackAgent.getInstance().getOrCreateModel(EventType.Pay) as PayModel
        model.isSuccess = false
        model.errorMsg = errorMsg
        model.scenario = "拉起收银台"
        KKTrackAgent.getInstance().track(EventType.Pay)
    }

    private companion object {
        // 下单接口返回此错误码时, 查询限额并尝试弹出限额弹窗
        const val ERROR_CODE_PAY_LIMITED = 7018
        /**
         * The cancel error is reported when the user dismisses the progress dialog.
         */
        const val CANCEL_ERROR_CODE = 2
        const val CANCEL_ERROR_MSG = "支付取消"
        const val PAY_LIMIT_CODE = 6
        const val PAY_LIMIT_MSG = "支付限额受限"
    }
}
