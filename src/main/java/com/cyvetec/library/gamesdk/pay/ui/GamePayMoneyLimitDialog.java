/*
 * Shows the recharge limit notice for a GamePayLimitResponse. The static isLimitActive check
 * decides whether a response warrants the dialog, and onCreate fills the layout by stage.
 * SMALLER_THAN_18 and SMALLER_THAN_16 show the single and monthly caps plus the remaining monthly
 * allowance. SMALLER_THAN_8 shows a forbidden subtitle and hides both caps, and any other stage
 * keeps only the default subtitle. The confirm button just dismisses.
 */
package com.cyvetec.library.gamesdk.pay.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.antiaddicted.ui.BaseDialog;
import com.cyvetec.library.gamesdk.pay.MoneyUtil;
import com.cyvetec.library.gamesdk.pay.PayLimitStage;
import com.cyvetec.library.gamesdk.pay.model.GamePayLimitResponse;

import java.text.MessageFormat;

public class GamePayMoneyLimitDialog extends BaseDialog {
    /**
     * May be null. onCreate then sets only the layout and returns, leaving the layout's own texts
     * and no confirm listener.
     */
    private GamePayLimitResponse q;

    public GamePayMoneyLimitDialog(Context context, GamePayLimitResponse q) {
        super(context);
        this.q = q;
    }

    /**
     * True only when the response exists, limited is set, and PayLimitStage gives the stage a
     * non-empty description. An absent stage (-1) therefore passes only if PayLimitStage describes
     * -1.
     */
    public static boolean isLimitActive(GamePayLimitResponse data) {
        return data != null && data.limited && isKnownStage(data.stage);
    }

    private static boolean isKnownStage(int stage) {
        return !TextUtils.isEmpty(PayLimitStage.getDescriptionByCode(stage));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtils.getLayoutId("kk_gamesdk_pay_limit_dialog"));
        if (q == null) {
            return;
        }
        // The default subtitle is fetched without format arguments. Only the first branch fetches
        // it again, formatted with the stage description.
        String subTitle = getContext().getString(ResourcesUtils.getStringId("kk_gamesdk_limit_sub_title"));
        int currentStage = q.stage;
        if (currentStage == PayLimitStage.SMALLER_THAN_18.getCode() || currentStage == PayLimitStage.SMALLER_THAN_16.getCode()) {
            String stageDesc = PayLimitStage.getDescriptionByCode(currentStage);
            subTitle = getContext().getString(ResourcesUtils.getStringId("kk_gamesdk_limit_sub_title"), stageDesc);

            TextView singleLimitMoneyView = (TextView) findViewById(ResourcesUtils.getId("kk_gamesdk_single_limit_money"));
            singleLimitMoneyView.setText(MessageFormat.format("{0}元", MoneyUtil.formatAmount(q.singleLimit)));
            TextView monthLimitMoneyView = (TextView) findViewById(ResourcesUtils.getId("kk_gamesdk_month_limit_money"));
            monthLimitMoneyView.setText(MessageFormat.format("{0}元", MoneyUtil.formatAmount(q.monthLimit)));
            // The remaining allowance is the monthly cap minus the amount already recharged,
            // floored at 0, computed before formatting. A cap of 400 with 150 recharged gives 250.
            // A cap of 400 with 450 recharged gives 0 rather than -50.
            int left = Math.max(q.monthLimit - q.current, 0);
            TextView leftMoneyView = (TextView) findViewById(ResourcesUtils.getId("kk_gamesdk_single_limit_left_money"));
            leftMoneyView.setText(MessageFormat.format("（剩余额度{0}元）", MoneyUtil.formatAmount(left)));
        } else if (currentStage == PayLimitStage.SMALLER_THAN_8.getCode()) {
            // Under SMALLER_THAN_8 no amounts are shown, so the forbidden subtitle replaces the
            // default and both limit rows are hidden.
            subTitle = getContext().getString(ResourcesUtils.getStringId("kk_gamesdk_limit_sub_title_forbidden"));

            //不展示额度
            findViewById(ResourcesUtils.getId("kk_gamesdk_single_limit")).setVisibility(View.GONE);
            findViewById(ResourcesUtils.getId("kk_gamesdk_month_limit")).setVisibility(View.GONE);
        }

        ((TextView) findViewById(ResourcesUtils.getId("kk_gamesdk_pay_sub_title"))).setText(subTitle);
        // The dialog only informs. Closing is the sole action, and nothing is reported back to the
        // caller.
        findViewById(ResourcesUtils.getId("kk_gamesdk_pay_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
