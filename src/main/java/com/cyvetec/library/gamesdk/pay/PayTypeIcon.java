package com.cyvetec.library.gamesdk.pay;

/**
 * Lists nine payment methods, each with an int pay type, an icon resource name, a display label
 * and a payment text.
 */
public enum PayTypeIcon {

    KKB_PAY(-1, "kk_paysdk_pay_kkb_icon", "KK币支付", "KKB支付"),
    ALI_PAY(1, "kk_paysdk_pay_zhifubao_icon", "支付宝支付", "支付宝支付"),
    WEIXIN_PAY(2, "kk_paysdk_pay_weixin_icon", "微信支付", "微信支付"),
    QQ_PAY(3, "kk_paysdk_pay_qq_icon", "QQ钱包支付", "QQ钱包支付"),
    /**
     * Shares ALI_PAY's icon name and display label; only the pay type 9 and the fourth text set it
     * apart among its arguments.
     */
    ALI_PAY_H5(9, "kk_paysdk_pay_zhifubao_icon", "支付宝支付", "支付宝H5支付"),
    WEIXIN_PUBLIC_PAY(10, "kk_paysdk_pay_weixin_icon", "微信公众号支付", "微信公众号支付"),
    WEIXIN_PAY_H5(11, "kk_paysdk_pay_weixin_icon", "微信支付", "微信H5支付"),
    QQ_PAY_PUBLIC_PAY(12, "kk_paysdk_pay_qq_icon", "QQ公众号支付", "QQ公众号支付"),
    QQ_Mobile_PAY_H5(14, "kk_paysdk_pay_qq_icon", "QQ钱包支付", "QQ钱包H5支付");

    PayTypeIcon(int payType, String iconName, String description, String payText) {

    }


}
