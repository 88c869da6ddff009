/*
 * Contract for a per-file deletion decision, plus the name markers LogDeleteByTitle uses to
 * recognise each naming scheme.
 */
package com.selvatra.sofalogger.tools;

import java.io.File;

public interface ILogDelete {
    public static final String LOC_SDK_PREFIX = "locsdk";
    public static final String LOG_HAWAII_PREFIX = "hawii";
    public static final String LOG_TITLE_PREFIX = "logback";
    public static final String PHONE_NUMBER_PREFIX = "1";

    void handleNeedDeleteFile(File file);
}
