/*
 * One callback through which third-party login passes a log string.
 */
package com.didi.thirdpartylogin.base;

public interface ThirdPartyLoginLogListener {

    void addLogWithTab(String log);
}
