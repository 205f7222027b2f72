/*
 * Backs a list of payment types in which one row at a time is marked selected. updateItems
 * replaces the rows, selects the first one and reports it to the listener. getView reuses or
 * inflates a row view, and bindView fills it from the pay channel that PayChannelFactory creates
 * for the row's type code. Tapping a row moves the selection flag to that row, redraws the list
 * and passes the row and its channel to the selection listener, which has to be set before
 * updateItems runs.
 */
package com.cyvetec.library.gamesdk.pay.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.gamesdk.pay.channel.AbsPayChannel;
import com.cyvetec.library.gamesdk.pay.channel.PayChannelFactory;
import com.cyvetec.library.gamesdk.pay.model.PayType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付类型的列表adapter
 */
public final class PayTypeChooseAdapter extends BaseAdapter {

    /**
     * Rows held by the adapter; updateItems copies the caller's rows into this list instead of
     * keeping the caller's list.
     */
    private final List<PayType> items;
    /**
     * Balance shown on the row whose type code is -1; bindView passes it to the format string both
     * as stored and divided by 100.
     */
    private int kkbBalance;

    @SuppressWarnings("FieldCanBeLocal")
    private PayType selectedType;

    /**
     * Receives the chosen type and its channel; updateItems reads this field directly, and the
     * click handler reads it through getItemSelectedListener.
     */
    public Function2<? super PayType, ? super AbsPayChannel, Unit> itemSelectedListener;

    private final Activity activity;

    /**
     * 构造方法
     *
     * @param activity 所在的Activity
     */
    public PayTypeChooseAdapter(Activity activity) {
        this.activity = activity;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PayType getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the ID, so an ID refers to a different row after updateItems
        // reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when there is no recycled one to reuse; in both cases bindView
        // then refills it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                ResourcesUtils.getLayoutId("kk_pay_item_layout"), parent, false);
        }

        PayType item = getItem(position);
        bindView(item, convertView);
        return convertView;
    }

    /**
     * 绑定数据和view
     *
     * @param payType  支付类型数据
     * @param itemView 对应的view
     */
    private void bindView(final PayType payType, View itemView) {
        // A channel is requested from the factory on every bind; when it is null the method
        // returns before filling the views or setting a click handler.
        AbsPayChannel channel = PayChannelFactory.instance.createChannel(activity, payType.getPayType());
        if (channel == null) {
            return;
        }
        ImageView iconView = itemView.findViewById(ResourcesUtils.getId("pay_type_icon"));
        iconView.setImageDrawable(channel.getIcon());
        TextView nameView = itemView.findViewById(ResourcesUtils.getId("pay_type_name"));
        nameView.setText(channel.getName());

        Button radioBtn = itemView.findViewById(ResourcesUtils.getId("pay_type_radio_btn"));
        // The radio state mirrors the row's isSelected flag, so changing the selection takes both
        // the flags and a redraw.
        radioBtn.setSelected(payType.isSelected());

        // Type code -1 is the only one that fills the balance line; for example, a balance of 1250
        // is passed as 1250 and 12.5.
        if (payType.getPayType() == -1) {
            TextView kkbBalanceText = itemView.findViewById(ResourcesUtils.getId("pay_kkb_balance"));
            kkbBalanceText.setText(kkbBalanceText.getContext().getString(
                ResourcesUtils.getStringId("kk_gamesdk_kkb_balance"), kkbBalance, kkbBalance / 100f));
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every row before setting the tapped one leaves exactly one row flagged.
                for (PayType item : items) {
                    item.setSelected(false);
                }
                payType.setSelected(true);
                selectedType = payType;
                // The redraw comes before the listener call, so the radio buttons already show the
                // new choice when the listener runs.
                notifyDataSetChanged();
                getItemSelectedListener().invoke(payType, channel);
            }
        });
    }

    /**
     * 获取选中支付类型的监听
     *
     * @return 监听
     */
    @SuppressWarnings("unchecked")
    public Function2<PayType, AbsPayChannel, Unit> getItemSelectedListener() {
        // Narrows the wildcard-typed field to exact type arguments so invoke can take a PayType
        // and an AbsPayChannel.
        return (Function2<PayType, AbsPayChannel, Unit>) itemSelectedListener;
    }

    /**
     * 更新数据
     *
     * @param items       新的数据
     * @param kkbBalance  KKB余额
     */
    public void updateItems(List<? extends PayType> items, int kkbBalance) {
        this.items.clear();
        this.items.addAll(items);
        this.kkbBalance = kkbBalance;
        // The new list must hold at least one row, because the first row is selected by default.
        this.items.get(0).setSelected(true);
        selectedType = this.items.get(0);
        notifyDataSetChanged();
        AbsPayChannel channel = PayChannelFactory.instance.createChannel(activity, selectedType.getPayType());
        if (channel != null) {
            // Reports the default selection immediately, so the listener must already be set;
            // nothing is reported when the first type has no channel.
            itemSelectedListener.invoke(selectedType, channel);
        }
    }

    /**
     * 设置选中支付类型的监听
     *
     * @param itemSelectedListener 监听
     */
    public void setItemSelectedListener(Function2<? super PayType, ? super AbsPayChannel, Unit> itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
    }

}
