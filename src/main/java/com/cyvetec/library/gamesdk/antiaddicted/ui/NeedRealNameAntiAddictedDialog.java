/*
 * Notice asking the player to verify their real name. The left button starts verification on the
 * owner activity and closes the dialog on success. Failure or skip leaves it open, and the right
 * button ends the process.
 */
package com.cyvetec.library.gamesdk.antiaddicted.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cyvetec.library.gamesdk.account.RealNameInfo;
import com.cyvetec.library.gamesdk.account.RealNameVerifyCallback;
import com.cyvetec.library.gamesdk.account.RealNameVerifyManager;

public class NeedRealNameAntiAddictedDialog extends BaseAntiAddictedDialog {

  protected NeedRealNameAntiAddictedDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContent("应国家法律要求，需要对未成年人进行游戏时间限制。您还未进行实名认证，请您实名认证。认证后根据您的年龄将判定是否解除防沉迷限制");
    setLeftButton("立即认证", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The owner activity comes from BaseDialog and is null when the dialog was built without
        // an Activity context.
        RealNameVerifyManager.instance.verifyRealName(getOwnerActivity(), false, new RealNameVerifyCallback() {
          @Override
          public void onVerifyFailed(int code, String message) {

          }

          @Override
          public void onVerified(RealNameInfo realNameInfo) {
            // 验证成功，关闭对话框
            dismiss();
          }

          @Override
          public void onVerifySkipped() {

          }
        });
      }
    });
    setRightButton("退出游戏", new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // System.exit(0) ends the process at once; nothing after it in this handler runs.
        System.exit(0);
      }
    });
  }
}
