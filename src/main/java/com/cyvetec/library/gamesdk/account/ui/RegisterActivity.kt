/*
 * Registers a new phone account. VerifyCodeView sends the code; this screen checks the input, then
 * calls verifyCode and, on success, register on NetworkAgent. The checks run in a fixed order, and
 * the first one that fails shows a toast and stops the flow. Both network callbacks are attached
 * to this activity through CallbackUtil, and either failure only removes the progress dialog. On
 * success the user goes to LoginActivity's phone panel with the number prefilled, and this screen
 * closes.
 */
package com.cyvetec.library.gamesdk.account.ui

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.CallbackUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.gamesdk.KKGlobal
import com.cyvetec.library.gamesdk.account.model.CodeVerifyResponse
import com.cyvetec.library.gamesdk.network.NetCallback
import com.cyvetec.library.gamesdk.network.NetException
import com.cyvetec.library.gamesdk.network.NetworkAgent
import com.cyvetec.library.gamesdk.network.model.EmptyResponse
import com.cyvetec.library.gamesdk.ui.WebviewActivity

/**
 * 注册
 * 1. 在[VerifyCodeView]中完成发送验证码
 * 2. 校验验证码
 * 3. 提交注册
 */
class RegisterActivity : BaseActivity(),
    View.OnClickListener {

    /**
     * Both lateinit fields are assigned in onCreate before any click can reach them.
     */
    private lateinit var verifyCodeView: VerifyCodeView
    /**
     * Its selected state is the agreement flag: onClick toggles it and submitRegister requires it.
     */
    private lateinit var checkBoxView: ImageView//选择协议

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourcesUtils.getLayoutId("kk_register_layout"))
        verifyCodeView = findViewById(ResourcesUtils.getId("kk_verify_code"))
        // Passes the function rather than the current text, so VerifyCodeView gets the number as
        // it stands whenever it calls it.
        verifyCodeView.phoneNumGetter = ::readPhoneNumber
        verifyCodeView.codeType = 2
        checkBoxView = findViewById(ResourcesUtils.getId("kk_gamesdk_user_choose"))
        arrayOf(
            ResourcesUtils.getId("kk_iv_back"),
            ResourcesUtils.getId("kk_btn_register"),
            ResourcesUtils.getId("kk_btn_user_agreement"),
            ResourcesUtils.getId("kk_gamesdk_user_choose")
        ).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
    }

    private fun validatePhoneNumber(): Boolean {
        // Only the trimmed length is checked, so any 11 characters pass.
        if (readPhoneNumber().length != 11) {
            ToastManager.showToast(getString(ResourcesUtils.getStringId("kk_gamesdk_login_toast_invalid_phone_num")))
            return false
        }
        return true
    }

    private fun validatePassword(pwd: String): Boolean {
        // The allowed length is 8 to 30 characters inclusive. The first rule that fails picks the
        // toast.
        val resultError = when {
            pwd.length < 8 ->
                getString(
                    ResourcesUtils.getStringId("kk_gamesdk_login_toast_pwd_min_length_error"),
                    8
                )
            pwd.length > 30 ->
                getString(
                    ResourcesUtils.getStringId("kk_gamesdk_login_toast_pwd_max_length_error"),
                    30
                )
            else -> {
                var numberOnly = false
                var letterOnly = false
                var wrongChars = false
                // letterOnly is set once any ASCII letter is seen, numberOnly once any digit is
                // seen, and wrongChars for any other character.
                pwd.toCharArray().forEach {
                    ('A'..'Z').contains(it).let { letterInUpperCase ->
                        if (letterInUpperCase) {
                            letterOnly = true
                            return@let
                        }
                        ('a'..'z').contains(it).let { letterInLowerCase ->
                            if (letterInLowerCase) {
                                letterOnly = true
                                return@let
                            }
                            ('0'..'9').contains(it).let { digit ->
                                if (digit) {
                                    numberOnly = true
                                } else {
                                    wrongChars = true
                                }
                            }
                        }
                    }
                }
                // The password needs at least one letter and one digit and nothing else. For
                // example, abc12345 passes, abcdefgh fails for lacking a digit, and abc1234! fails
                // for the symbol.
                if (numberOnly && letterOnly && !wrongChars){
                    return true
                }
                getString(ResourcesUtils.getStringId("kk_gamesdk_register_toast_pwd_limit"))
            }
        }
        ToastManager.showToast(resultError)
        return false
    }

    /**
     * Read fresh from the field on every call.
     */
    private fun readPhoneNumber(): String = findViewById<EditText>(ResourcesUtils.getId("kk_gamesdk_phone_num_veiw"))
        .text.trim().toString()

    private fun readPassword(): String = findViewById<EditText>(ResourcesUtils.getId("kk_gamesdk_phone_pwd_view"))
        .text.trim().toString()

    private fun onRegisterSuccess() {
        ToastManager.showToast(getString(ResourcesUtils.getStringId("kk_gamesdk_toast_register_success")))
        // Reads the field again, so the number passed is the field's current text. The null
        // callback means this login's outcome is reported to no one.
        LoginActivity.startWithPhone(this, readPhoneNumber(), null)
        finish()
    }

    private fun submitRegister() {
        if (!validatePhoneNumber()) {
            return
        }
        // Only presence is checked here; the server checks the code in verifyCode below.
        if (verifyCodeView.verifyCode.isEmpty()) {
            ToastManager.showToast(getString(ResourcesUtils.getStringId("kk_gamesdk_no_verify_code")))
            return
        }
        if (!validatePassword(readPassword())) {
            return
        }
        if (!checkBoxView.isSelected) {
            ToastManager.showToast(getString(ResourcesUtils.getStringId("kk_gamesdk_unagreement_tips")))
            return
        }
        // Progress stays up until one of the network callbacks dismisses it.
        showProgress(getString(ResourcesUtils.getStringId("kk_gamesdk_toast_register")))
        // Register runs only after the code verifies, and it resends the same code. The fields are
        // read once here, so edits made during the request do not change what gets submitted.
        val phone = readPhoneNumber()
        val code = verifyCodeView.verifyCode
        val password = readPassword()
        NetworkAgent.instance.verifyCode(
            KKGlobal.INSTANCE.appKey,
            phone,
            code,
            CallbackUtil.attachToContext(object : NetCallback<CodeVerifyResponse>(true) {
                override fun onSuccess(response: CodeVerifyResponse) {
                    // Starts only after verification succeeds, using the values captured before
                    // the request.
                    NetworkAgent.instance.register(
                        KKGlobal.INSTANCE.appKey,
                        phone,
                        code,
                        password,
                        CallbackUtil.attachToContext(object : NetCallback<EmptyResponse>(true) {
                            override fun onSuccess(response: EmptyResponse) {
                                dismissProgress()
                                onRegisterSuccess()
                            }

                            // Itself only dismisses the progress, so the user stays on this screen
                            // to try again.
                            override fun onFailure(e: NetException) {
                                dismissProgress()
                            }
                        }, this@RegisterActivity)
                    )
                }

                // A failed verification ends the flow without calling register.
                override fun onFailure(e: NetException) {
                    dismissProgress()
                }
            }, this@RegisterActivity)
        )
    }

    /**
     * Opens the agreement page in the SDK web view with a localized title.
     */
    private fun openUserAgreement() {
        WebviewActivity.start(
            this,
            "http://www.comic-reader.example/anim/protocol.html",
            getString(ResourcesUtils.getStringId("kk_gamesdk_user_agreement_title"))
        )
    }

    override fun onClick(v: View?) {
        v ?: return
        when (v.id) {
            ResourcesUtils.getId("kk_iv_back") -> finish()
            ResourcesUtils.getId("kk_btn_register") -> submitRegister()
            ResourcesUtils.getId("kk_btn_user_agreement") -> openUserAgreement()
            // Toggles the selected state that submitRegister reads as agreement.
            ResourcesUtils.getId("kk_gamesdk_user_choose") -> checkBoxView.isSelected = !checkBoxView.isSelected
        }
    }
}
