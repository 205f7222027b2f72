/*
 * Sets up the SDK and is the game's entry point for paying and for account access. init stores the
 * debug flag, app key and Application, starts activity recording, configures the shared thread
 * pool, then runs initModules on a pool thread through initGuard. startPay and getAccountManager
 * call initGuard.ensureInit() first, so each one goes through the same guard before touching the
 * modules. startPay builds a PayRequest and passes it through a chain of a real-name check and
 * then a pre-pay step, and StartPayCallback turns the result into the game's PayCallback.
 */
package com.cyvetec.library.gamesdk

import android.app.Activity
import android.app.Application
import android.content.Context
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.base.inteceptor.Chain
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.InitGuard
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.gamesdk.account.KKAccountManager
import com.cyvetec.library.gamesdk.antiaddicted.AntiAddictedManager
import com.cyvetec.library.gamesdk.config.ConfigManager
import com.cyvetec.library.gamesdk.network.NetworkAgent
import com.cyvetec.library.gamesdk.pay.PayCallback
import com.cyvetec.library.gamesdk.pay.PayRequest
import com.cyvetec.library.gamesdk.pay.interceptor.PrePayInterceptor
import com.cyvetec.library.gamesdk.pay.interceptor.RealNameVerifiedInterceptor
import com.cyvetec.library.gamesdk.playtime.PlayTimeChecker
import com.cyvetec.library.gamesdk.playtime.PlayTimeReporter
import com.cyvetec.library.gamesdk.tracker.tracker.manager.KKTrackAgent

/**
 * SDK管理类
 */
object KKAgent {

    /**
     * Written by init and read by initModules on a pool thread, so init has to assign it before
     * scheduling the background init.
     */
    private var isDebug: Boolean = false

    /**
     * onInit is the only place initModules runs. It is reached from init's pool thread and from
     * the caller's thread in startPay and getAccountManager.
     */
    private val initGuard = object : InitGuard() {
        override fun onInit() {
            initModules()
        }
    }

    /**
     * 初始化SDK
     *
     * @param context 上下文
     * @param appId   KK游戏中心上注册的应用id
     */
    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean) {
        // Set before executeMulti below so the background initModules sees the caller's value.
        this.isDebug = isDebug
        KKGlobal.INSTANCE.setAppKey(appId)
        // Only the application context is kept, not the passed Activity. The cast throws
        // ClassCastException if applicationContext is not an Application.
        KKGlobal.INSTANCE.setApplication(context.applicationContext as Application)
        // Global gets the same Application instance that KKGlobal now holds.
        Global.setApplication(KKGlobal.INSTANCE.getApplication())
        // Records from here on, so the game's first activity is seen even before init has run.
        ActivityRecordMgr.getInstance()
        // The pool is configured before the first executeMulti call that uses it.
        ThreadPoolUtils.configureMultiPool(3, Integer.MAX_VALUE, true, 5000L)
        // Module setup runs off the calling thread, so init returns before initModules has
        // finished.
        ThreadPoolUtils.executeMulti(Runnable {
            initGuard.ensureInit()
        })
    }

    private fun initModules() {
        // FileUtils is set up first. KKAccountManager's cachePath is later built from
        // FileUtils.getDir.
        FileUtils.init(KKGlobal.INSTANCE.getApplication(), "KKGameSdk")
        NetworkAgent.instance.init(KKGlobal.INSTANCE.getApplication(), isDebug)
        ConfigManager.instance.init()
        AntiAddictedManager.instance.register()
        KKTrackAgent.getInstance().start(KKGlobal.INSTANCE.getApplication(), isDebug)
        PlayTimeChecker.instance.register()
        PlayTimeReporter.instance.init()
    }

    /**
     * 发起支付：实名校验、预下单，然后打开收银台
     *
     * @param orderInfo 游戏的订单数据（trans_data）
     * @param orderSign 订单签名
     * @param callback  支付结果回调，在主线程中回调
     */
    @JvmStatic
    fun startPay(activity: Activity, orderInfo: String, orderSign: String, callback: PayCallback) {
        initGuard.ensureInit()
        // With no logged-in account, openId becomes an empty string and the request still enters
        // the chain.
        val request = PayRequest(activity, orderInfo, orderSign, KKAccountManager.accountInfo?.openId ?: "")
        val payCallback = StartPayCallback()
        // The game's callback is wrapped with CallbackUtil.wrap before the chain can report to it.
        payCallback.callback = CallbackUtil.wrap(callback)
        // Interceptors are added in order, real-name check before pre-pay. The outcome goes to
        // payCallback's onSuccess or onError.
        Chain<PayRequest>()
            .addInterceptor(RealNameVerifiedInterceptor())
            .addInterceptor(PrePayInterceptor())
            .setCallback(payCallback)
            .proceed(request)
    }

    /**
     * 获取账号信息管理器
     *
     * @return IKKAccountManager 账号管理实例
     */
    @JvmStatic
    fun getAccountManager(): IKKAccountManager {
        // The guard runs before the singleton account manager is handed out.
        initGuard.ensureInit()
        return KKAccountManager
    }

}
