/*
 * Base for the payment sheet activities. It shows the window as a full-width panel pinned to the
 * bottom of the screen. It reacts to prepay and order-query events from DidipayEventBus by driving
 * DidipayQueryManager and its registered query listener. Subscription happens in onCreate, before
 * the subclass builds its views, and is undone in onDestroy, which also stops any running poll.
 * Subclasses decide through isActivityActive whether an incoming event is handled at all.
 */
package com.didi.didipay.pay.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.ViewGroup;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.didipay.pay.DidipayQueryManager;
import com.didi.didipay.pay.eventbus.DidipayEventBus;
import com.didi.didipay.pay.net.response.DidipayBaseResponse;
import com.didi.didipay.pay.util.DidipayLog;

public abstract class DidipayBaseActivity extends FragmentActivity {

    public static final String EVENT_QUERY = "didipay_event_query";
    public static final String EVENT_PREPAY = "didipay_event_prepay";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar is requested only from API 23 up; older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarLightingCompat.setStatusBarBgLightning(this, true);
        }
        // Listeners are subscribed before initView, so a subclass's views are built with event
        // handling already in place. The listener fields are set at construction, so they are
        // non-null here.
        subscribeEvents();
        initView();

        // Set after initView has set the content: the window spans the full width, wraps its
        // content height and sits at the bottom, and outside touches do not close it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes with the same listener instances used in subscribeEvents and stops polling,
        // so no event reaches a destroyed activity.
        unsubscribeEvents();
        super.onDestroy();
    }

    /**
     * Called once from onCreate, between event subscription and the window layout; subclasses set
     * their content view here.
     */
    abstract void initView();

    void subscribeEvents() {
        DidipayEventBus.getPublisher().subscribe(EVENT_PREPAY, prepayListener);
        DidipayEventBus.getPublisher().subscribe(EVENT_QUERY, queryTimerListener);
    }

    void unsubscribeEvents() {
        DidipayEventBus.getPublisher().unsubscribe(EVENT_PREPAY, prepayListener);
        DidipayEventBus.getPublisher().unsubscribe(EVENT_QUERY, queryTimerListener);
        DidipayQueryManager.getInstance().stopQuery();
    }

    /**
     * Gate for both event handlers: when it returns false, prepay and query responses are dropped.
     */
    abstract boolean isActivityActive();

    /**
     * Kept as a field so that subscribe and unsubscribe receive the same instance.
     */
    private DidipayEventBus.OnEventListener<DidipayBaseResponse> prepayListener = //
            new DidipayEventBus.OnEventListener<DidipayBaseResponse>() {
                @Override
                public void onEvent(String eventName, DidipayBaseResponse event) {
                    onPrepayResponse(eventName, event);
                }
            };

    private DidipayEventBus.OnEventListener<DidipayBaseResponse> queryTimerListener = //
            new DidipayEventBus.OnEventListener<DidipayBaseResponse>() {
                @Override
                public void onEvent(String eventName, DidipayBaseResponse event) {
                    onQueryTimerResponse(eventName, event);
                }
            };

    /**
     * 响应预支付的查询结果
     */
    private void onPrepayResponse(String eventName, DidipayBaseResponse response) {
        // An inactive activity drops the response without starting or stopping any query.
        if (isActivityActive()) {
            // 发起预支付后需要进行支付结果查询
            DidipayQueryManager.DidipayQueryListener queryListener
                    = DidipayQueryManager.getInstance().getQueryListener();
            if (response.isSuccess()) {
                // A successful response with error_code 201 goes straight to onQuerySuccess
                // without polling; any other success starts query polling instead.
                if (response.error_code == 201) {
                    if (queryListener != null) {
                        queryListener.onQuerySuccess();
                    }
                } else {
                    DidipayQueryManager.getInstance().startQuery();
                }
            } else {
                // A failed prepay reports its code and message to the listener, if one is
                // registered, and no polling starts.
                if (queryListener != null) {
                    queryListener.onPrepayError(response.error_code, response.error_msg);
                }
            }
        }
    }

    /**
     * 轮询查询订单的状态的响应
     */
    private void onQueryTimerResponse(String eventName, DidipayBaseResponse response) {
        // Same gate as the prepay handler: responses that arrive while inactive are ignored.
        if (isActivityActive()) {
            DidipayLog.d("mQueryTimer response -> " + response.toString());
            // 轮询查询返回结果
            DidipayQueryManager.DidipayQueryListener queryListener
                    = DidipayQueryManager.getInstance().getQueryListener();
            if (response.isSuccess()) {
                // Polling is stopped before the listener is told, so the poll ends whether or not
                // a listener is registered.
                DidipayQueryManager.getInstance().stopQuery();
                if (queryListener != null) {
                    queryListener.onQuerySuccess();
                }
            } else {
                // A failure with error_code 511 leaves polling running and tells the listener
                // nothing; any other failure code stops polling and ends with onQueryEnd. Example:
                // 511 on three polls, then a success, gives exactly one onQuerySuccess call.
                if (response.error_code != 511) {
                    DidipayQueryManager.getInstance().stopQuery();
                    if (queryListener != null) {
                        queryListener.onQueryEnd();
                    }
                }
            }
        }
    }
}
