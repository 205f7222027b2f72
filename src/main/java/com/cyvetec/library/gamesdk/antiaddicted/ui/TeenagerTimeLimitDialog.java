/*
 * Dialog the manager shows when a teenager's play time runs out. Its body is the config's teenager
 * notice or a fixed default, and its only button forces the game offline.
 */
package com.cyvetec.library.gamesdk.antiaddicted.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.config.CloudConfigModel;
import com.cyvetec.library.gamesdk.config.ConfigManager;

public class TeenagerTimeLimitDialog extends BaseAntiAddictedDialog {

  public TeenagerTimeLimitDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContent(getTimeLimitMessage());
    setRightButton(getContext().getString(ResourcesUtils.getStringId("kk_gamesdk_dialog_btn_force_offline")), new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // killProcess is reached only if System.exit returns.
        System.exit(0);
        Process.killProcess(Process.myPid());
      }
    });
  }

  private String getTimeLimitMessage() {
    CloudConfigModel model = ConfigManager.instance.getActiveConfig();
    // A null config or an empty notice falls through to the fixed default text.
    String message = model == null ? null : model.getTeenagerErrorNotice();
    if (!TextUtils.isEmpty(message)) {
      return message;
    }
    return "根据国家相关规定，未成年用户仅能在周五、周六、周日和法定节假日每日20时至21时登录游戏，在上述时段之外无法游戏，请注意休息。";
  }

}
