/*
 * Base for screen presenters, each holding its view, a route callback and a parent group. Context
 * lookups and activity launches go through the parent and quietly return null or do nothing when
 * no parent is set, so subclasses that build their view from getContext need setParent first.
 * Navigation requests are forwarded to the route callback through onMainBack and onNewPresenter.
 * gotoH5Activity opens the in-app web page with a URL that buildH5Url tags with utm parameters
 * from the current pay params.
 */
package com.didi.didipay.pay.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.DidipayTask;
import com.didi.didipay.pay.activity.DidipayWebActivity;
import com.didi.didipay.pay.model.pay.DDPSDKPayParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.presenter.impl.PresenterGroup;
import com.didi.didipay.pay.view.IPayBaseView;
import com.didi.hotpatch.Hack;

public abstract class IPresenter<V extends IPayBaseView> {
    protected V mView;
    protected IRouteCallBack mRouteCallBack;
    private IPresenterGroup parent;

    public IPresenter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setRouteCallBack(IRouteCallBack mRouteCallBack) {
        this.mRouteCallBack = mRouteCallBack;
    }

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Does nothing by default; subclasses override it to take new data for their view.
     */
    public void update(Object data) {

    }

    public void setParent(PresenterGroup parentGroup) {
        parent = parentGroup;
    }

    public void setView(V view) {
        mView = view;
    }

    public V getView() {
        return mView;
    }

    public Context getContext() {
        if (parent != null) {
            return parent.getContext();
        }
        return null;
    }

    /**
     * Dropped silently when no route callback is set; the finish flag is passed through unchanged
     * for the callback to act on.
     */
    protected void onMainBack(IPresenter presenter, int tag, int resultCode,
                              Intent intent, boolean finish) {
        if (mRouteCallBack != null) {
            mRouteCallBack.onMainBack(presenter, tag, resultCode, intent, finish);
        }
    }

    protected void onNewPresenter(IPresenter presenter, int tag, Object data) {
        if (mRouteCallBack != null) {
            mRouteCallBack.onNewPresenter(presenter, tag, data);
        }
    }

    /**
     * Launches from the parent's context, so the result comes back through that activity; without
     * a parent or a context the call is skipped.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (parent != null && parent.getContext() != null) {
            parent.getContext().startActivityForResult(intent, requestCode);
        }
    }

    protected void gotoH5Activity(Activity activity, String url, int requestCode) {
        // Clears the SDK-wide callback before the web page opens.
        DidipayPageSDK.setCallBack(null);
        DidipayWebParams payParams = new DidipayWebParams();
        payParams.url = buildH5Url(url);
        Intent h5Intent = new Intent();
        h5Intent.putExtra("didipay_extra_key_model", payParams);
        h5Intent.setClass(activity, DidipayWebActivity.class);
        activity.startActivityForResult(h5Intent, requestCode);
    }

    /**
     * An empty URL or missing pay params returns the URL unchanged. Otherwise a URL ending in '?',
     * like the coupon rules link, gets no separator and utmSource follows directly, while x?a=1
     * gets '&' and becomes x?a=1&utmSource=...&utmMedium=...&utmCampaign=...
     */
    private String buildH5Url(String url) {
        if (!TextUtils.isEmpty(url) && DidipayTask.getInstance().getPayParams() != null) {
            DDPSDKPayParams diDiPayParams = DidipayTask.getInstance().getPayParams();
            StringBuilder urlBuider = new StringBuilder(url);

            if (!url.contains("?")) {
                urlBuider.append("?");
            }
            if (!url.endsWith("?")) {
                urlBuider.append("&");
            }

            urlBuider.append("utmSource=").append(diDiPayParams.sourceApp).append("&utmMedium=")
                    .append(diDiPayParams.sourceScene).append("&utmCampaign=")
                    .append(diDiPayParams.sourceChannel);

            url = urlBuider.toString();
        }
        return url;
    }
}
