/*
 * Splits an Alipay result string into its resultStatus, result and memo fields. A field stays null
 * when the input is empty or its key is missing, and unknown keys are ignored.
 */
package com.didi.nova.assembly.pay;

import android.text.TextUtils;

/**
 * Reads the result string an Alipay pay task returns: key={value} parts joined by ';'.
 */
class PayResultParser {

    static class AlipayResult {
        String resultStatus;
        String result;
        String memo;

        AlipayResult(String rawResult) {
            if (TextUtils.isEmpty(rawResult)) {
                return;
            }
            // Example: "resultStatus={a};memo={b}" splits into "resultStatus={a" and "memo={b}".
            // Only the last part keeps its brace, which is stripped below.
            for (String part : rawResult.split("\\};")) {
                int start = part.indexOf("={");
                // A part without "={" carries no key and is skipped.
                if (start < 0) {
                    continue;
                }
                String key = part.substring(0, start).trim();
                String value = part.substring(start + 2);
                if (value.endsWith("}")) {
                    value = value.substring(0, value.length() - 1);
                }
                if ("resultStatus".equals(key)) {
                    resultStatus = value;
                } else if ("result".equals(key)) {
                    result = value;
                } else if ("memo".equals(key)) {
                    memo = value;
                }
            }
        }
    }
}
