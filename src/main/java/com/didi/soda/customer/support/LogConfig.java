/*
 * Sets up file logging in upload mode, along with the upload server host and a regular expression
 * for the names of log files to upload.
 */
package com.didi.soda.customer.support;

import com.didi.sdk.logging.FileLoggerInit;
import com.didi.sdk.logging.LoggerConfig;

public class LogConfig {
    public static void initLogger() {
        FileLoggerInit.init(LoggerConfig.LogMode.MODE_UPLOAD, null);
        FileLoggerInit.setServerHost("https://log-upload.example/");
        FileLoggerInit.setUploadLogReg("\\w*phoneNum_\\w*yyyyMMdd\\S*.txt$");
    }
}
