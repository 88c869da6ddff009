package com.didi.didipay.pay.model.pay;

/**
 * 页面跳转方式
 */
public enum PageType {
    /**
     * getType numbers start at -1, so they run one below ordinal(). For example, BINDCARD has type
     * 0 and ordinal 1.
     */
    UNKNOW(-1),
    BINDCARD(0),      //绑卡页 - native 入参为：无
    SIGNCARD(1),      //协议号维护    入参 DDPSDKSignCardPageParams
    VERIFYPWDH5(2),      //验证手机号（通过手机号和验证码）暂时支持H5
    VERIFYPWDNATIVE(3),      //验证支付密码（支持H5和Native入参）- 进入是H5实现；其他模块进入时，属于native发起 方式，入参为DDPSDKVerifyPwdPageParams
    MANAGECARD(4),      //管理我的银行卡 - 页面内H5，调起native发起网络请求，native调起h5时携带临时ticket，不可复用
    QRCODEPAY(5),      //二维码付款页面
    PAYORDERSETTING(6),      //支付下单面板(包含支付方式选择) - 个人钱包提单使用
    WALLETBALANCE(7);  //个人钱包余额 - 页面内H5

    private PageType(int type){
        mType = type;
    }

    private int mType;

    public int getType() {
        return mType;
    }
}
