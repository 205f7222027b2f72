/*
 * Implements an Alipay payment channel that is offered only when the package
 * com.eg.android.AlipayGphone is installed. Once an order is created, it hands the order's
 * requestData to the Alipay SDK's PayTask through the thread pool. The returned status map is then
 * turned into a success or failure call on the inherited callback, with a result code and message
 * for failures.
 */
package com.cyvetec.library.gamesdk.pay.channel

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import com.alipay.sdk.app.PayTask
import com.cyvetec.library.base.listener.ThreadTask
import com.cyvetec.library.base.utils.ObjectUtils
import com.cyvetec.library.base.utils.PackageUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.gamesdk.pay.model.CreatePayOrderResponse

class AliPayChannel(activity: Activity) : AbsRmbPayChannel(activity) {
    private companion object {
        private const val RESULT_CODE_OK = 9000
        private const val RESULT_CODE_USER_CANCEL = 6001
    }

    /**
     * Only the user-cancel status 6001 maps to 2; every other status that is not a success maps to
     * 3, which matches the message chosen by mapResultMessage.
     */
    private fun mapResultCode(code: Int): Int {
        return when (code) {
            RESULT_CODE_USER_CANCEL -> 2
            else -> 3
        }
    }

    private fun mapResultMessage(code: Int): String {
        return when (code) {
            RESULT_CODE_USER_CANCEL -> "支付取消"
            else -> "支付失败"
        }
    }

    override fun isAvailable(): Boolean =
        PackageUtils.isPackageInstalled("com.eg.android.AlipayGphone")

    override fun getIcon(): BitmapDrawable =
        activity.resources.getDrawable(ResourcesUtils.getDrawableId("kk_paysdk_pay_zhifubao_icon")) as BitmapDrawable

    override fun getName(): String =
        "支付宝支付"

    override fun onOrderCreated(response: CreatePayOrderResponse) {
        val requestData = response.aliPayOrder.requestData
        val task = object : ThreadTask<Map<String, String>> {
            override fun compute(): Map<String, String> {
                val alipay = PayTask(activity)
                return alipay.payV2(requestData, true)
            }

            override fun onResult(result: Map<String, String>?) {
                // A null result is reported as failure code 3.
                if (result == null) {
                    callback?.onFailure(3, "支付失败")
                } else {
                    val resultStatus = result["resultStatus"]
                    // A missing or non-numeric resultStatus falls back to 6001, so it is reported
                    // as a cancel (code 2) and not as a generic failure (code 3).
                    val statusCode = ObjectUtils.parseIntOrDefault(resultStatus, RESULT_CODE_USER_CANCEL)
                    if (statusCode == RESULT_CODE_OK) {
                        callback?.onSuccess()
                    } else {
                        callback?.onFailure(mapResultCode(statusCode), mapResultMessage(statusCode))
                    }
                }
            }
        }
        ThreadPoolUtils.executeMultiWithResult(task)
    }

}
