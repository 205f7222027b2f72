/*
 * Runs the SDK login screen: it stacks login panels in one container and reports the outcome to a
 * caller's LoginCallback. Callers use start or startWithPhone, which park the callback in a
 * companion field. readIntentArguments then moves that callback onto the instance, and setupViews
 * picks the first panel from the loginType extra. The phone and SSO handlers share one wrapped
 * callback, so success goes through handleLoginSuccess and its anti-addiction check, and failures
 * go through dispatchError. If a callback is still held when the screen finishes or is destroyed,
 * it gets onFailure with the last recorded code and message.
 */
package com.cyvetec.library.gamesdk.account.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.PackageUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.gamesdk.account.AccountInfo
import com.cyvetec.library.gamesdk.account.AppSSOLoginHandler
import com.cyvetec.library.gamesdk.account.KKAccountManager
import com.cyvetec.library.gamesdk.account.LoginCallback
import com.cyvetec.library.gamesdk.account.PhoneLoginHandler
import com.cyvetec.library.gamesdk.antiaddicted.AntiAddictedManager
import com.cyvetec.library.gamesdk.config.ConfigManager

/**
 * 登录页面
 */
class LoginActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * Holds the callback until the new activity's readIntentArguments moves it to
         * loginCallback and clears this field. Calling start again before that replaces it.
         */
        private var pendingLoginCallback: LoginCallback? = null
        /**
         * 按登录类型打开登录页面
         *
         * @param loginType 登录类型：2 显示SSO登录面板，4 显示手机登录面板，其他值按是否安装了App决定
         */
        fun start(activity: Activity, loginType: Int, callback: LoginCallback?) {
            pendingLoginCallback = callback
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("loginType", loginType)
            activity.startActivity(intent)
        }

        /**
         * 强制跳转到手机登录页面
         * @param phone 预填的手机号码
         */
        fun startWithPhone(activity: Activity, phone: String, callback: LoginCallback?) {
            // Passing null clears any callback still waiting here. An activity that already took
            // its callback keeps it, because readIntentArguments replaces loginCallback only when
            // one is pending.
            pendingLoginCallback = callback
            val intent = Intent(activity, LoginActivity::class.java)
            // Type 4 makes setupViews open the phone panel, and readIntentArguments arranges for
            // this number to be filled in there.
            intent.putExtra("loginType", 4)
            intent.putExtra("phoneNumber", phone)
            activity.startActivity(intent)
        }
    }

    /**
     * This is the result finish or onDestroy reports when no success has cleared loginCallback. It
     * stays -1 unless dispatchError records a code.
     */
    private var resultCode: Int = -1
    private var resultMessage: String = ""
    /**
     * Overwritten from the intent. A missing extra also yields 6, which leads to the default panel
     * choice.
     */
    private var loginType: Int = 6

    /**
     * Both login handlers receive this one object: success goes to handleLoginSuccess and failure
     * to dispatchError.
     */
    private val loginCallbackWrapper = CallbackUtil.attachToContext<LoginCallback>(object : LoginCallback {
        override fun onSuccess(accountInfo: AccountInfo) {
            handleLoginSuccess(accountInfo)
        }

        override fun onFailure(errorCode: Int, errorMsg: String) {
            dispatchError(errorCode, errorMsg)
        }
    }, this)

    /**
     * Non-null while a result is still owed to the caller. Success nulls it, and so do finish and
     * onDestroy after reporting their failure.
     */
    private var loginCallback: LoginCallback? = null

    private val loginPanelContainer: ViewGroup by lazy {
        findViewById<ViewGroup>(ResourcesUtils.getId("login_panel_container"))
    }

    /**
     * sso全量登录
     */
    private val fullLoginView: View by lazy {
        // Inflated once, on first use. Both buttons go to onClick, where the phone button pushes
        // the phone panel on top of this one.
        inflatePanel(ResourcesUtils.getLayoutId("kk_login_full_layout")).also { fullView ->
            fullView.findViewById<View>(ResourcesUtils.getId("kk_btn_app_sso_login"))
                .setOnClickListener(this@LoginActivity)
            fullView.findViewById<View>(ResourcesUtils.getId("kk_btn_phone_login")).setOnClickListener(this)
        }
    }

    /**
     * Created on first use, which can happen in readIntentArguments before this panel is ever
     * shown.
     */
    private val phoneLoginView: View by lazy {
        inflatePanel(ResourcesUtils.getLayoutId("kk_login_phone_layout")).also { phoneView ->
            val onClickListener: View.OnClickListener = object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (v!!.id) {
                        ResourcesUtils.getId("kk_btn_register") -> {
                            startActivity(
                                Intent(
                                    this@LoginActivity,
                                    RegisterActivity::class.java
                                )
                            )
                        }
                        // performPhoneLogin looks the fields up through the activity, so this
                        // panel must be attached to the container when the button is pressed.
                        ResourcesUtils.getId("kk_tv_phone_login") -> performPhoneLogin()
                    }
                }
            }
            phoneView.findViewById<View>(ResourcesUtils.getId("kk_tv_phone_login"))
                .setOnClickListener(onClickListener)
            phoneView.findViewById<View>(ResourcesUtils.getId("kk_btn_register"))
                .setOnClickListener(onClickListener)
        }
    }

    private val backView: View by lazy {
        findViewById<View>(ResourcesUtils.getId("kk_iv_back"))
    }

    private var currentPanel: View? = null

    /**
     * Reports the pending failure before closing. A successful login has already nulled
     * loginCallback, so success is not followed by a failure here.
     */
    override fun finish() {
        loginCallback?.let {
            it.onFailure(resultCode, resultMessage)
            loginCallback = null
        }
        dismissProgress()
        super.finish()
    }

    override fun onBackPressed() {
        // More than one child means panels are stacked, so back returns to the previous panel
        // instead of leaving. Example: the SSO panel, then the phone button, gives two children;
        // back removes the phone panel, and a count of one hides the back icon.
        if (loginPanelContainer.childCount > 1) {
            showPreviousPanel()
        } else {
            super.onBackPressed()
        }
    }

    private fun showPreviousPanel() {
        if (loginPanelContainer.childCount > 0) {
            // Removes the top panel, so the panel below becomes the last child and is shown again.
            loginPanelContainer.removeView(currentPanel)
            showPanel(loginPanelContainer.getChildAt(loginPanelContainer.childCount - 1))
        }
    }

    private fun showDefaultPanel() {
        // The panel chosen here depends only on whether this package is installed on the device.
        if (PackageUtils.isPackageInstalled("com.cyvetec.comic")) {
            showSsoPanel()
        } else {
            showPhonePanel()
        }
    }

    private fun showSsoPanel() {
        showPanel(fullLoginView)
    }

    private fun showPanel(panel: View) {
        val panelCount = loginPanelContainer.childCount
        // Every child is hidden, then the panel is moved to the end, so the last child always
        // marks the current panel. Removing it first means showing it again moves it rather than
        // adding it twice.
        for (i in 0 until panelCount) {
            loginPanelContainer.getChildAt(i).visibility = View.GONE
        }
        loginPanelContainer.removeView(panel)
        loginPanelContainer.addView(panel)
        panel.visibility = View.VISIBLE
        // The back icon appears only when there is a panel underneath to return to.
        backView.visibility = if (loginPanelContainer.childCount > 1) View.VISIBLE else View.GONE
        currentPanel = panel
    }

    private fun showPhonePanel() {
        showPanel(phoneLoginView)
        val numView =
            phoneLoginView.findViewById<EditText>(ResourcesUtils.getId("kk_et_phone_num"))
        val pwdView = phoneLoginView.findViewById<EditText>(ResourcesUtils.getId("kk_et_pwd"))
        // Fills the number only when its field is empty, and the password only when both fields
        // are empty, so text the user typed survives re-showing the panel.
        if (numView.text?.toString()?.trim().isNullOrEmpty()) {
            numView.setText(initialPhone, TextView.BufferType.EDITABLE)
            if (pwdView.text?.toString()?.trim().isNullOrEmpty()) {
                pwdView.setText(initialPassword, TextView.BufferType.EDITABLE)
            }
        }
    }

    override fun isCancelableOnBack() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourcesUtils.getLayoutId("kk_login_layout"))
        readIntentArguments()
        setupViews()
    }

    /**
     * A new start request on the running screen re-reads the extras and rebuilds the panel stack
     * from scratch.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        readIntentArguments()
        setupViews()
    }

    /**
     * Records the failure so a later finish or onDestroy reports the same code and message. It
     * also forwards the failure now, without clearing the callback.
     */
    private fun dispatchError(code: Int, message: String) {
        resultCode = code
        resultMessage = message
        loginCallback?.onFailure(code, message)
    }

    private fun handleLoginSuccess(info: AccountInfo) {
        KKAccountManager.updateAccountInfo(info)
        // Login completes when time is left, when the age is 18 or more, or when the active config
        // is missing or does not enable anti-addiction. Otherwise the teenager dialog may show and
        // the screen stays open, still holding loginCallback.
        if (info.leftTime > 0L || info.age >= 18 || ConfigManager.instance.activeConfig?.antiAddictionEnable != true) {
            AntiAddictedManager.instance.reset()
            loginCallback?.onSuccess(info)
            // Cleared before finish so that finish does not also report a failure.
            loginCallback = null
            if (!ActivityUtils.isActivityUnavailable(this@LoginActivity)) {
                this@LoginActivity.finish()
            }
        } else {
            AntiAddictedManager.instance.showTeenagerDialogIfNeeded()
        }
    }

    private fun inflatePanel(layoutId: Int) = LayoutInflater.from(this)
        .inflate(layoutId, loginPanelContainer, false)

    private var initialPhone = ""
    private var initialPassword = ""

    private fun readIntentArguments() {
        // Takes ownership of the callback parked by start or startWithPhone.
        pendingLoginCallback?.let {
            loginCallback = it
            pendingLoginCallback = null
        }
        // Default message for closing without success.
        resultMessage = getString(ResourcesUtils.getStringId("kk_gamesdk_login_cancel_tip"))
        loginType = intent.getIntExtra("loginType", 6)
        initialPhone = intent.getStringExtra("phoneNumber") ?: ""
        // Without a phone extra, the last saved phone and password are used for prefilling. With
        // one, both fields are cleared, so showPhonePanel puts in the new number with an empty
        // password instead of keeping earlier input.
        if (initialPhone.isNullOrEmpty()) {
            val (phone, pwd) = KKAccountManager.getLastPhonePwd()
            initialPhone = phone
            initialPassword = pwd
        } else {
            initialPassword = ""
            phoneLoginView
                .findViewById<EditText>(ResourcesUtils.getId("kk_et_phone_num")).setText("")
            phoneLoginView.findViewById<EditText>(ResourcesUtils.getId("kk_et_pwd")).setText("")
        }
    }

    private fun setupViews() {
        // Clears the panels left from an earlier intent so the stack starts with a single panel.
        loginPanelContainer.removeAllViews()
        arrayOf(ResourcesUtils.getId("kk_btn_close"), ResourcesUtils.getId("kk_iv_back")).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        when (loginType) {
            4 -> showPhonePanel()
            2 -> showSsoPanel()
            else ->
                //默认情况：已安装官方App则显示SSO登录，否则显示手机登录
                showDefaultPanel()
        }
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            ResourcesUtils.getId("kk_btn_phone_login") -> showPhonePanel()
            ResourcesUtils.getId("kk_btn_app_sso_login") -> startSsoLogin()
            ResourcesUtils.getId("kk_btn_close") -> {
                // Closing resets the result to the cancel state, replacing any error recorded
                // earlier.
                resultCode = -1
                resultMessage = getString(ResourcesUtils.getStringId("kk_gamesdk_login_cancel_tip"))
                finish()
            }
            ResourcesUtils.getId("kk_iv_back") -> onBackPressed()
        }
    }

    /**
     * Both values are trimmed and passed unchanged to PhoneLoginHandler, with no checks in this
     * method.
     */
    private fun performPhoneLogin() {
        val phone = findViewById<EditText>(ResourcesUtils.getId("kk_et_phone_num"))
            .text.trim().toString()
        val pwd = findViewById<EditText>(ResourcesUtils.getId("kk_et_pwd"))
            .text.trim().toString()
        PhoneLoginHandler(this, loginCallbackWrapper, phone, pwd).login()
    }

    private fun startSsoLogin() {
        AppSSOLoginHandler(this, loginCallbackWrapper).startLogin()
    }

    override fun onDestroy() {
        // Covers destruction without finish. If finish already ran, it has cleared the callback
        // and nothing is reported twice.
        loginCallback?.let {
            it.onFailure(resultCode, resultMessage)
            loginCallback = null
        }
        super.onDestroy()
    }
}
