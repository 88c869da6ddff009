/*
 * Runs the cashier as an activity. onCreate parses the JSON extra into EntranceParam, builds a
 * PayParam from it, creates the view and presenter, links them both ways and starts the presenter
 * with the PayParam in a bundle. Lifecycle calls, activity results and back presses reach the
 * presenter only when one was created. A success finishes at once with code 1, while a reported
 * failure is kept in lastFailure so that a later close returns code 3 with that message instead of
 * 2.
 */
package com.didi.unifiedPay.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.didi.unifiedPay.component.IViewCallback;
import com.didi.unifiedPay.component.model.BackKeyType;
import com.didi.unifiedPay.component.model.PayParam;
import com.didi.unifiedPay.sdk.net.Util;

import global.didi.pay.presenter.GlobalNonTripUnifiedPaymetPresenter;

/**
 * The unified cashier's entrance for the intents com.didi.unifiedPay.entrance.soda[.app]: reads the
 * JSON extra "uni_pay_param" ({outTradeId, wxAppid}), runs the cashier and hands back the extras
 * "code" (1 paid, 2 closed unpaid, 3 closed after a failed payment) and "message".
 */
public class UnifiedPayEntranceActivity extends FragmentActivity implements IViewCallback {

    public static final String EXTRA_PARAM = "uni_pay_param";
    public static final int CODE_PAID = 1;
    public static final int CODE_CLOSED = 2;
    public static final int CODE_FAILED = 3;

    private UnifiedPayPresenter presenter;
    /**
     * Stays null until the presenter reports a failure; a null message is stored as "" so
     * closeView still treats it as a failure.
     */
    private String lastFailure;

    static class EntranceParam {
        String outTradeId;
        String wxAppid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object json = getIntent().getSerializableExtra(EXTRA_PARAM);
        // Any Serializable extra is accepted: its toString() is what gets parsed as JSON.
        EntranceParam entrance = json == null ? null : Util.objectFromJson(json.toString(), EntranceParam.class);
        // When the extra is absent, the parse yields null or outTradeId is missing, the activity
        // ends with code 3 and presenter stays null, which every later callback checks.
        if (entrance == null || entrance.outTradeId == null) {
            finishWithCode(CODE_FAILED, "missing " + EXTRA_PARAM);
            return;
        }
        PayParam payParam = new PayParam();
        payParam.outToken = entrance.outTradeId;
        payParam.wxAppId = entrance.wxAppid;
        UnifiedPayView view = new UnifiedPayView(this);
        setContentView(view);
        // outTradeId serves both as the presenter's order id and as PayParam.outToken.
        presenter = new UnifiedPayPresenter(this, getSupportFragmentManager(), entrance.outTradeId, this,
                new UnifiedPayPresenter.ResultListener() {
                    @Override
                    public void onPaid() {
                        finishWithCode(CODE_PAID, null);
                    }

                    @Override
                    public void onPayFailed(String msg) {
                        lastFailure = msg == null ? "" : msg;
                    }
                });
        // The view is linked to the presenter, and back, before onAdd starts the presenter.
        presenter.setView(view);
        view.setListener(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GlobalNonTripUnifiedPaymetPresenter.PAY_PARAM, payParam);
        presenter.onAdd(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onPageResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onPageStop();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onRemove();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // If there is no presenter or it does not consume the key, default back handling runs and
        // no result is set here.
        if (presenter == null || !presenter.onBackPressed(BackKeyType.BACK_KEY)) {
            super.onBackPressed();
        }
    }

    @Override
    public void closeView() {
        // Chooses the code at close time: a failure seen earlier gives 3 with its message,
        // otherwise 2 with a null message.
        if (lastFailure != null) {
            finishWithCode(CODE_FAILED, lastFailure);
        } else {
            finishWithCode(CODE_CLOSED, null);
        }
    }

    @Override
    public void callStartActivity(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void callStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public int requestCode(int requestCodeType) {
        // Request codes pass through unchanged, so onActivityResult receives the same value the
        // caller asked for.
        return requestCodeType;
    }

    /**
     * The result code is always RESULT_OK; the outcome travels in the "code" extra, and "message"
     * is null for codes 1 and 2.
     */
    private void finishWithCode(int code, String message) {
        Intent data = new Intent();
        data.putExtra("code", code);
        data.putExtra("message", message);
        setResult(RESULT_OK, data);
        finish();
    }
}
