/*
 * Request parameters for exchanging a phone number and verification code for a token. A Builder
 * sets the number and code, and build fills the common fields.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class GetTokenParamV2 extends BaseParam implements Serializable{
    private String cell;
    private String code;
    /**
     * scene is public and the builder never sets it, so callers assign it directly; as an instance
     * field it is still included by getBaseMap.
     */
    public String scene;

    //额外后端接口参数
    private String clogin = "ok";

    public GetTokenParamV2(){}

    //配置初始化参数
    public static GetTokenParamV2 buildGetTokenParamV2(Context context, String cell, String code){
        Builder builder = new Builder();
        builder.cell(cell).code(code);
        return builder.build(context);
    }

    public static class Builder{

        private GetTokenParamV2 getTokenParamV2;

        public Builder(){
            getTokenParamV2 = new GetTokenParamV2();
        }


        public Builder cell(String cell){
            getTokenParamV2.cell = cell;
            return this;
        }

        public Builder code(String code){
            getTokenParamV2.code = code;
            return this;
        }

        public GetTokenParamV2 build(Context context){
            getTokenParamV2.buildCommonParam(context);
            return getTokenParamV2;
        }
    }

    @Override
    public String toString() {
        return "GetTokenParamV2{" +
                "cell='" + cell + '\'' +
                ", code='" + code + '\'' +
                ", clogin=" + clogin +
                '}';
    }
}
