/*
 * Runs a real-name verification screen: the user enters a name and an 18-character ID number, both
 * are encrypted, URL-encoded and sent through NetworkAgent, and the outcome goes to a
 * RealNameVerifyCallback. Companion.start stores the callback in a static slot and starts the
 * activity, and onCreate or onNewIntent moves it into the instance and clears the slot. Success,
 * skip, finish and destroy each report through the held callback and then null it, so whichever
 * runs first sends the only report for that callback. Network failures are recorded in errorCode
 * and errorMessage and reported as onVerifyFailed when the screen closes; the help and wrong-info
 * dialogs are non-cancelable and close through their OK button.
 */
package com.cyvetec.library.gamesdk.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvetec.library.base.manager.ToastManager;
import com.cyvetec.library.base.utils.CallbackUtil;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.account.RealNameInfo;
import com.cyvetec.library.gamesdk.account.RealNameVerifyCallback;
import com.cyvetec.library.gamesdk.account.model.RealNameVerifyResponse;
import com.cyvetec.library.gamesdk.config.CloudConfigModel;
import com.cyvetec.library.gamesdk.config.ConfigManager;
import com.cyvetec.library.gamesdk.network.NetCallback;
import com.cyvetec.library.gamesdk.network.NetException;
import com.cyvetec.library.gamesdk.network.NetworkAgent;
import com.cyvetec.library.gamesdk.utils.Coder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import java.net.URLEncoder;

public final class RealNameVerifyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared helper built with a null marker; callers open the screen through companion.start.
     */
    public static final Companion companion = new Companion(null);

    /**
     * Receiver of this instance's single result report; null once a report has been sent or if
     * none was handed over.
     */
    private RealNameVerifyCallback callback;
    // Handed over from Companion.start() to the next created or re-delivered activity instance
    private static RealNameVerifyCallback pendingCallback;
    /**
     * Values reported by finish or onDestroy when no failure has been recorded; onFailure
     * overwrites both.
     */
    private int errorCode = -1;
    private String errorMessage = "用户取消实名认证";

    public static final void setPendingCallback(RealNameVerifyCallback realNameVerifyCallback) {
        pendingCallback = realNameVerifyCallback;
    }

    /**
     * Reads and trims the ID field on every call, so surrounding spaces do not count toward the
     * length check; for example " 1234 " yields "1234", length 4.
     */
    private final String getIdCard() {
        Editable text = ((EditText) findViewById(ResourcesUtils.getId("kk_et_idcard"))).getText();
        return StringsKt.trim(text).toString();
    }

    private final String getRealName() {
        Editable text = ((EditText) findViewById(ResourcesUtils.getId("kk_et_real_name"))).getText();
        return StringsKt.trim(text).toString();
    }

    /**
     * A missing left time becomes 0; nulling the callback before finish() keeps finish from also
     * sending onVerifyFailed.
     */
    private final void deliverVerifyResult(RealNameVerifyResponse response) {
        RealNameInfo realNameInfo = new RealNameInfo();
        realNameInfo.setAge(response.getAge());
        Long leftTime = response.getLeftTime();
        realNameInfo.setLeftTime(leftTime != null ? leftTime.longValue() : 0L);
        RealNameVerifyCallback realNameVerifyCallback = callback;
        if (realNameVerifyCallback != null) {
            realNameVerifyCallback.onVerified(realNameInfo);
        }
        callback = null;
        finish();
    }

    /**
     * Uses the active cloud config's oversea notice when it is set and non-empty, otherwise a
     * built-in text.
     */
    private final void showHelpDialog() {
        HelpDialog helpDialog = new HelpDialog(this, this);
        ConfigManager configManager = ConfigManager.instance;
        CloudConfigModel activeConfig = configManager.getActiveConfig();
        String text;
        if (activeConfig != null) {
            CharSequence overseaUserGuideNotice = activeConfig.getOverseaUserGuideNotice();
            if (overseaUserGuideNotice != null && overseaUserGuideNotice.length() > 0) {
                // The config is read a second time here; if that read yields no notice, a
                // NullPointerException is thrown instead of falling back.
                CloudConfigModel currentConfig = configManager.getActiveConfig();
                text = currentConfig != null ? currentConfig.getOverseaUserGuideNotice() : null;
                if (text == null) {
                    throw new NullPointerException();
                }
            } else {
                text = "海外用户如果无法进行实名认证，请联系客服QQ: 123456789";
            }
        } else {
            text = "海外用户如果无法进行实名认证，请联系客服QQ: 123456789";
        }
        // Not cancelable, so the back key leaves it open and only the OK listener dismisses it;
        // the content view must be set before the findViewById lookups below.
        helpDialog.setCancelable(false);
        helpDialog.setContentView(ResourcesUtils.getLayoutId("kk_gamesdk_real_name_verify_helper_dialog"));
        ((TextView) helpDialog.findViewById(ResourcesUtils.getId("kk_tv_dialog_message"))).setText(text);
        ((TextView) helpDialog.findViewById(ResourcesUtils.getId("kk_btn_ok"))).setOnClickListener(new HelpDialogClickListener(helpDialog));
        helpDialog.show();
    }

    /**
     * Same text selection as the help dialog, but using the config's real-name error notice and a
     * different layout.
     */
    private final void showWrongUserInfoDialog() {
        WrongUserInfoDialog wrongUserInfoDialog = new WrongUserInfoDialog(this, this);
        ConfigManager configManager = ConfigManager.instance;
        CloudConfigModel activeConfig = configManager.getActiveConfig();
        String text;
        if (activeConfig != null) {
            CharSequence realNameVerifyErrorNotice = activeConfig.getRealNameVerifyErrorNotice();
            if (realNameVerifyErrorNotice != null && realNameVerifyErrorNotice.length() > 0) {
                CloudConfigModel currentConfig = configManager.getActiveConfig();
                text = currentConfig != null ? currentConfig.getRealNameVerifyErrorNotice() : null;
                if (text == null) {
                    throw new NullPointerException();
                }
            } else {
                text = "您填写的认证信息有误, 请重新填写。如有疑问请联系客服: 123456789";
            }
        } else {
            text = "您填写的认证信息有误, 请重新填写。如有疑问请联系客服: 123456789";
        }
        wrongUserInfoDialog.setCancelable(false);
        wrongUserInfoDialog.setContentView(ResourcesUtils.getLayoutId("kk_gamesdk_real_name_verify_failed_dialog"));
        ((TextView) wrongUserInfoDialog.findViewById(ResourcesUtils.getId("kk_tv_dialog_message"))).setText(text);
        ((Button) wrongUserInfoDialog.findViewById(ResourcesUtils.getId("kk_btn_ok"))).setOnClickListener(new WrongUserInfoDialogClickListener(wrongUserInfoDialog));
        wrongUserInfoDialog.show();
    }

    /**
     * Reports a skip and nulls the callback first, so the following finish() does not also report
     * a failure.
     */
    private final void notifySkipped() {
        RealNameVerifyCallback realNameVerifyCallback = callback;
        if (realNameVerifyCallback != null) {
            realNameVerifyCallback.onVerifySkipped();
        }
        callback = null;
        finish();
    }

    /**
     * Checks run in order: empty name, empty ID, ID length other than 18; the first failing check
     * shows a toast and nothing is sent, e.g. a 15-character ID gets the invalid-ID toast.
     */
    private final void submitVerification() {
        try {
            if (getRealName().length() == 0) {
                ToastManager.showToast(getString(ResourcesUtils.getStringId("kk_gamesdk_real_name_verify_no_name")));
            } else if (getIdCard().length() == 0) {
                ToastManager.showToast(getString(ResourcesUtils.getStringId("kk_gamesdk_real_name_verify_no_idcard")));
            } else if (getIdCard().length() != 18) {
                ToastManager.showToast(getString(ResourcesUtils.getStringId("kk_gamesdk_real_name_verify_idcard_invalid")));
            } else {
                // Each value is encrypted with Coder, then URL-encoded as UTF-8, before both go to
                // NetworkAgent.
                String encodedName = URLEncoder.encode(Coder.encrypt(getRealName(), "REPLACE_WITH_KEY"), "UTF-8");
                String encodedIdCard = URLEncoder.encode(Coder.encrypt(getIdCard(), "REPLACE_WITH_KEY"), "UTF-8");
                NetCallback<RealNameVerifyResponse> netCallback = CallbackUtil.attachToContext(new NetCallback<RealNameVerifyResponse>(true) {
                    @Override
                    public void onFailure(NetException exception) {
                        // Only the latest failure is kept, and it is what finish or onDestroy
                        // later reports; a null message is stored as empty.
                        errorCode = exception.getCode();
                        String message = exception.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        errorMessage = message;
                        // Code 4005 also shows the wrong-info dialog; other codes only record the
                        // failure and leave the form open.
                        if (exception.getCode() == 4005) {
                            showWrongUserInfoDialog();
                        }
                    }

                    @Override
                    public void onSuccess(RealNameVerifyResponse response) {
                        // Success reports onVerified and closes the screen in one step.
                        deliverVerifyResult(response);
                    }
                }, this);
                NetworkAgent.instance.verifyRealName(encodedName, encodedIdCard, netCallback);
            }
        } catch (Throwable throwable) {
            // URLEncoder.encode declares a checked exception; sneakyThrow rethrows any caught
            // throwable unchanged without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void finish() {
        // Any close through finish that has not already reported, such as the back key's default
        // handling, sends the recorded failure code and message.
        RealNameVerifyCallback realNameVerifyCallback = callback;
        if (realNameVerifyCallback != null) {
            realNameVerifyCallback.onVerifyFailed(errorCode, errorMessage);
        }
        callback = null;
        super.finish();
    }

    @Override
    public void onClick(View view) {
        // Ids are looked up through ResourcesUtils on each click; a null view or an id matching
        // none of the three buttons does nothing.
        if (view != null) {
            int id = view.getId();
            if (id == ResourcesUtils.getId("kk_btn_verify")) {
                submitVerification();
            } else if (id == ResourcesUtils.getId("kk_btn_real_name_verify_skip")) {
                notifySkipped();
            } else if (id == ResourcesUtils.getId("kk_gamesdk_real_name_oauth_help")) {
                showHelpDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(ResourcesUtils.getLayoutId("kk_real_name_oauth_layout"));
        // Takes the callback handed over by Companion.start and clears the static slot so a later
        // instance cannot pick up the same callback.
        callback = pendingCallback;
        pendingCallback = null;
        View skipButton = findViewById(ResourcesUtils.getId("kk_btn_real_name_verify_skip"));
        // The skip button appears only when the caller allowed skipping.
        skipButton.setVisibility(getIntent().getBooleanExtra("allowSkip",false) ? View.VISIBLE : View.GONE);
        skipButton.setOnClickListener(this);
        findViewById(ResourcesUtils.getId("kk_btn_verify")).setOnClickListener(this);
        findViewById(ResourcesUtils.getId("kk_gamesdk_real_name_oauth_help")).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // If the activity is destroyed while still holding a callback, the recorded failure is
        // sent here.
        RealNameVerifyCallback realNameVerifyCallback = callback;
        if (realNameVerifyCallback != null) {
            realNameVerifyCallback.onVerifyFailed(errorCode, errorMessage);
        }
        callback = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; the pending callback is
        // taken the same way onCreate takes it.
        setIntent(intent);
        callback = pendingCallback;
        pendingCallback = null;
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Activity activity, boolean allowSkip, RealNameVerifyCallback realNameVerifyCallback) {
            // The callback must be stored before startActivity, because onCreate or onNewIntent
            // reads the static slot; allowSkip travels as the intent extra that onCreate reads.
            setPendingCallback(realNameVerifyCallback);
            Intent intent = new Intent(activity, RealNameVerifyActivity.class);
            intent.putExtra("allowSkip", allowSkip);
            activity.startActivity(intent);
        }
    }
}
