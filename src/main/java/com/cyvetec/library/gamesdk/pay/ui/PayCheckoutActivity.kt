/*
 * Runs a checkout screen that loads an order by transaction id, lists its pay types, starts
 * payment through the chosen channel and reports one outcome to the caller's PayCallback. start
 * stores the callback in a static slot, and onCreate moves it into the instance. A channel result
 * is sent back to this activity as a new intent carrying "pay_result", which onResume reads. A
 * success leads to order polling, and a failure leads to a toast. The callback gets onSuccess only
 * after polling sees a paid order. Otherwise finish or onDestroy reports the current resultCode
 * and resultMsg as a failure, and clearing the callback after use keeps that report to one.
 */
package com.cyvetec.library.gamesdk.pay.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ListView
import android.widget.TextView

import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScheduledTask
import com.cyvetec.library.gamesdk.account.ui.BaseActivity
import com.cyvetec.library.gamesdk.network.NetCallback
import com.cyvetec.library.gamesdk.network.NetException
import com.cyvetec.library.gamesdk.network.NetworkAgent
import com.cyvetec.library.gamesdk.pay.CreateOrderParam
import com.cyvetec.library.gamesdk.pay.PayCallback
import com.cyvetec.library.gamesdk.pay.channel.AbsPayChannel
import com.cyvetec.library.gamesdk.pay.channel.KKBPayChannel
import com.cyvetec.library.gamesdk.pay.model.CommonOrderInfo
import com.cyvetec.library.gamesdk.pay.model.PayType
import com.cyvetec.library.gamesdk.pay.model.QueryOrderResponse
import com.cyvetec.library.gamesdk.pay.model.Wallet
import com.cyvetec.library.gamesdk.tracker.tracker.EventType
import com.cyvetec.library.gamesdk.tracker.tracker.entity.PayModel
import com.cyvetec.library.gamesdk.tracker.tracker.manager.KKTrackAgent

import java.util.Locale

/**
 * 收银台界面
 */
internal class PayCheckoutActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * The callback cannot go into the Intent, so it waits here until onCreate claims and
         * clears it; a second start before then replaces the first callback.
         */
        private var pendingCallback: PayCallback? = null

        fun start(activity: Activity, transactionId: String, callback: PayCallback) {
            pendingCallback = callback
            with(Intent(activity, PayCheckoutActivity::class.java)) {
                putExtra("transactionId", transactionId)
                activity.startActivity(this)
            }
        }
    }

    private var transactionId = ""
    /**
     * -1 with "取消支付" is what gets reported if the screen closes before any pay step changes these
     * values.
     */
    private var resultCode = -1
    private var resultMsg = "取消支付"
    private var callback: PayCallback? = null
    private var orderInfo: CommonOrderInfo? = null
    private var wallet: Wallet? = null
    private lateinit var payTypeListView: ListView
    private lateinit var adapter: PayTypeChooseAdapter
    private lateinit var payBtn: Button
    private lateinit var headerView: View
    private var selectedPayType: PayType? = null
    private var payChannel: AbsPayChannel? = null
    /**
     * When true, the back key is ignored.
     */
    private var backBlocked: Boolean = false

    /**
     * This also covers destruction without finish(); if finish already reported, callback is null
     * and nothing is sent twice.
     */
    override fun onDestroy() {
        // 未做支付结果回调说明支付还没有结果
        callback?.onFailure(resultCode, resultMsg)
        callback = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (backBlocked) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourcesUtils.getLayoutId("kk_pay_check_out_layout"))
        // Taking the callback and clearing the static slot ties it to this instance and stops a
        // later screen from reusing it.
        callback = pendingCallback
        pendingCallback = null

        findViewById<View>(ResourcesUtils.getId("back_img"))?.setOnClickListener(this)

        transactionId = intent.getStringExtra("transactionId") ?: ""
        payTypeListView = findViewById(ResourcesUtils.getId("kk_lv_pay_type_list"))
        headerView =
            LayoutInflater.from(this).inflate(ResourcesUtils.getLayoutId("kk_paysdk_activity_pay_select_pay_type_header"), null)
        payTypeListView.addHeaderView(headerView)
        payBtn = findViewById(ResourcesUtils.getId("kk_btn_pay"))
        payBtn.setOnClickListener(this)
        adapter = PayTypeChooseAdapter(this)
        // The list supplies the pay type and its channel together, so startPayment and
        // buildOrderParam can rely on both being set.
        adapter.itemSelectedListener = { payType: PayType, payChannel: AbsPayChannel ->
            selectedPayType = payType
            this.payChannel = payChannel
            updatePayButton()
        }
        payTypeListView.adapter = adapter

        loadOrderInfo()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // onResume reads the "pay_result" extra from getIntent(), so the new intent must replace
        // the old one here.
        setIntent(intent)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish(); paths that already succeeded have set callback to null, so
        // this only reports failure or cancel.
        callback?.onFailure(resultCode, resultMsg)
        callback = null
    }

    private fun queryPayResult() {
        showProgress(getString(ResourcesUtils.getStringId("ipay_query_pay_result")), false)
        // polling goes false once the timeout task has run, so later network replies are ignored.
        var polling = true
        // Each non-paid reply or failure uses one try: 3 → 2 and re-query, 2 → 1 and re-query, 1 →
        // 0 and give up, so there are at most three queries.
        var retry = 3 // 最多轮询3次
        val task = object : ScheduledTask(Handler()) {
            override fun execute() {
                dismissProgress()
                resultCode = 4
                resultMsg = "查询支付结果失败"
                polling = false
                onPayResult()
            }
        }

        // Whichever comes first, the 5-second timer or the last retry, ends polling with code 4.
        task.schedule(1000 * 5L) // 如果5S内查询不到结果，显示支付失败
        NetworkAgent.instance.queryOrder(transactionId, CallbackUtil.attachToContext(object : NetCallback<QueryOrderResponse>(true) {
            override fun onSuccess(response: QueryOrderResponse) {
                if (!polling) {
                    return
                }

                val orderInfo = response.commonOrderInfo
                if (orderInfo.isPaid) {
                    // 取消超时任务执行
                    task.cancel()

                    // 上报日志
                    trackPaySuccess()

                    // 支付成功
                    callback?.onSuccess()
                    callback = null
                    finish() // finish时会再回调一次，为了避免重复回调，所以提前置为null
                } else {
                    retry--
                    if (retry <= 0) {
                        // Ends polling on the same path as the timeout, without waiting for the
                        // timer.
                        task.run()
                    } else {
                        // Passes the same callback object again, so retry and polling carry across
                        // queries.
                        NetworkAgent.instance.queryOrder(transactionId, this)
                    }
                }
            }

            override fun onFailure(e: NetException) {
                retry--
                if (retry <= 0 || !polling) {
                    task.run()
                } else {
                    NetworkAgent.instance.queryOrder(transactionId, this)
                }
            }
        }, this))
    }

    override fun onResume() {
        super.onResume()
        if (intent.hasExtra("pay_result")) {
            val payResult = intent.getBooleanExtra("pay_result", false)
            // The extra is removed so a later resume does not handle the same result again.
            intent.removeExtra("pay_result")

            if (payResult) {
                queryPayResult()
            } else {
                onPayResult()
            }
        }
    }

    private fun onPayResult() {
        // Code 3087 does not show a toast; it polls the order instead. A failure is tracked in
        // both branches.
        if (resultCode != 3087) {
            ToastManager.showToast(resultMsg)
        } else {
            queryPayResult()
        }
        trackPayFailure(resultMsg)
    }

    override fun onClick(v: View?) {
        if (v?.id == ResourcesUtils.getId("kk_btn_pay")) {
            startPayment()
        } else if (v?.id == ResourcesUtils.getId("back_img")) {
            // Resets the code and message so a cancel is reported even after an earlier channel
            // failure.
            resultCode = -1
            resultMsg = "取消支付"
            finish()
        }
    }

    private fun startPayment() {
        // Does nothing until a pay type has been chosen through the adapter listener, which sets
        // payChannel and selectedPayType.
        val channel = payChannel ?: return
        val param = buildOrderParam(channel)
        // The channel's result is not handled here; it is sent back as a new intent so that
        // onResume runs the result logic.
        payChannel?.pay(param, object : PayCallback {
            override fun onSuccess() {
                relaunchWithResult(true)
            }

            override fun onFailure(code: Int, errorMsg: String) {
                resultCode = code
                resultMsg = errorMsg
                relaunchWithResult(false)
            }
        })
    }

    private fun relaunchWithResult(payResult: Boolean) {
        with(Intent(this, PayCheckoutActivity::class.java)) {
            putExtra("pay_result", payResult)
            startActivity(this)
        }
    }

    private fun buildOrderParam(channel: AbsPayChannel): CreateOrderParam {
        val param = CreateOrderParam()
        param.goodType = 3
        // Safe to unwrap only because startPayment returns early unless the adapter listener has
        // set both the channel and the pay type.
        param.requestData = selectedPayType!!.requestData
        param.redirectUrl = "commonwx20190910://"

        // KKB
        if (channel is KKBPayChannel) {
            param.transactionId = transactionId
            orderInfo?.let { param.price = it.payPrice }
            wallet?.let { param.userId = it.userId }
        }

        return param
    }

    private fun loadOrderInfo() {
        NetworkAgent.instance.queryOrder(transactionId, CallbackUtil.attachToContext(object : NetCallback<QueryOrderResponse>(true) {
            override fun onSuccess(response: QueryOrderResponse) {
                // With no pay types, the screen stays open and only records code 3; that result is
                // reported when the screen closes.
                if (response.payTypes.isNullOrEmpty()) {
                    resultMsg = "没有可用的支付渠道"
                    resultCode = 3
                } else {
                    orderInfo = response.commonOrderInfo
                    wallet = response.wallet
                    updateHeader(response)
                    // A missing wallet counts as a zero balance for the list.
                    adapter.updateItems(response.payTypes, response.wallet?.kkBBalance ?: 0)
                    payBtn.visibility = View.VISIBLE
                }
            }

            override fun onFailure(e: NetException) {
                resultMsg = "创建订单失败"
                resultCode = 3
                // When the order cannot be loaded, the screen closes at once, and finish reports
                // code 3.
                finish()
            }
        }, this))
    }

    private fun updatePayButton() {
        payBtn.visibility = View.VISIBLE
        payBtn.text = getString(
            ResourcesUtils.getStringId("kk_gamesdk_pay_button_text"),
            payChannel?.name, formatPrice(orderInfo!!.payPrice)
        )
    }

    private fun updateHeader(response: QueryOrderResponse) {
        val orderInfo = response.commonOrderInfo
        headerView.findViewById<TextView>(ResourcesUtils.getId("pay_price"))
            .text = formatPrice(orderInfo.payPrice)
        headerView.findViewById<TextView>(ResourcesUtils.getId("pay_good_name"))
            .text = getString(ResourcesUtils.getStringId("kk_gamesdk_pay_good_name"), orderInfo.orderDesc)
    }

    private fun formatPrice(price: Int): String {
        // Prices are integers in hundredths: 1999 becomes "19.99", or "19,99" in locales that use
        // a comma as the decimal mark.
        return String.format(Locale.getDefault(), "%.2f", price / 100f)
    }

    private fun trackPayFailure(errorMessage: String) {
        (KKTrackAgent.getInstance().getOrCreateModel(EventType.Pay) as PayModel).apply {
            scenario = "拉起收银台"
            isSuccess = false
            productId = transactionId
            price = this@PayCheckoutActivity.orderInfo?.payPrice ?: 0
            payChannel = this@PayCheckoutActivity.payChannel?.name ?: ""
            this.errorMsg = errorMessage
        }
        KKTrackAgent.getInstance().track(EventType.Pay)
    }

    private fun trackPaySuccess() {
        (KKTrackAgent.getInstance().getOrCreateModel(EventType.Pay) as PayModel).apply {
            scenario = "拉起收银台"
            isSuccess = true
            productId = transactionId
            price = this@PayCheckoutActivity.orderInfo?.payPrice ?: 0
        }
        KKTrackAgent.getInstance().track(EventType.Pay)
    }
}
