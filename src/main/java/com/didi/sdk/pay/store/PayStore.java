/*
 * Keeps two payment identifiers in memory and, through the base store, on disk, plus a flag for
 * whether the sign-list prompt has been shown. Setters that take a Context write both the field
 * and the store, while the others change only the field. The id getters read only the fields, so a
 * value saved in an earlier process is not returned until a setter runs again.
 */
package com.didi.sdk.pay.store;

import android.content.Context;

import com.didi.sdk.pay.util.PaymentSharedPreferencesUtil;
import com.didi.sdk.store.BaseStore;
import com.didi.payment.thirdpay.util.SingletonHolder;

@Deprecated
public class PayStore extends BaseStore{

    private PayStore() {
        super("framework-PayStore");
    }


    /**
     * Callers get the single instance through SingletonHolder, because the constructor is private.
     */
    public static PayStore getInstance() {
        return SingletonHolder.getInstance(PayStore.class);
    }

    public static  final String KEY_WX_PAY_OPEN_ID = "WX_PAY_OPEN_ID";
    public static final String KEY_QQ_PAY_OPEN_ID = "QQ_PAY_OPEN_ID";
    private static final String KEY_SIGN_LIST_PROMPT_STATE = "KEY_SIGN_LIST_PROMPT_STATE";
    private String wxPayOpenId = "";
    private String qqPayCode = "";


    /**
     * Empties both ids in memory and clears their two keys. The prompt flag is left alone, since
     * it is kept through PaymentSharedPreferencesUtil and not in this store.
     */
    @Override
    public void reset() {
        wxPayOpenId = "";
        qqPayCode = "";
        clearAll(KEY_WX_PAY_OPEN_ID);
        clearAll(KEY_QQ_PAY_OPEN_ID);
    }

    /**
     *  绑定微信支付openId
     */
    public void setWxPayOpenId(String payOpenId) {
        this.wxPayOpenId = payOpenId;
    }

    public void setWxPayOpenId(Context context, String payOpenId) {
        this.wxPayOpenId = payOpenId;
        putAndSave(context, KEY_WX_PAY_OPEN_ID, payOpenId);
    }

    public String getWxPayOpenId(){
        return wxPayOpenId;
    }

    /**
     *  绑定qq支付openId
     */

    public void setQQPayCode(String payCode) {
        this.qqPayCode = payCode;
    }

    public void setQQPayCode(Context context, String payCode) {
        this.qqPayCode = payCode;
        putAndSave(context, KEY_QQ_PAY_OPEN_ID, payCode);
    }

    public String getQQPayCode(){
        return qqPayCode;
    }

    /**
     * 是否已经展示过 代扣列表中的设置提醒
     * */
    private boolean payListProMsgShown = false;//非持久化数据

    /**
     * A true in-memory flag answers at once. Otherwise the saved value is read with a default of
     * false, so once setPayListProMsgShown has saved true, the answer holds after a restart.
     */
    public boolean isPayListProMsgShown(Context context){
        if(payListProMsgShown){
            return true;
        }
        return PaymentSharedPreferencesUtil.getBoolean(context,KEY_SIGN_LIST_PROMPT_STATE,false);
    }

    /**
     * Writes memory and preferences together, so both agree after this call.
     */
    public void setPayListProMsgShown(Context context , boolean isShown){
        this.payListProMsgShown = isShown;
        PaymentSharedPreferencesUtil.putBoolean(context, KEY_SIGN_LIST_PROMPT_STATE, isShown);
    }
}
