/*
 * Lists the sign-up channels, lets the user start binding one and confirms the outcome by polling.
 * Each onResume either queries the sign status through SignStore, merges it into the shared
 * SignAgentController data and rebuilds the cards in showSignList, or, when waitingResult was set,
 * starts PollController with parameters from SignBankController. A poll success re-queries the
 * status, while a poll failure flips the card back to unbound and may offer a retry dialog.
 * pendingChannelId links a tap to the later poll, activity result and card update. A broadcast
 * receiver registered between onStart and onStop can also start polling.
 */
package com.didi.sdk.pay.sign;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.hotpatch.Hack;
import com.didi.sdk.login.view.DialogHelper;
import com.didi.sdk.pay.base.PayCommonParamsUtil;
import com.didi.sdk.pay.sign.controller.PollController;
import com.didi.sdk.pay.sign.controller.SignAgentController;
import com.didi.sdk.pay.sign.controller.SignBankController;
import com.didi.sdk.pay.sign.model.SignInfo;
import com.didi.sdk.pay.sign.model.SignResult;
import com.didi.sdk.pay.sign.model.SignStatus;
import com.didi.sdk.pay.sign.store.SignStore;
import com.didi.sdk.pay.sign.util.SignUtil;
import com.didi.sdk.payment.DidiCreditCardData;
import com.didi.sdk.payment.R;
import com.didi.sdk.payment.creditcard.view.CreditCardActivity;
import com.didi.sdk.payment.view.browser.BrowserUtil;
import com.didi.sdk.util.NetUtil;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;
import com.didi.sdk.util.WindowUtil;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class OldSignListActivity extends FragmentActivity {
  /**
   * Compared with the "host" extra of the external broadcast in SignBackReceiver; together with
   * SCHEME_DIDIPASNGER it decides whether the receiver starts polling.
   */
  public static final String HOST_QQ_SIGN_BACK = "qqpay_sign_back";
  public static final String LANGUAGE_PT = "pt-BR";
  public static final String SCHEME_DIDIPASNGER = "didipasnger";
  /**
   * Set as the result before finishing from both the title bar back button and the hardware back
   * key.
   */
  public static final int RESULT_CODE_WALLET = 102;
  private ProgressDialog loadingDialog;
  private LinearLayout retryLayout;
  private TextView retryText;
  private LinearLayout signContainer;
  /**
   * Channel id of the card last tapped to sign. startPolling, the poll failure handler and
   * onActivityResult all read it, so a card click sets it before calling bankController.sign.
   */
  private int pendingChannelId;
  private SignBankController bankController;
  private PollController pollController;
  private SignBackReceiver signBackReceiver;
  /**
   * True once a sign flow has left this screen, so the next onResume polls for the result instead
   * of re-querying the list. onResume clears it before polling, so any later resume queries again.
   */
  private boolean waitingResult = false;

  public OldSignListActivity() {
    if (Boolean.FALSE) {
      try {
        System.out.println(Hack.class);
      } catch (Throwable e) {}
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.one_payment_pay_type_agent);
    View rootView = findViewById(R.id.root);
    // The controller reports outcomes by channel id. setBindStatus can find the card from that id
    // because showSignList gives each card its channel id as its view id.
    bankController = new SignBankController(this, new SignBankController.RefreshUICallback() {

      @Override
      public void onBindSucess(int channelId) {
        setBindStatus(channelId, true);
      }

      @Override
      public void onBindFail(int channelId) {
        setBindStatus(channelId, false);
      }
    });
    // A sign started from inside the controller also marks a pending result, so coming back to
    // this screen starts polling.
    bankController.setSigningCallback(new SignBankController.SigningCallback() {

      @Override
      public void onSign() {
        waitingResult = true;
      }
    });
    initViews(rootView);
    initTitleBar(rootView);
    bindRetryListener();
    // Created here but registered only in onStart and unregistered in onStop, so broadcasts are
    // handled only while the screen is started.
    signBackReceiver = new SignBackReceiver();
  }

  @Override
  protected void onStart() {
    super.onStart();
    IntentFilter intentFilter = new IntentFilter("com.xiaojukeji.action.EXTERNAL_INTENT");
    registerReceiver(signBackReceiver, intentFilter);
  }

  @Override
  protected void onStop() {
    unregisterReceiver(signBackReceiver);
    super.onStop();
  }

  private void initTitleBar(View rootView) {
    CommonTitleBar titleBar = (CommonTitleBar) rootView.findViewById(R.id.title_bar);
    titleBar.setRightVisible(View.INVISIBLE);
    titleBar.setVisibility(View.VISIBLE);
    titleBar.setLeftImage(R.drawable.common_title_bar_btn_back_selector,
        new View.OnClickListener() {

          @Override
          public void onClick(View v) {
            setResult(RESULT_CODE_WALLET);
            finish();
          }
        });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed here, so it ends the screen with the same result code as the title
    // bar button.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(RESULT_CODE_WALLET);
      finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Fetches the sign status and rebuilds the card list. retryPoll is true only when a successful
   * poll calls this; it skips the loading dialog and instead shows pollMsg's hint and releases the
   * poller.
   */
  private void querySignStatus(final boolean retryPoll, final SignStatus pollMsg,
      boolean isReload) {
    if (!retryPoll) {
      DialogHelper.loadingDialog(this, getString(R.string.one_payment_driver_info_loading_txt),
          false, null);
    }
    SignStore signStore = new SignStore(OldSignListActivity.this);
    signStore.getSignStatus(new RpcService.Callback<SignStatus>() {
      @Override
      public void onSuccess(SignStatus result) {
        handleSignStatus(result);
      }

      public void handleSignStatus(SignStatus result) {
        DialogHelper.removeLoadingDialog();
        // Only a refresh triggered by a poll shows the poll hint, and the poller is destroyed here
        // because it has already delivered its result.
        if (retryPoll && pollMsg != null) {
          SignUtil.showOneButtonDialog(OldSignListActivity.this, pollMsg.hintMsg, false);
          if (pollController != null) {
            pollController.onDestroy();
          }
        }
        // errNo 101 leads to the login prompt instead of a refresh, so the existing cards and
        // retry layout stay as they were.
        if (result.errNo == 101) {
          SignUtil.promptLoginDialog(OldSignListActivity.this, result.errMsg);
        } else {
          // The shared agent data is created lazily before the status is merged into it;
          // showSignList reads signInfoArrayList from this same singleton.
          if (SignAgentController.getInstance().payAgentData == null) {
            SignAgentController.getInstance().initData();
          }
          SignAgentController.getInstance().updatePaytypeAgentData(result);
          retryLayout.setVisibility(View.GONE);
          showSignList();
        }
      }

      // On a failed request the retry layout appears, and its retry text runs the query again with
      // the loading dialog.
      @Override
      public void onFailure(IOException e) {
        DialogHelper.removeLoadingDialog();
        retryLayout.setVisibility(View.VISIBLE);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Example: the user taps an unbound card, so waitingResult becomes true; on return this branch
    // clears it and polls. The resume after that one, like the first resume after onCreate,
    // re-queries the list.
    if (waitingResult) {
      waitingResult = false;
      startPolling();
    } else {
      querySignStatus(false, null, false);
    }
  }

  /**
   * Does nothing when the bank controller has no polling parameters. A running poller is destroyed
   * before a new one starts, and the poll count and frequency come from the SignResult.
   */
  private void startPolling() {
    SignResult signResult = bankController.getPollingParam();
    if (signResult != null) {
      if (pollController != null) {
        pollController.onDestroy();
      }
      pollController = PollController.startPollingController(this, pendingChannelId,
          signResult.pollingTimes, signResult.pollingFrequency,
          1, new PollController.PollCallback() {
            @Override
            public void onSuccess(SignStatus result) {
              querySignStatus(true, result, false);
            }

            @Override
            public void onFail(SignStatus signStatus) {
              // The card returns to its unbound look before the failure is reported.
              setBindStatus(pendingChannelId, false);
              Map<String, Object> params = new HashMap<String, Object>();
              params.put("errMsg", signStatus.errMsg);
              // Each of the four listed channel ids sends its own OmegaSDK error event carrying
              // errMsg; any other id sends none.
              switch (pendingChannelId) {
                case 133:
                  OmegaSDK.trackEvent("tong_p_x_password_free_wechat_bind_error", "", params);
                  break;
                case 134:
                  OmegaSDK.trackEvent("tong_p_x_password_free_alipay_bind_error", "", params);
                  break;
                case 136:
                  OmegaSDK.trackEvent("tong_p_x_password_free_netbank_bind_error", "", params);
                  break;
                case 144:
                  OmegaSDK.trackEvent("tong_p_x_password_free_qq_bind_error", "", params);
                  break;
                default:
                  break;
              }
              // The retry dialog appears only when the status carries a title or a message. Its
              // button calls startPolling again, which reads fresh parameters from the bank
              // controller.
              if (!TextUtil.isEmpty(signStatus.dialogTitle) || !TextUtil.isEmpty(signStatus.dialogMsg)) {
                bankController.showRetryPollDialog(signStatus.dialogTitle
                    , signStatus.dialogMsg, new SignCommonListener() {
                      @Override
                      public void onClick() {
                        startPolling();
                      }
                    });
              }
            }
          });
    }
  }

  /**
   * Builds one card per SignInfo from the shared agent data into signContainer, replacing earlier
   * cards. A null or empty list shows an error toast and leaves the cards already shown in place.
   */
  private void showSignList() {
    final List<SignInfo> sigList = SignAgentController.getInstance().payAgentData.signInfoArrayList;
    if (sigList == null || sigList.size() == 0) {
      ToastHelper.showLongError(this,
          getString(R.string.one_payment_sign_data_error));
      return;
    }
    if (signContainer.getChildCount() > 0) {
      signContainer.removeAllViews();
    }
    int index = 0;
    for (final SignInfo info : sigList) {
      // Channel 144 is skipped unless the Apollo toggle qq_free_withhold_v5 exists and allows it.
      // Skipped entries do not advance index.
      if (info.channelId == 144
          && (Apollo.getToggle("qq_free_withhold_v5") == null || !Apollo.getToggle(
          "qq_free_withhold_v5").allow())) {
        continue;
      }
      index++;
      RelativeLayout signCardLayout = (RelativeLayout) LayoutInflater.from(this).
          inflate(R.layout.one_payment_v_sign_card, null);
      // Each card is 140dp tall with a 10dp top margin. A 20dp bottom margin is added when index
      // reaches the list size, for example on the fourth shown card of a four-entry list.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT, (int) WindowUtil.dip2px(this, 140));
      params.topMargin = (int) WindowUtil.dip2px(this, 10);
      if (sigList.size() > 0 && index == sigList.size()) {
        params.bottomMargin = (int) WindowUtil.dip2px(this, 20);
      }
      signCardLayout.setLayoutParams(params);
      RelativeLayout rlRoot = (RelativeLayout) signCardLayout.findViewById(R.id.root);
      // The channel id becomes the card's view id, which is how setBindStatus finds the card
      // later.
      signCardLayout.setId(info.channelId);
      ImageView ivIcon = (ImageView) signCardLayout.findViewById(R.id.iv_icon);
      TextView tvTitle = (TextView) signCardLayout.findViewById(R.id.tv_title);
      TextView tvDefault = (TextView) signCardLayout.findViewById(R.id.tv_default);
      TextView tvActivity = (TextView) signCardLayout.findViewById(R.id.tv_activity_msg);
      tvActivity.setText(info.activityMsg);
      // defaultFlag 1 shows the default label. Any other value makes it INVISIBLE rather than
      // GONE, so the label still takes up its space.
      if (info.defaultFlag == 1) {
        tvDefault.setVisibility(View.VISIBLE);
      } else {
        tvDefault.setVisibility(View.INVISIBLE);
      }
      // Each handled channel id picks its icon, title, background and click handler. An id with no
      // branch still gets a card, but with none of these and no click action.
      if (info.channelId == 134) {
        ivIcon.setImageResource(R.drawable.one_payment_sign_ic_alipay);
        tvTitle.setText(R.string.one_payment_sign_alipay_title);
        rlRoot.setBackgroundResource(R.drawable.one_payment_sign_bg_alipay_corners);
        rlRoot.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            // For channels 134 and 133 only status 1 counts as opened, so any other status,
            // including 4, starts signing. For 136, 144 and 152 only status 0 starts signing.
            if (info.signStatus == 1) { // 已经开通
              SignUtil.showAlipayActivity(OldSignListActivity.this, info.activityMsg);
            } else { // 未开通
              // With no network only a toast is shown. Otherwise the pending channel and flag are
              // set before sign, so the resume after the sign flow polls for this channel.
              if (!NetUtil.isAvailable(OldSignListActivity.this)) {
                ToastHelper.showShortInfo(OldSignListActivity.this,
                    getString(R.string.one_payment_sign_network_error));
              } else {
                pendingChannelId = info.channelId;
                waitingResult = true;
                bankController.sign(info.channelId);
              }
            }
          }
        });
      } else if (info.channelId == 133) {
        ivIcon.setImageResource(R.drawable.one_payment_sign_ic_wechat);
        tvTitle.setText(R.string.one_payment_sign_wechat_title);
        rlRoot.setBackgroundResource(R.drawable.one_payment_sign_bg_wechat_corners);
        rlRoot.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            if (info.signStatus == 1) { // 已经开通
              SignUtil.showWeChatActivity(OldSignListActivity.this, info.activityMsg);
            } else { // 未开通
              if (!NetUtil.isAvailable(OldSignListActivity.this)) {
                ToastHelper.showShortInfo(OldSignListActivity.this,
                    getString(R.string.one_payment_sign_network_error));
              } else {
                pendingChannelId = info.channelId;
                waitingResult = true;
                bankController.sign(info.channelId);
              }
            }
          }
        });
      } else if (info.channelId == 136) {
        ivIcon.setImageResource(R.drawable.one_payment_sign_ic_bank);
        tvTitle.setText(R.string.one_payment_sign_bank_title);
        rlRoot.setBackgroundResource(R.drawable.one_payment_sign_bg_bank_corners);
        rlRoot.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            if (info.signStatus == 0) { // 未开通
              if (!NetUtil.isAvailable(OldSignListActivity.this)) {
                ToastHelper.showShortInfo(OldSignListActivity.this,
                    getString(R.string.one_payment_sign_network_error));
              } else {
                waitingResult = true;
                pendingChannelId = info.channelId;
                bankController.sign(info.channelId);
              }
            } else {
              SignUtil.showBankCardActivity(OldSignListActivity.this, info.activityMsg);
            }
          }
        });
      } else if (info.channelId == 144) {
        ivIcon.setImageResource(R.drawable.one_payment_sign_ic_qq);
        tvTitle.setText(R.string.one_payment_sign_qq_title);
        rlRoot.setBackgroundResource(R.drawable.one_payment_sign_bg_qq_corners);
        rlRoot.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            if (info.signStatus == 0) { // 未开通
              if (!NetUtil.isAvailable(OldSignListActivity.this)) {
                ToastHelper.showShortInfo(OldSignListActivity.this,
                    getString(R.string.one_payment_sign_network_error));
              } else {
                waitingResult = true;
                pendingChannelId = info.channelId;
                bankController.sign(info.channelId);
              }
            } else {
              SignUtil.showQQDetailActivity(OldSignListActivity.this, info.activityMsg);
            }
          }
        });
      } else if (info.channelId == 152) {
        ivIcon.setImageResource(R.drawable.one_payment_sign_ic_paypal);
        tvTitle.setText(R.string.one_payment_sign_paypal_title);
        rlRoot.setBackgroundResource(R.drawable.one_payment_sign_bg_paypal_corners);
        rlRoot.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            if (info.signStatus == 0) { // 未开通
              if (!NetUtil.isAvailable(OldSignListActivity.this)) {
                ToastHelper.showShortInfo(OldSignListActivity.this,
                    getString(R.string.one_payment_sign_network_error));
              } else {
                waitingResult = true;
                pendingChannelId = info.channelId;
                bankController.sign(info.channelId);
              }
            } else {
              SignUtil.showPaypalDetailActivity(OldSignListActivity.this, info.activityMsg);
            }
          }
        });
      } else if (info.channelId == 150) {
        ivIcon.setImageResource(R.drawable.one_payment_sign_ic_credit_card);
        tvTitle.setText(R.string.one_payment_sign_credit_card_title);
        rlRoot.setBackgroundResource(R.drawable.one_payment_sign_bg_credit_card_corners);
        rlRoot.setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View view) {
            if (info.signStatus == 0) { // 未开通
              // This channel does not go through bankController. Status 0 opens CreditCardActivity
              // with a param holding the common token, device id, suuid and bind type 5.
              // waitingResult stays false, so returning just re-queries the list.
              DidiCreditCardData.Param param = new DidiCreditCardData.Param();

              param.token = PayCommonParamsUtil.getInstance().getToken(OldSignListActivity.this);
              param.bindType = 5;
              param.deviceId = PayCommonParamsUtil.getInstance().getDeviceId(OldSignListActivity.this);
              param.suuid = PayCommonParamsUtil.getInstance().getSUUID(OldSignListActivity.this);

              Intent intentCredit = new Intent(OldSignListActivity.this, CreditCardActivity.class);
              intentCredit.putExtra("credit_card_param", param);
              startActivity(intentCredit);
            } else { // 已开通
              SignUtil.showCreditCardDetailActivity(OldSignListActivity.this, info.activityMsg, info);
            }
          }
        });
      }

      // Status 1 shows the opened label, and 4 hides both the label and the plus sign. Any other
      // value shows the plus sign and hides the arrow.
      if (info.signStatus == 1) { // 开通了
        signCardLayout.findViewById(R.id.tv_opened).setVisibility(View.VISIBLE);
        signCardLayout.findViewById(R.id.iv_plus).setVisibility(View.INVISIBLE);
      } else if (info.signStatus == 4) { // 不显示任何东西
        signCardLayout.findViewById(R.id.iv_plus).setVisibility(View.INVISIBLE);
        signCardLayout.findViewById(R.id.tv_opened).setVisibility(View.INVISIBLE);
      } else { // 未开通
        signCardLayout.findViewById(R.id.tv_opened).setVisibility(View.INVISIBLE);
        signCardLayout.findViewById(R.id.iv_plus).setVisibility(View.VISIBLE);
        signCardLayout.findViewById(R.id.iv_arrow).setVisibility(View.INVISIBLE);
      }
      signContainer.addView(signCardLayout);
    }
  }

  /**
   * Hiding the retry layout before querying means a second failure shows it again.
   */
  private void bindRetryListener() {
    retryText.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        retryLayout.setVisibility(View.GONE);
        querySignStatus(false, null, true);
      }
    });
  }

  /**
   * Looks up the retry views under rootView and the card container on the activity. The info row
   * opens a rules web page.
   */
  private void initViews(View rootView) {
    loadingDialog = new ProgressDialog(OldSignListActivity.this);
    loadingDialog.setMessage(getResources().getString(R.string.one_payment_driver_info_loading_txt));
    loadingDialog.setCancelable(false);
    loadingDialog.setOnCancelListener(null);

    retryLayout = (LinearLayout) rootView.findViewById(R.id.layout_retry);
    retryText = (TextView) rootView.findViewById(R.id.tv_agent_retry);
    signContainer = (LinearLayout) findViewById(R.id.container);
    findViewById(R.id.rl_info).setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        BrowserUtil.startSingIntroWebActivity(OldSignListActivity.this,
            "https://pay.example/h5views/coupon_rules.html?type=payment&showclosebar=true", 1);
      }
    });
  }

  /**
   * Toggles the opened label and the plus sign on the card whose view id equals channelId, so that
   * card must already have been added by showSignList.
   */
  protected void setBindStatus(int channelId, boolean status) {
    RelativeLayout cardLayout = (RelativeLayout) findViewById(channelId);
    if (status) {
      cardLayout.findViewById(R.id.tv_opened).setVisibility(View.VISIBLE);
      cardLayout.findViewById(R.id.iv_plus).setVisibility(View.INVISIBLE);
    } else {
      cardLayout.findViewById(R.id.tv_opened).setVisibility(View.INVISIBLE);
      cardLayout.findViewById(R.id.iv_plus).setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A RESULT_FIRST_USER return for request 136 clears the pending result, so the next resume
    // re-queries instead of polling. It also shows the sign-failed dialog for the pending channel.
    if (requestCode == 136 && resultCode == Activity.RESULT_FIRST_USER) {
      waitingResult = false;
      bankController.showSignFaildDialog("", getString(R.string.one_payment_whether_open_nopassword_pay),
          pendingChannelId, true);
    } else if (requestCode == 152) {
      // For request 152 only RESULT_OK is handled, and a non-zero errno extra shows the failed
      // dialog. Other result codes leave waitingResult set, so the next resume polls.
      if (resultCode == Activity.RESULT_OK) {
        waitingResult = false;
        if (data != null && data.getExtras().getInt("errno") != 0) {
          bankController.showSignFaildDialog("", getString(R.string.one_payment_whether_open_nopassword_pay),
              pendingChannelId, true);
        }
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Releases the poller, if one was started, before the activity is torn down.
    if (pollController != null) {
      pollController.onDestroy();
    }
    super.onDestroy();
  }


  /**
   * Listens for the external-intent broadcast and starts polling only when its scheme and host
   * extras match SCHEME_DIDIPASNGER and HOST_QQ_SIGN_BACK; other broadcasts are ignored.
   */
  class SignBackReceiver extends BroadcastReceiver {
    SignBackReceiver() {
      if (Boolean.FALSE) {
        try {
          System.out.println(Hack.class);
        } catch (Throwable e) {}
      }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      String scheme = intent.getStringExtra("scheme");
      String host = intent.getStringExtra("host");
      // Calling equals on the constants means a missing extra simply fails the match.
      if (SCHEME_DIDIPASNGER.equals(scheme)
          && HOST_QQ_SIGN_BACK.equals(host)) {
        Intent data = intent.getParcelableExtra("intent");
        startPolling();
      }
    }
  }
}
