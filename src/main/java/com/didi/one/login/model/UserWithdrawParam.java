/*
 * Request data for withdrawing a user, holding phone number, ticket, verifycode and code. Unlike
 * the sibling params, it is built through a nested Builder that writes straight into private
 * fields. The two static factories chain Builder calls and finish with build(context), which runs
 * the common-parameter setup last.
 */
package com.didi.one.login.model;

import android.content.Context;

import java.io.Serializable;

public class UserWithdrawParam extends BaseParam implements Serializable {

    private String cell;

    private String ticket;

    private String verifycode;

    private String code;

    /**
     * Leaves verifycode and code null.
     */
    public static UserWithdrawParam buildUserWithdrawParam(Context context, String cell, String ticket) {
        return new Builder().cell(cell).ticket(ticket).build(context);
    }

    public static UserWithdrawParam buildUserWithdrawParam(Context context, String cell, String ticket, String verifyCode, String code) {
        return new Builder().cell(cell).ticket(ticket).verifyCode(verifyCode).code(code).build(context);
    }

    /**
     * Creates one param instance up front, and every setter writes into that same object. Calling
     * build twice returns the same instance, and a setter call after build still changes it.
     */
    public static class Builder {
        private UserWithdrawParam param = new UserWithdrawParam();

        public Builder cell(String cell) {
            param.cell = cell;
            return this;
        }

        public Builder ticket(String ticket) {
            param.ticket = ticket;
            return this;
        }

        public Builder verifyCode(String verifyCode) {
            param.verifycode = verifyCode;
            return this;
        }

        public Builder code(String code) {
            param.code = code;
            return this;
        }

        /**
         * The inherited common-parameter setup runs here, after the fields are filled; a param
         * taken from the Builder without calling build never gets it.
         */
        public UserWithdrawParam build(Context context) {
            param.buildCommonParam(context);
            return param;
        }
    }

    /**
     * Field entries are joined with no separator between them.
     */
    @Override
    public String toString() {
        return "UserWithdrawParam{" +
                "cell = '" + cell + '\'' +
                "ticket = '" + ticket + '\'' +
                "verifycode = '" + verifycode + '\'' +
                "code = '" + code + '\'' +
                '}';
    }
}
