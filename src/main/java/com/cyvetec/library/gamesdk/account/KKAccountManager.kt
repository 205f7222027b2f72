/*
 * Keeps the current account in memory and mirrors it to a JSON cache file. login drops earlier
 * callbacks, registers the new one and opens LoginActivity. On success it stores the account,
 * notifies and clears the callbacks, then sends tracking events and reports the login to the
 * server. On failure it notifies without clearing. updateAccountInfo is the only writer of
 * accountInfo. It notifies listeners on the main thread for non-null changes and writes or deletes
 * the cache. The last phone and password are kept in preferences after Coder.encrypt.
 */
package com.cyvetec.library.gamesdk.account

import android.app.Activity
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.FileUtils
import com.cyvetec.library.base.utils.GsonUtil
import com.cyvetec.library.base.utils.IOUtils
import com.cyvetec.library.base.utils.TextUtil
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.gamesdk.IKKAccountManager
import com.cyvetec.library.gamesdk.KKGlobal
import com.cyvetec.library.gamesdk.account.ui.LoginActivity
import com.cyvetec.library.gamesdk.network.NetCallback
import com.cyvetec.library.gamesdk.network.NetException
import com.cyvetec.library.gamesdk.network.NetworkAgent
import com.cyvetec.library.gamesdk.network.model.EmptyResponse
import com.cyvetec.library.gamesdk.tracker.tracker.EventType
import com.cyvetec.library.gamesdk.tracker.tracker.entity.LoginModel
import com.cyvetec.library.gamesdk.tracker.tracker.entity.NewUserModel
import com.cyvetec.library.gamesdk.tracker.tracker.entity.ProfileSetModel
import com.cyvetec.library.gamesdk.tracker.tracker.manager.KKTrackAgent
import com.cyvetec.library.gamesdk.utils.Coder
import com.cyvetec.library.gamesdk.utils.KKLogger
import com.cyvetec.library.gamesdk.utils.PrefUtils
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 管理当前app下的账号信息等
 */
object KKAccountManager: IKKAccountManager {

    /**
     * Only updateAccountInfo assigns this. null is what isLoggedIn reports as logged out.
     */
    var accountInfo: AccountInfo? = null
        private set

    /**
     * Copy-on-write sets allow iteration while listeners or callbacks are added or removed. Adding
     * the same instance twice keeps one entry.
     */
    private val accountChangedListeners = CopyOnWriteArraySet<AccountChangedListener>()
    private val loginCallbacks = CopyOnWriteArraySet<LoginCallback>()

    /**
     * Resolved on the first save or delete, which needs FileUtils initialized by then.
     */
    private val cachePath: String by lazy {
        File(FileUtils.getDir("kk_game_center"), "account_info").absolutePath
    }

    /**
     * 登录KK游戏中心
     *
     * @param callback    登录结果回调
     * @param wrapInMainThread 在主线程中回调
     */
    override fun login(
        activity: Activity,
        callback: LoginCallback?,
        wrapInMainThread: Boolean
    ) {
        // Delegates with loginType 6.
        login(activity, callback, 6, wrapInMainThread)
    }

    /**
     * 登录KK游戏中心,只支持对应loginType的登录方式
     *
     * @param callback    登录结果回调
     * @param loginType 登录类型
     * @param wrapInMainThread 在主线程中回调
     */
    fun login(
        activity: Activity,
        callback: LoginCallback?,
        loginType: Int,
        wrapInMainThread: Boolean
    ) {
        // Only the latest caller is notified. A callback left from an earlier login call is
        // dropped here.
        this.loginCallbacks.clear()
        if (callback != null) {
            this.loginCallbacks.add(if (wrapInMainThread) CallbackUtil.wrap(callback) else callback)
        }
        LoginActivity.start(activity, loginType, object: LoginCallback{
            override fun onSuccess(accountInfo: AccountInfo) {
                // The account is stored before callbacks run, so they already see accountInfo and
                // isLoggedIn() as true.
                updateAccountInfo(accountInfo)
                loginCallbacks.forEach {
                    it.onSuccess(accountInfo)
                }
                // Cleared after success so the same callbacks are not invoked again.
                loginCallbacks.clear()
                onLoginSuccess(accountInfo)
            }

            // Callbacks stay registered after a failure, so a later success from the same
            // LoginActivity still reaches them.
            override fun onFailure(errorCode: Int, errorMsg: String) {
                loginCallbacks.forEach {
                    it.onFailure(errorCode, errorMsg)
                }
            }
        })
    }

    /**
     * @return 用户是否登录
     */
    fun isLoggedIn(): Boolean {
        return accountInfo != null
    }

    /**
     * 添加账号更新监听器
     * @param listener 监听器
     */
    fun addAccountChangedListener(listener: AccountChangedListener?) {
        if (listener != null) {
            accountChangedListeners.add(listener)
        }
    }

    /**
     * 更新当前app的账号信息
     *
     * @param info 账号信息
     */
    fun updateAccountInfo(info: AccountInfo?) {
        // Compares with equals, so an equal AccountInfo causes no notification and no write.
        // Passing null while logged in clears accountInfo, skips listeners and deletes the cache
        // file.
        if (accountInfo != info) {
            accountInfo = info
            if (info != null) {
                // Listeners are posted to the main thread and may run after this method returns.
                ThreadPoolUtils.runOnMainThread(Runnable {
                    for (listener in accountChangedListeners) {
                        listener.onAccountUpdated(info)
                    }
                })
            }
            // Saves the new value: JSON when non-null, file deletion when null.
            saveAccountInfo(this.accountInfo)
        }
    }

    /**
     * 保存用户信息到本地，为空时删除本地缓存
     *
     * @param info 用户信息
     */
    private fun saveAccountInfo(info: AccountInfo?) {
        if (info == null) {
            FileUtils.deleteFile(cachePath)
        } else {
            val json = GsonUtil.toJson(info)
            IOUtils.writeStringToFile(cachePath, json)
        }
    }

    /**
     * KK游戏中心注册/登录埋点
     */
    private fun trackLogin(accountInfo: AccountInfo) {
        val model =
            KKTrackAgent.getInstance().getOrCreateModel(EventType.Login) as LoginModel
        model.appId = KKGlobal.INSTANCE.getAppKey()
        model.role = "Tourist"  //注册/登录身份游客
        model.isFirstLogin = accountInfo.isNewAccount  //是否第一次登录:注册新用户时传true，否则传false
        model.userId = accountInfo.uid
        model.authorizeType = "UserLogin" //用户登录方式
        KKTrackAgent.getInstance().track(EventType.Login)
    }

    /**
     * Order: new-user event (new accounts only), profile set, login event, then the server report.
     */
    private fun onLoginSuccess(info: AccountInfo) {
        //注册新用户
        trackNewUser(info)
        //用户信息设置
        trackProfileSet()
        //登录事件
        trackLogin(info)
        //上报渠道
        reportLoginSuccess2Server(info)
    }

    /**
     * KK游戏中心注册上报，有新账号时才上报
     */
    private fun trackNewUser(info: AccountInfo) {
        if (info.isNewAccount) {
            //注册新用户
            val model = KKTrackAgent.getInstance()
                .getOrCreateModel(EventType.NewUser) as NewUserModel
            model.role = "Tourist" //用户身份
            model.userId = info.uid //用户Id
            KKTrackAgent.getInstance().track(EventType.NewUser)
        }
    }

    /**
     * KK游戏中心用户信息设置上报
     */
    private fun trackProfileSet() {
        val model = KKTrackAgent.getInstance()
            .getOrCreateModel(EventType.profile_set) as ProfileSetModel
        model.appId = KKGlobal.INSTANCE.getAppKey()
        model.profileId = "Registered"
        KKTrackAgent.getInstance().profileSet()
    }

    /**
     * KKGame登录渠道上报
     */
    private fun reportLoginSuccess2Server(info: AccountInfo) {
        // A failure is only logged, and success needs no handling.
        NetworkAgent.instance.reportAuthorization(KKGlobal.INSTANCE.getAppKey(), info.openId, "Registered", "UserLogin", info.isNewAccount, object: NetCallback<EmptyResponse>() {
            override fun onFailure(exception: NetException) {
                KKLogger.INSTANCE.error("KKAccountManager", exception, exception.errorMessage)
            }

            override fun onSuccess(result: EmptyResponse) {
            }
        })
    }

    fun saveLastPhonePwd(phone: String, pwd: String){
        // Phone and password are joined with a comma, passed to Coder.encrypt and stored under
        // "last_phone_pwd".
        val encodedInfo = Coder.encrypt(TextUtil.join(",", phone, pwd), "YOUR_16_BYTE_KEY")
        PrefUtils.INSTANCE.saveString("last_phone_pwd", encodedInfo)
    }

    /**
     * Returns the account's age field, or 0 when no one is logged in.
     */
    fun getAccountType() = accountInfo?.age?:0

    fun getLastPhonePwd(): Pair<String, String>{
        val last = PrefUtils.INSTANCE.getString("last_phone_pwd", "")
        if (last.isNotEmpty()){
            val content = Coder.decrypt(last, "YOUR_16_BYTE_KEY")
            if (!content.isNullOrEmpty()){
                // Limit 2 keeps any comma inside the password, e.g. "138,a,b" gives ("138",
                // "a,b").
                val split = content.split(",".toRegex(), 2)
                if (split.size == 2){
                    return Pair(split[0], split[1])
                }
            }
        }
        // Empty pair when nothing is stored, decryption yields null or empty, or no comma is
        // found.
        return Pair("", "")
    }

}
