/*
 * Uses a SignBankController to start a bind of a given type and a PollController to poll for its
 * outcome. sign must run before startPoll. It stores signType, which startPoll hands to the poller
 * and uses to choose the failure tracking event. SignBankController then supplies the polling
 * parameters. A failed poll can restart itself through a retry dialog, and stopPoll ends the
 * current poller.
 */
package com.didi.sdk.payment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.didi.sdk.pay.sign.SignCommonListener;
import com.didi.sdk.pay.sign.controller.PollController;
import com.didi.sdk.pay.sign.controller.SignBankController;
import com.didi.sdk.pay.sign.model.SignResult;
import com.didi.sdk.pay.sign.model.SignStatus;
import com.didi.sdk.payment.util.NetConstant;
import com.didi.sdk.util.TextUtil;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.HashMap;
import java.util.Map;

/**
 * 滴滴开启和轮询
 */
public class DidiSignController {

	/**
	 * 轮询回调
	 */
	public interface DidiPollCallback {
		void onSuccess();

		void onFailure();
	}

	private SignBankController signBankController;

	private PollController pollController;
	
	private FragmentActivity activity;

	/**
	 * 绑定类型
	 */
    private int signType;
    
    public DidiSignController(FragmentActivity activity) {
        NetConstant.initUrl();
        this.activity = activity;

        signBankController = new SignBankController(activity, new SignBankController.RefreshUICallback() {

            @Override
            public void onBindSucess(final int type) {
            }

            @Override
            public void onBindFail(int type) {
            }
        });

        signBankController.setSigningCallback(new SignBankController.SigningCallback(){
            @Override
            public void onSign() {
            }
        });
    }

    public void sign(int type) {
        this.signType = type;
        signBankController.sign(type);
    }

    public void sign(int type, int subType) {
        this.signType = type;
        signBankController.sign(type,subType);
    }

    public void startPoll(final DidiPollCallback callback){
        // A null polling param ends the call quietly: no poller starts and neither callback method
        // runs.
        SignResult signResult = signBankController.getPollingParam();
        if(signResult != null){
            // The poll count and frequency come from the sign result; the new controller is kept
            // in pollController so stopPoll can end it.
            pollController = PollController.startPollingController(activity, signType, signResult.pollingTimes, signResult.pollingFrequency, 1, new PollController.PollCallback() {
                @Override
                public void onSuccess(SignStatus signStatus) {
                    if (null != callback) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail(SignStatus signStatus) {
                    // The caller is told first, before tracking and the retry dialog run.
                    if(null != callback){
                        callback.onFailure();
                    }
                    Map<String, Object> omegaMap = new HashMap<String, Object>();
                    omegaMap.put("errMsg", signStatus.errMsg);
                    // Only sign types 133, 134, 136 and 144 send a bind-error event, each under
                    // its own name and with the status errMsg; any other type sends nothing.
                    switch (signType){
                        case 133:
                            OmegaSDK.trackEvent("tong_p_x_password_free_wechat_bind_error","",omegaMap);
                            break;
                        case 134:
                            OmegaSDK.trackEvent("tong_p_x_password_free_alipay_bind_error","",omegaMap);
                            break;
                        case 136:
                            OmegaSDK.trackEvent("tong_p_x_password_free_netbank_bind_error","",omegaMap);
                            break;
                        case 144:
                            OmegaSDK.trackEvent("tong_p_x_password_free_qq_bind_error","",omegaMap);
                            break;
                        default:
                            break;
                    }
                    // The retry dialog appears when the title or the message is non-empty; when
                    // both are empty, the failure ends here.
                    if (!TextUtil.isEmpty(signStatus.dialogTitle) || !TextUtil.isEmpty(signStatus.dialogMsg)) {
                        signBankController.showRetryPollDialog(signStatus.dialogTitle, signStatus.dialogMsg,new SignCommonListener() {
                            @Override
                            public void onClick() {
                                // A retry calls startPoll again with the same callback, reads the
                                // polling param again and creates a new poller.
                                startPoll(callback);
                            }
                        });
                    }
                }
            });
        }
    }

    public void stopPoll(){
        if(pollController != null){
            // Resets the count before destroying the poller. The field is then cleared, so further
            // calls do nothing more.
            pollController.clearTimes();
			pollController.onDestroy();
        }
        pollController = null;
    }

    public void setFragment(Fragment fragment){
        if(signBankController !=null){
            signBankController.setFragment(fragment);
        }
    }

}
