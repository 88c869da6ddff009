/*
 * Request parameters for a password login. A Builder sets the phone number, password, key and an
 * optional code, and build fills the common fields.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class PasswordParam extends BaseParam implements Serializable{
    private String cell;

    private String password;

    private String rsakey;

    //额外后端接口参数
    private String clogin = "ok";
    /**
     * code is set only by the five-argument factory, from its ticket argument; in every other case
     * it stays null.
     */
    private String code;

    public PasswordParam(){}

    public static PasswordParam buildPasswordParam(Context context, String cell, String rsakey, String cipher){
        Builder builder = new Builder();
        builder.cell(cell)
                .password(rsakey)
                .rsakey(cipher);
        return builder.build(context);
    }

    /**
     * Same as the four-argument factory, plus a ticket that is stored in code.
     */
    public static PasswordParam buildPasswordParam(Context context, String cell, String rsakey, String cipher, String ticket){
        Builder builder = new Builder();
        builder.cell(cell)
                .password(rsakey)
                .rsakey(cipher)
                .code(ticket);
        return builder.build(context);
    }

    public static class Builder{
        /**
         * Package-private, so classes in the same package can reach the instance while it is being
         * built.
         */
        PasswordParam passwordParam;

        public Builder(){
            passwordParam = new PasswordParam();
        }


        public Builder cell(String cell){
            passwordParam.cell = cell;
            return this;
        }

        public Builder password(String password){
            passwordParam.password = password;
            return this;
        }
        public Builder rsakey(String rsakey){
            passwordParam.rsakey = rsakey;
            return this;
        }

        public Builder code(String code){
            passwordParam.code = code;
            return this;
        }

        /**
         * Fills the common fields on the wrapped instance and returns it; the Builder keeps that
         * instance, so setter calls made after build change the returned object.
         */
        public PasswordParam build(Context context){

            passwordParam.buildCommonParam(context);
            return passwordParam;
        }

    }
    
    @Override
    public String toString() {
        return "PasswordParam{" +
                "cell='" + cell + '\'' +
                ", password='" + password + '\'' +
                ", rsakey='" + rsakey + '\'' +
                '}';
    }
}
