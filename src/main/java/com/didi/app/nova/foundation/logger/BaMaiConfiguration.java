/*
 * Settings that BaMaiSDK reads to start logging; subclasses must give the log directory and phone
 * number, and may override the defaults below.
 */
package com.didi.app.nova.foundation.logger;

import java.io.File;

public abstract class BaMaiConfiguration {

    public abstract File getLogDirectory();
    public abstract String getUserPhoneNumber();

    //上传日志正则
    public String getUpLoadLogRegulation() {
        // Passed to FileLoggerInit.setUploadLogReg when the logger starts.
        return "\\S+(yyyy-MM-dd|yyyyMMdd)\\S*.txt$";
    }

    //默认是开启Logcat输出
    public boolean isLogCatMode() {
        return true;
    };

    //默认是开启文件模式
    public boolean isFileMode() { return true; };

    //默认是不开启AES加密
    public boolean isUseAES() { return false; };

    //默认是不使用标准格式
    public boolean isUseStandard() { return false; };
}
