/*
 * Holds the server error code constants and one check, isRetryErrorCode. That check marks the six
 * codes 50000 through 50005 as retryable. Every other value, including all 4xxxx codes and -100,
 * counts as not retryable.
 */
package com.didi.soda.customer.rpc;

import com.didi.hotpatch.Hack;

public final class RpcErrorUtil {
    private RpcErrorUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Retry status comes only from these case labels. Declaring a new constant does not make it
     * retryable unless a case label is added here too. Example: 50003 returns true, while 50006,
     * 40101 and -100 return false.
     */
    public static boolean isRetryErrorCode(int code) {
        switch (code) {
            case ErrorCode2.ERROR_50000:
            case ErrorCode2.ERROR_50001:
            case ErrorCode2.ERROR_50002:
            case ErrorCode2.ERROR_50003:
            case ErrorCode2.ERROR_50004:
            case ErrorCode2.ERROR_50005:
                return true;
            default:
                return false;
        }
    }

    /**
     * 服务端返回的错误码
     */
    public static class ErrorCode2 {

        /**
         * Each constant's value equals the number in its name. The constants are grouped loosely
         * rather than sorted; for example, 44021 appears after 46000. Search by value before
         * adding one, or the same code may end up with two names.
         */
        public static final int ERROR_40101 = 40101;
        public static final int ERROR_42520 = 42520;

        public static final int ERROR_43000 = 43000;
        public static final int ERROR_43001 = 43001;
        public static final int ERROR_44000 = 44000;
        public static final int ERROR_44005 = 44005;

        public static final int ERROR_44010 = 44010;
        public static final int ERROR_44020 = 44020;
        public static final int ERROR_44024 = 44024;

        public static final int ERROR_45000 = 45000;
        public static final int ERROR_45050 = 45050;
        public static final int ERROR_45051 = 45051;

        public static final int ERROR_46000 = 46000;

        public static final int ERROR_44021 = 44021;
        public static final int ERROR_44022 = 44022;
        public static final int ERROR_44003 = 44003;

        /**
         * This block is the only one that isRetryErrorCode checks.
         */
        public static final int ERROR_50000 = 50000;
        public static final int ERROR_50001 = 50001;
        public static final int ERROR_50002 = 50002;
        public static final int ERROR_50003 = 50003;
        public static final int ERROR_50004 = 50004;
        public static final int ERROR_50005 = 50005;

        public static final int ERROR_46251 = 46251;

        public static final int ERROR_41000 = 41000;
        public static final int ERROR_41010 = 41010;
        public static final int ERROR_41011 = 41011;
        public static final int ERROR_41012 = 41012;
        public static final int ERROR_41013 = 41013;
        public static final int ERROR_41014 = 41014;
        public static final int ERROR_41015 = 41015;
        public static final int ERROR_41020 = 41020;
        public static final int ERROR_41021 = 41021;
        public static final int ERROR_41030 = 41030;
        public static final int ERROR_41031 = 41031;
        public static final int ERROR_41032 = 41032;
        public static final int ERROR_41033 = 41033;
        public static final int ERROR_41034 = 41034;
        public static final int ERROR_41035 = 41035;
        public static final int ERROR_41036 = 41036;
        public static final int ERROR_41043 = 41043;
        public static final int ERROR_41050 = 41050;
        public static final int ERROR_41051 = 41051;
        public static final int ERROR_41052 = 41052;
        public static final int ERROR_41053 = 41053;
        public static final int ERROR_41054 = 41054;
        public static final int ERROR_41055 = 41055;
        public static final int ERROR_41022 = 41022;
        public static final int ERROR_41023 = 41023;
        public static final int ERROR_41024 = 41024;
        public static final int ERROR_41099 = 41099;
        public static final int ERROR_41091 = 41091;
        public static final int ERROR_41080 = 41080;

        public static final int ERROR_42501 = 42501;
        public static final int ERROR_42502 = 42502;
        public static final int ERROR_42510 = 42510;
        /**
         * The only negative code, and it is outside the retry set.
         */
        public static final int ERROR_MINUS_100 = -100;

        public ErrorCode2() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static class Empty {
        public Empty() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

}
