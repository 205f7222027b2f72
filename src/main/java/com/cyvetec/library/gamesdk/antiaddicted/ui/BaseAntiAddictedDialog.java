/*
 * Base for anti-addiction notices, sharing one inflated layout with a content text and left and
 * right buttons. Subclasses call the chainable setters after super.onCreate, because the lookups
 * need the content view that super.onCreate sets.
 */
package com.cyvetec.library.gamesdk.antiaddicted.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;

public abstract class BaseAntiAddictedDialog extends BaseDialog {

  public BaseAntiAddictedDialog(Context context) {
    super(context);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(ResourcesUtils.getLayoutId("kk_gamesdk_anti_addict_notice_dialog"));
  }

  public BaseAntiAddictedDialog setContent(String content) {
    // Null or empty content keeps whatever text the layout already holds.
    if (TextUtils.isEmpty(content)) {
      return this;
    }
    TextView contentTV = findViewById(ResourcesUtils.getId("kk_gamesdk_addict_content"));
    contentTV.setText(content);
    return this;
  }

  /**
   * The left button becomes visible only when both text and listener are given, so dialogs that
   * skip it keep the layout's visibility.
   */
  public BaseAntiAddictedDialog setLeftButton(String text, View.OnClickListener listener) {
    if (!TextUtils.isEmpty(text) && listener != null) {
      TextView leftButton = findViewById(ResourcesUtils.getId("kk_gamesdk_addict_notice_left_btn"));
      leftButton.setVisibility(View.VISIBLE);
      leftButton.setText(text);
      leftButton.setOnClickListener(listener);
    }
    return this;
  }

  /**
   * Unlike the left button, visibility is not changed here, so the right button relies on the
   * layout to be shown.
   */
  public BaseAntiAddictedDialog setRightButton(String text, View.OnClickListener listener) {
    if (!TextUtils.isEmpty(text) && listener != null) {
      TextView rightButton = findViewById(ResourcesUtils.getId("kk_gamesdk_addict_notice_right_btn"));
      rightButton.setText(text);
      rightButton.setOnClickListener(listener);
    }
    return this;
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void show() {
    super.show();
  }
}
