/*
 * Hosts a payment web page in a DidipayWebView and exposes native functions to its JavaScript
 * through a DidipayBridgeModule. onCreate reads DidipayWebParams from the intent, then sets up the
 * status-bar offset and title bar, registers the bridge functions, loads the URL and resolves the
 * ticket, in that order. Bridge functions report outcomes to the SDK callback taken from
 * DidipayPageSDK, or, when there is none, through setResult with the KEY_RESULT codes before
 * finishing. Pages and checks started for the web page answer its JavaScript through sendCallback.
 * The inner functions share the activity's ticket, params, callBack and willTaken fields.
 */
package com.didi.didipay.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.commoninterfacelib.statuslightning.StatusBarLightingCompat;
import com.didi.didipay.pay.DidipayPageSDK;
import com.didi.didipay.pay.IBusinessDataParam;
import com.didi.didipay.pay.R;
import com.didi.didipay.pay.hybird.DidipayWebIntent;
import com.didi.didipay.pay.hybird.DidipayWebView;
import com.didi.didipay.pay.hybird.config.DidipayBridgeModule;
import com.didi.didipay.pay.hybird.config.DidipayCallbackFunction;
import com.didi.didipay.pay.hybird.config.DidipayJSBridgeAdapter;
import com.didi.didipay.pay.model.WebViewModel;
import com.didi.didipay.pay.model.pay.DDPSDKCode;
import com.didi.didipay.pay.model.pay.DDPSDKVerifyPwdPageParams;
import com.didi.didipay.pay.model.pay.DidipayWebParams;
import com.didi.didipay.pay.model.pay.PageType;
import com.didi.didipay.pay.net.DidipayHttpManager;
import com.didi.didipay.pay.net.DidipayVerifyHttpManager;
import com.didi.didipay.pay.util.DidipayLog;
import com.didi.didipay.pay.util.DidipayTransUtil;
import com.didi.didipay.pay.util.DidipayUtils;
import com.didi.didipay.pay.util.SystemUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeCancel;
import static com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeFail;
import static com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeSuccess;
import static com.didi.didipay.pay.model.pay.DDPSDKCode.DDPSDKCodeUnknow;

public class DidipayWebActivity extends Activity {
    /**
     * Intent extra key under which onCreate expects a serializable DidipayWebParams; without it
     * onCreate stops after setting the layout.
     */
    public static final String EXTRA_KEY_MODEL = "didipay_extra_key_model";
    /**
     * Request code for the third-party page started with startActivityForResult; onActivityResult
     * never compares it, so any returned result is routed to the openThirdpartH5Page callback.
     */
    private static final int WEB_REQUEST_CODE = 10000;
    /**
     * The value the opened third-party page must put under CLOSE_PAGE_CODE for onActivityResult to
     * report success; any other value, including a missing extra read as 0, reports failure.
     */
    public static final int OPEN_THIRD_H5_PAGE_RESULT_CODE = 10001;
    public static final String DIDIPAY_RESULT = "result_data";

    /**
     * Result codes set with setResult only by bridge functions that have no SDK callback to report
     * to; the JavaScript integers 1, 2 and 3 map to cancel, success and fail, and anything else
     * maps to unknown.
     */
    public static final int KEY_RESULT_CANCEL = 131073;
    public static final int KEY_RESULT_SUCCESS = 131074;
    public static final int KEY_RESULT_FAIL = 131075;
    public static final int KEY_RESULT_UNKNOW = 131076;
    public static final String CLOSE_PAGE_CODE = "close_page_code";

    private View offsetView;

    private LinearLayout titleBackLayout;
    private TextView titleText;
    private TextView titleRight;
    private DidipayWebView webView;

    private DidipayWebParams params;

    private String ticket;
    /**
     * Kept as a field because doBack needs the JavaScript callback that the page registered
     * through registerBackListener.
     */
    private RegisterBackListenerFunction backListener;
    /**
     * Kept as a field because onActivityResult answers the JavaScript callback of the page that
     * opened the third-party page.
     */
    private OpenThirdH5PageFunction openThirdH5Function;
    private DidipayPageSDK.CalledCallBack callBack;
    /**
     * Set by registerBackListener; while true, back presses are handed to the page instead of
     * navigating the WebView history.
     */
    private boolean willTaken=false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didipay_web_activity);
        params= (DidipayWebParams) getIntent().getSerializableExtra(EXTRA_KEY_MODEL);
        // With no params none of the init steps run, so callBack stays null and finish reports
        // nothing to the SDK.
        if(params==null){
            return;
        }
        // Captured once here; every later report and the cancel sent from finish go to this
        // instance.
        callBack=DidipayPageSDK.getCallBack();
        initStatusBar();
        initTitleBar();
        initWebView();
        initTicket();
        SystemUtil.init(this);
    }

    private void initStatusBar(){
        offsetView= findViewById(R.id.didipay_web_activity_offset);
        // 1 marks "no offset given": an absent extInfo, a missing page_topOffset or a value that
        // is not a number keeps it, because the failed Integer.valueOf is caught.
        int offsetHeight=1;
        if(params!=null&& params.extInfo!=null) {
            try {
                offsetHeight = Integer.valueOf(params.extInfo.get("page_topOffset"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // On Android M and later the marker 1 is replaced by the real status-bar height with a
        // white offset bar; an explicit page_topOffset such as "0" keeps that height and only
        // turns on light status-bar text. Below M the value is used as given, so the default is a
        // 1-pixel offset.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(offsetHeight==1){
                //是否需要 对状态栏和导航栏的颜色字体颜色做更改
                offsetHeight=DidipayUtils.getStatusbarHeight(this);
                offsetView.setBackgroundResource(R.color.color_FFFFFF);
                StatusBarLightingCompat.setStatusBarBgLightning(this,true,getResources().getColor(R.color.color_FFFFFF));
            }else {
                //是否需要 对状态栏和导航栏的颜色字体颜色做更改
                StatusBarLightingCompat.setStatusBarBgLightning(this,true);
            }

        }
        // The height is in pixels and replaces any height set in the layout file.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,offsetHeight);
        offsetView.setLayoutParams(layoutParams);
    }

    private void initTitleBar(){
        titleBackLayout= (LinearLayout) findViewById(R.id.didipay_web_activity_title_back);
        titleText= (TextView) findViewById(R.id.didipay_web_activity_title_text);
        titleRight= (TextView) findViewById(R.id.didipay_web_activity_title_right);
        // The title starts empty until the page calls setWebTitle, and the right-hand title view
        // is hidden throughout.
        titleText.setText("");
        titleRight.setVisibility(View.GONE);
        titleBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back area uses the same rules as the hardware back key.
                doBack();
            }
        });
    }

    private void initWebView(){
        webView= (DidipayWebView) findViewById(R.id.didipay_web_acitivity_webview);
        // With an empty URL nothing loads and no bridge function is registered, so backListener
        // and openThirdH5Function stay null.
        if(TextUtils.isEmpty(params.url)){
            return;
        }
        // The module class is exported under this JavaScript name before any function is added to
        // the instance that getBridgeModule fetches from the WebView.
        DidipayJSBridgeAdapter.export("didipay_DidiBridgeAdapter", DidipayBridgeModule.class);
        getBridgeModule().addFunction("bindCardCallback", new BindCardCallbackFunction());
        getBridgeModule().addFunction("forgetPwdCallback",new ForgetPwdCallbackFunction());
        getBridgeModule().addFunction("setUserinterfaceDisabled",new SetUserInterfaceDisabledFunction());
        getBridgeModule().addFunction("getNativeData",new GetNativeDataFunction());
        getBridgeModule().addFunction("getSystemInfo", new GetSystemInfoFunction());
        getBridgeModule().addFunction("getLocationInfo",new GetLocationInfoFunction());
        getBridgeModule().addFunction("getUserInfo",new GetUserInfoFunction());
        getBridgeModule().addFunction("setWebTitle",new SetWebTitleFunction());
        backListener= new RegisterBackListenerFunction();
        getBridgeModule().addFunction("registerBackListener",backListener);
        openThirdH5Function= new OpenThirdH5PageFunction();
        getBridgeModule().addFunction("openThirdpartH5Page",openThirdH5Function);
        getBridgeModule().addFunction("verifyPayPwdCallback",new VerifyPayPwdCallbackFunction());
        getBridgeModule().addFunction("closeWebView",new CloseWebViewFunction());
        getBridgeModule().addFunction("verifyPayPassword",new VerifyPayPasswordFunction());
        getBridgeModule().addFunction("openNativeWebPage",new OpenNativeWebPageFunction());
        // The page starts loading before initTicket runs; bridge functions read ticket only when
        // the page calls them.
        webView.loadUrl(params.url);
    }

    private void initTicket(){
        // Uses the ticket from the launch params first, then the ticket held by
        // DidipayHttpManager, and then the token held by DidipayVerifyHttpManager when that is
        // still empty.
        if(!TextUtils.isEmpty(params.ticket)){
            ticket=params.ticket;
        }else {
            ticket=DidipayHttpManager.getInstance().getTicket();
            if(TextUtils.isEmpty(ticket)){
                ticket=DidipayVerifyHttpManager.getIntance().getToken();
            }
        }
    }

    /**
     * Each call asks the WebView again for its exported DidipayBridgeModule instance rather than
     * caching it.
     */
    private DidipayBridgeModule getBridgeModule() {
        return (DidipayBridgeModule) webView.getExportModuleInstance(DidipayBridgeModule.class);
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * When the page has taken over back handling, its registered callback is invoked with no
     * arguments and the page decides what to do; if no callback was registered the activity
     * closes. Otherwise the WebView goes back one history entry, and the activity closes only when
     * there is no history left.
     */
    public void doBack() {
        if(willTaken){
            if(backListener.getJsCallback()!=null){
                backListener.getJsCallback().onCallBack();
            }else {
                finish();
            }
        }else {
            if(webView.canGoBack()){
                webView.goBack();
            }else {
                finish();
            }
        }
    }

    /**
     * Checks for a matching activity before starting the intent, so that an intent nothing can
     * handle is reported to the page as a failure instead of being started. MATCH_DEFAULT_ONLY
     * counts only activities that accept the default category, which is what startActivity
     * requires.
     */
    private boolean canHandleIntent(Intent intent){
        PackageManager packageManager=getPackageManager();
        List<ResolveInfo> appList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(appList.size()>0){
            return true;
        }
        return false;
    }

    private boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The callback may be null when no third-party page was opened; sendCallback then builds
        // the payload and drops it.
        DidipayCallbackFunction jsCallback=openThirdH5Function==null?null:openThirdH5Function.getJsCallback();
        // Only RESULT_OK carrying CLOSE_PAGE_CODE equal to OPEN_THIRD_H5_PAGE_RESULT_CODE counts
        // as success, and only then is the DIDIPAY_RESULT string passed through as data; every
        // other case sends failure with no data.
        if(resultCode==Activity.RESULT_OK){
            if(data!=null){
                int closePageCode=data.getIntExtra(CLOSE_PAGE_CODE, 0);
                if(closePageCode==OPEN_THIRD_H5_PAGE_RESULT_CODE){
                    String result=data.getStringExtra(DIDIPAY_RESULT);
                    sendCallback(DDPSDKCodeSuccess,getResources().getString(R.string.didipay_result_success),result,jsCallback);
                }else {
                    sendCallback(DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,jsCallback);
                }
            }else {
                sendCallback(DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,jsCallback);
            }
        }else {
            sendCallback(DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,jsCallback);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if(callBack!=null&&!callBack.called()){
            callBack.onComplete(DDPSDKCodeCancel,getResources().getString(R.string.didipay_result_cancel),null);
        }
    }

    /**
     * 向h5返回数据
     *
     * @param code
     * @param msg
     * @param data
     */
    private void sendCallback(DDPSDKCode code,String msg,Object data,DidipayCallbackFunction jsCallback) {
        // The payload has the form {code, msg, data}; with the platform org.json, putting a null
        // data value removes the key, so failures arrive without a data field.
        JSONObject callBack = new JSONObject();
        try {
            callBack.put("code", code.getCode());
            callBack.put("msg", msg);
            callBack.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(jsCallback!=null){
            jsCallback.onCallBack(callBack);
        }
    }

    /**
     * 按target打开url对应的页面
     */
    class OpenNativeWebPageFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            // A missing url does nothing and sends no callback to the page.
            if(jsonObject!=null){
                // optString returns an empty string for a missing target, so an absent target
                // takes the default branch.
                String target=jsonObject.optString("target");
                String url=jsonObject.optString("url");
                if(!TextUtils.isEmpty(url)){
                    if(target==null){
                        target="";
                    }
                    switch (target){
                        case "self":
                            // "self" replaces the current page in this WebView and sends no
                            // callback.
                            webView.loadUrl(url);
                            break;
                        case "native":
                            // "native" hands the URL to any app that handles ACTION_VIEW for it,
                            // and reports success as soon as that activity is started, not when it
                            // finishes.
                            Intent intent=new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url=Uri.parse(url);
                            intent.setData(content_url);
                            if(!canHandleIntent(intent)){
                                sendCallback(DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,getJsCallback());
                                break;
                            }
                            startActivity(intent);
                            sendCallback(DDPSDKCodeSuccess,getResources().getString(R.string.didipay_result_success),null,getJsCallback());
                            break;
                        default:
                            // Any other target opens the SDK's own native web page with the
                            // current ticket, and passes its completion code, message and extra
                            // map (converted to JSON) back to the page.
                            DidipayPageSDK.openNativeWeb(DidipayWebActivity.this, url, ticket, new DidipayPageSDK.CompletionCallBack() {
                                @Override
                                public void onComplete(DDPSDKCode code, String msg, Map ext) {
                                    sendCallback(code,msg,ext==null?null:new JSONObject(ext),getJsCallback());
                                }
                            });
                            break;
                    }
                }
            }
            return null;
        }
    }
    /**
     * 直接调起验证支付密码页面
     */
    class VerifyPayPasswordFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if(jsonObject!=null){
                // The usage scene from the page replaces the default in DDPSDKVerifyPwdPageParams
                // only when it is non-empty; the password check always uses the activity's ticket.
                String usingScene=jsonObject.optString("usageScene");
                JSONObject extInfo= jsonObject.optJSONObject("extInfo");
                DDPSDKVerifyPwdPageParams verifyPasswordParams=new DDPSDKVerifyPwdPageParams();
                verifyPasswordParams.token=ticket;
                verifyPasswordParams.extInfo= DidipayTransUtil.getExtInfo(extInfo);
                if(!TextUtils.isEmpty(usingScene)){
                    verifyPasswordParams.usageScene=usingScene;
                }
                DidipayPageSDK.verifyPwdNativeWithParams(DidipayWebActivity.this, verifyPasswordParams, new DidipayPageSDK.CompletionCallBack() {
                    @Override
                    public void onComplete(DDPSDKCode code, String msg, Map ext) {
                        sendCallback(code,msg,ext==null?null:new JSONObject(ext),getJsCallback());
                    }
                });
            }
            return null;
        }
    }
    /**
     * 通过webview打开第三方h5页面
     */
    class OpenThirdH5PageFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if(jsonObject!=null){
                // This function reads the upper-case key "URL"; a missing key gives an empty
                // string, which is reported as unknown below.
                String url=jsonObject.optString("URL");
                JSONObject paramsJson=jsonObject.optJSONObject("query");
                String params= DidipayTransUtil.getQueryParam(paramsJson);
                if(!TextUtils.isEmpty(params)){
                    if(url.contains("?")){
                        url=url+"&"+params;
                    }else {
                        url=url+"?"+params;
                    }
                }
                boolean closeDiDiPay=jsonObject.optBoolean("closeDiDiPay",false);
                // URLs that do not start with "http" are rejected with the unknown code and
                // nothing is opened.
                if (TextUtils.isEmpty(url) || !DidipayWebActivity.this.isHttpUrl(url)) {
                    sendCallback(DDPSDKCodeUnknow,getResources().getString(R.string.didipay_result_unknow),null,getJsCallback());
                } else {
                    // A web listener supplied by the host app takes precedence. It receives the
                    // request code, the result code, the result key and the close-page key, so the
                    // page it opens can answer through onActivityResult under the same rules.
                    DidipayPageSDK.WebViewListener webViewListener= DidipayPageSDK.getWebListener();
                    if(webViewListener!=null){
                        WebViewModel webViewModel= new WebViewModel();
                        webViewModel.setUrl(url);
                        webViewModel.setRequestCode(WEB_REQUEST_CODE);
                        webViewModel.setResultCode(OPEN_THIRD_H5_PAGE_RESULT_CODE);
                        webViewModel.setParamKey(DIDIPAY_RESULT);
                        webViewModel.setClosePageCode(CLOSE_PAGE_CODE);
                        webViewModel.setContext(DidipayWebActivity.this);
                        webViewListener.callWebView(webViewModel);
                    }else {
                        // With no host listener, the SDK's own web intent is started for a result,
                        // and failure is reported when no activity can handle it.
                        DidipayWebIntent intent=new DidipayWebIntent();
                        intent.setWebUrl(url);
                        boolean canHandle=canHandleIntent(intent);
                        if(canHandle){
                            startActivityForResult(intent,WEB_REQUEST_CODE);
                        }else {
                            sendCallback(DDPSDKCodeFail,getResources().getString(R.string.didipay_result_fail),null,getJsCallback());
                        }
                    }
                    // closeDiDiPay closes this activity right after the page is launched; through
                    // finish, the SDK caller is then told cancel unless it was already answered.
                    if(closeDiDiPay){
                        finish();
                    }
                }

            }
            return null;
        }
    }
    /**
     * 处理h5通过js桥调用native的关闭页面
     */
    class CloseWebViewFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if(jsonObject!=null){
                jsonObject.optInt("scene");
                // The codes 1, 2 and 3 mean cancel, success and fail; 0 and any other value mean
                // unknown. The SDK callback and setResult use the same mapping.
                int code=jsonObject.optInt("code");
                String msg=jsonObject.optString("msg");
                JSONObject extJson= jsonObject.optJSONObject("data");
                if(callBack!=null){
                    callBack.onComplete(toSdkCode(code),msg, DidipayTransUtil.getExtInfo(extJson));
                }else {
                    switch (code){
                        case 1:
                            setResult(KEY_RESULT_CANCEL);
                            break;
                        case 2:
                            setResult(KEY_RESULT_SUCCESS);
                            break;
                        case 3:
                            setResult(KEY_RESULT_FAIL);
                            break;
                        case 0:
                        default:
                            setResult(KEY_RESULT_UNKNOW);
                            break;
                    }
                }
            }
            // The activity closes even when the page sends no arguments; in that case finish
            // reports cancel to a waiting SDK callback.
            finish();
            return null;
        }

        private DDPSDKCode toSdkCode(int value){
            switch (value){
                case 1:
                    return DDPSDKCodeCancel;
                case 2:
                    return DDPSDKCodeSuccess;
                case 3:
                    return DDPSDKCodeFail;
                case 0:
                default:
                    return DDPSDKCodeUnknow;
            }
        }
    }
    /**
     * 验证支付密码的回调
     */
    class VerifyPayPwdCallbackFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if(jsonObject!=null){
                // The result 0, 1 or 2 reports cancel, success or fail to the SDK callback; any
                // other value reports nothing. This function never closes the activity or calls
                // setResult.
                int result=jsonObject.optInt("result");
                String msg=jsonObject.optString("msg");
                JSONArray info=jsonObject.optJSONArray("info");
                Map extInfo=null;
                // The info array is turned into a string and parsed by DidipayTransUtil into the
                // extra map passed with the result.
                if(info!=null){
                    extInfo=DidipayTransUtil.getExtInfo(info.toString());
                }
                if(callBack!=null){
                    if(result==0){
                        callBack.onComplete(DDPSDKCodeCancel,msg,extInfo);
                    }else if(result==1){
                        callBack.onComplete(DDPSDKCodeSuccess,msg,extInfo);
                    }else if(result==2){
                        callBack.onComplete(DDPSDKCodeFail,msg,extInfo);
                    }
                }
            }
            return null;
        }
    }
    /**
     * 得到用户信息
     */
    class GetUserInfoFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            // The JSON is returned straight to the calling page; phone is added only when the host
            // has registered business data.
            JSONObject callbackParam=new JSONObject();
            try {
                // With the platform org.json, a null ticket removes the key, so the page sees no
                // ticket field at all.
                callbackParam.put("ticket",ticket);
                if(DidipayPageSDK.getBusinessDataParam()!=null){
                    callbackParam.put("phone",DidipayPageSDK.getBusinessDataParam().phone());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return callbackParam;
        }
    }
    /**
     * 获取位置数据
     */
    class GetLocationInfoFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            JSONObject callbackParam=new JSONObject();
            // Without host business data the page gets an empty object.
            if(DidipayPageSDK.getBusinessDataParam()!=null){
                IBusinessDataParam params= DidipayPageSDK.getBusinessDataParam();
                try {
                    callbackParam.put("city_id",params.cityId());
                    callbackParam.put("lng",params.lng());
                    callbackParam.put("lat",params.lat());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return callbackParam;
        }
    }
    /**
     * 获取手机信息
     */
    class GetSystemInfoFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            JSONObject param=new JSONObject();
            try {
                param.put("device_mode", SystemUtil.getModel());
                param.put("bundle_version", SystemUtil.getVersionName());
                param.put("sdk_version", "0.2.2");
                param.put("os_version", SystemUtil.getOsVersion());
                // An IMEI supplied by the host is preferred over the one SystemUtil reads from the
                // device.
                if(DidipayPageSDK.getBusinessDataParam()!=null){
                    param.put("imei",DidipayPageSDK.getBusinessDataParam().imei());
                }else {
                    param.put("imei",SystemUtil.getIMEI());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return param;
        }
    }
    /**
     * 向H5提供Native数据的方法
     */
    class GetNativeDataFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            JSONObject param=new JSONObject();
            try {
                // Unlike getSystemInfo, this always takes the IMEI from SystemUtil and adds the
                // ticket.
                param.put("ticket",ticket);
                param.put("sdk_version","0.2.2");
                param.put("os_version",SystemUtil.getOsVersion());
                param.put("bundle_version",SystemUtil.getVersionName());
                param.put("device_mode",SystemUtil.getModel());
                param.put("imei",SystemUtil.getIMEI());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 返回数据包含ticket，不写入日志
            DidipayLog.d("GetNativeDataFunction returnJson keys: "+param.names());
            return param;
        }
    }
    /**
     * h5是否拦截返回
     */
    class RegisterBackListenerFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if(jsonObject!=null){
                // 1 turns interception on; any other number, or a missing key read as 0, turns it
                // off. A call without arguments leaves the current setting unchanged.
                int value=jsonObject.optInt("willTaken");
                if(value==1){
                    willTaken=true;
                }else {
                    willTaken=false;
                }
            }
            return null;
        }
    }

    /**
     * 设置标题
     */
    class SetWebTitleFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            if(jsonObject!=null){
                // Any JSON value is turned into text by string concatenation, so numbers and
                // booleans are shown as text.
                Object title=jsonObject.opt("title");
                titleText.setText(title+"");
            }
            return null;
        }
    }
    /**
     * 禁止返回键和关闭键
     */
    class SetUserInterfaceDisabledFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            DidipayLog.d("SetTitleFunction jsonObject: "+jsonObject);
            if(jsonObject!=null){
                // Both flags control the same back area: it stays clickable only when neither flag
                // is 1. For example, backDisabled 0 with closeDisabled 1 ends unclickable, and 0
                // with 0 ends clickable. Only the title-bar view is affected; the hardware back
                // key still calls doBack.
                int value= jsonObject.optInt("backDisabled");
                int closeDisabledValue=jsonObject.optInt("closeDisabled");
                String msg= jsonObject.optString("msg");
                if(value==1){
                    titleBackLayout.setClickable(false);
                }else {
                    titleBackLayout.setClickable(true);
                }
                if(closeDisabledValue==1){
                    titleBackLayout.setClickable(false);
                }else if(value!=1){
                    titleBackLayout.setClickable(true);
                }
            }

            return null;
        }
    }
    /**
     * 忘记密码成功后关闭页面
     */
    class ForgetPwdCallbackFunction extends DidipayBridgeModule.Function{

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            DidipayLog.d("ForgotPsdFunction jsonObject: "+jsonObject);
            if(jsonObject!=null){
                int result= jsonObject.optInt("result");
                String msg=jsonObject.optString("msg");
                // Only result 1 notifies the SDK callback directly. For 0, 2, 3 or other values,
                // setResult is applied and finish then reports cancel to a waiting SDK callback.
                switch (result){
                    case 0:
                        setResult(KEY_RESULT_CANCEL);
                        break;
                    case 1:
                        setResult(KEY_RESULT_SUCCESS);
                        if(callBack!=null){
                            callBack.onComplete(DDPSDKCodeSuccess,msg,null);
                        }
                        break;
                    case 2:
                        setResult(KEY_RESULT_FAIL);
                        break;
                    case 3:
                    default:
                        setResult(KEY_RESULT_UNKNOW);
                        break;
                }
                // The activity always closes once the page sends arguments, whatever the result.
                finish();
            }
            return null;
        }
    }
    /**
     *处理绑卡回调
     */
    class BindCardCallbackFunction extends DidipayBridgeModule.Function {

        @Override
        public JSONObject execute(JSONObject jsonObject) {
            DidipayLog.d("BindCardFunction jsonObject: "+jsonObject);
            if(jsonObject!=null){
                // The result 0 means cancel, 2 means success and 3 means fail; 1 means success
                // except on a SIGNCARD page, where it means fail. Any other value means unknown.
                // The SDK-callback branch and the setResult branch keep this same mapping.
                int result= jsonObject.optInt("result");
                String msg=jsonObject.optString("msg");
                if(callBack!=null){
                    if(result==0){
                        callBack.onComplete(DDPSDKCodeCancel,msg,null);
                    }else if(result==1){
                        // params is non-null here because bridge functions are only registered
                        // after onCreate has read the params.
                        if(params.pageType==PageType.SIGNCARD){
                            callBack.onComplete(DDPSDKCodeFail,msg,null);
                        }else {
                            callBack.onComplete(DDPSDKCodeSuccess,msg,null);
                        }
                    }else if(result==2){
                        callBack.onComplete(DDPSDKCodeSuccess,msg,null);
                    }else if(result==3){
                        callBack.onComplete(DDPSDKCodeFail,msg,null);
                    }else {
                        callBack.onComplete(DDPSDKCodeUnknow,msg,null);
                    }
                    finish();
                }else {
                    switch (result){
                        case 0:
                            setResult(KEY_RESULT_CANCEL);
                            break;
                        case 1:
                            if(params.pageType==PageType.SIGNCARD){
                                setResult(KEY_RESULT_FAIL);
                            }else {
                                setResult(KEY_RESULT_SUCCESS);
                            }
                            break;
                        case 2:
                            setResult(KEY_RESULT_SUCCESS);
                            break;
                        case 3:
                            setResult(KEY_RESULT_FAIL);
                            break;
                        case 4:
                        default:
                            setResult(KEY_RESULT_UNKNOW);
                            break;
                    }
                    finish();
                }
            }
            return null;
        }
    }
}
