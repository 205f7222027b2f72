/*
 * Provides a verification-code input with a fetch button that checks the phone number from
 * phoneNumGetter, asks NetworkAgent to send an SMS code of type codeType, and reports the outcome
 * through fetchCodeCallback. After a successful send, a main-looper handler runs a one-second
 * countdown that swaps the fetch button for a counter label until the count reaches zero. The
 * caller must assign phoneNumGetter before the button is tapped, and reads the entered code
 * through verifyCode.
 */
package com.cyvetec.library.gamesdk.account.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.gamesdk.KKGlobal
import com.cyvetec.library.gamesdk.network.NetCallback
import com.cyvetec.library.gamesdk.network.NetException
import com.cyvetec.library.gamesdk.network.NetworkAgent
import com.cyvetec.library.gamesdk.network.model.EmptyResponse

class VerifyCodeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), View.OnClickListener {
    companion object {
        private const val BASE_COUNT_DOWN = 60
    }

    /**
     * Must be set before the fetch button is tapped, because reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var phoneNumGetter: () -> String
    /**
     * Receives 0 after a successful send, or the value from mapErrorCode after a failure.
     */
    var fetchCodeCallback: ((Int) -> Unit)? = null
    var codeType = 0

    private lateinit var fetchButton: TextView
    private lateinit var counterView: TextView
    private lateinit var verifyCodeInput: EditText

    private var countdown = BASE_COUNT_DOWN

    init {
        LayoutInflater.from(context).inflate(ResourcesUtils.getLayoutId("verify_code_view"), this)
        fetchButton = findViewById(ResourcesUtils.getId("kk_tv_fetch_verify_code"))
        counterView = findViewById(ResourcesUtils.getId("kk_tv_fetch_verify_code_counter"))
        verifyCodeInput = findViewById(ResourcesUtils.getId("kk_et_verify_code"))
        fetchButton.setOnClickListener(this)
    }

    /**
     * Each message 1 is one tick that lowers countdown and then either reposts itself 1000 ms
     * later or, at zero, brings the fetch button back. Starting from 60, the counter shows 59 down
     * to 1, and the button returns about 59 seconds after the send.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    // Returning here ends the chain without reposting, so no further ticks run
                    // once the host context is unusable.
                    if (ActivityUtils.isContextUnavailable(context)) {
                        return
                    }
                    countdown--
                    if (countdown == 0) {
                        showFetchButton()
                    } else {
                        showCounter(countdown)
                        this.sendEmptyMessageDelayed(1, 1000)
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    private fun requestVerifyCode() {
        val phoneNum = phoneNumGetter()
        // Only an 11-character number goes on; anything else, including an empty string, shows a
        // toast and sends nothing.
        if (phoneNum.length != 11) {
            ToastManager.showToast(context.getString(ResourcesUtils.getStringId("kk_gamesdk_login_toast_invalid_phone_num")))
            return
        }
        // The view's context must be a BaseActivity, otherwise this cast throws
        // ClassCastException.
        val hostActivity = context as BaseActivity
        hostActivity.showProgress(hostActivity.getString(ResourcesUtils.getStringId("kk_gamesdk_toast_get_verifycode")))
        NetworkAgent.instance.sendSmsCode(KKGlobal.INSTANCE.appKey, phoneNum, codeType, CallbackUtil.attachToContext(object : NetCallback<EmptyResponse>(true) {
            override fun onFailure(e: NetException) {
                hostActivity.dismissProgress()
                fetchCodeCallback?.invoke(mapErrorCode(e.code))
            }

            override fun onSuccess(response: EmptyResponse) {
                hostActivity.dismissProgress()
                // Resetting before posting the first tick makes every successful request restart
                // the count from 60.
                countdown = BASE_COUNT_DOWN
                handler.sendEmptyMessageDelayed(1, 0)
                fetchCodeCallback?.invoke(0)
            }
        }, context))
    }

    /**
     * Error code 2050 becomes -31, and every other code becomes -30.
     */
    private fun mapErrorCode(code: Int): Int {
        return when (code) {
            2050 -> -31
            else -> -30
        }
    }

    private fun showFetchButton() {
        fetchButton.visibility = View.VISIBLE
        counterView.visibility = View.GONE
    }

    private fun showCounter(countdown: Int) {
        counterView.visibility = View.VISIBLE
        fetchButton.visibility = View.GONE
        counterView.text = context.getString(ResourcesUtils.getStringId("kk_gamesdk_get_verify_code_counter"), countdown)
    }

    val verifyCode: String
        get() = verifyCodeInput.text.toString().trim()

    override fun onClick(v: View?) {
        if (v == null) return

        if (v.id == ResourcesUtils.getId("kk_tv_fetch_verify_code")) {
            requestVerifyCode()
        }
    }
}
