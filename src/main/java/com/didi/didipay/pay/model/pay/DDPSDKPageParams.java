/*
 * Base for page-opening parameters: it holds the target page type, the login token and optional
 * extra display pairs, and its toString renders those pairs as a key=value string that subclasses
 * extend.
 */
package com.didi.didipay.pay.model.pay;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * 页面基本参数
 */
abstract public class DDPSDKPageParams implements Serializable {
    /**
     * 必传
     */
    @NonNull
    public PageType pageType;

    /**
     * 必传
     * 登陆后获取的token
     */
    @NonNull
    public String token;

    /**
     * 可选
     * 页面展示额外信息
     */
    public Map<String,String> extInfo;




    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();

        if(extInfo != null){
            for (Map.Entry<String,String> entry : extInfo.entrySet()){
                stringBuffer.append("&").append(entry.getKey()).append("=").append(entry.getValue());
            }
        }
        String extInfoStr = stringBuffer.toString();
        // Each entry is written with a leading &, so a non-empty result always starts with one;
        // stripping it turns {a=1, b=2} into "a=1&b=2" (order follows the map's iteration), while
        // a null or empty map yields "".
        if(!TextUtils.isEmpty(extInfoStr) && extInfoStr.startsWith("&")){
            extInfoStr = extInfoStr.substring(1);
        }else{
            extInfoStr = "";
        }
        return extInfoStr;
    }
}
