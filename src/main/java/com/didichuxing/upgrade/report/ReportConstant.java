/*
 * Holds the map key names used as parameters when upgrade events are reported.
 */
package com.didichuxing.upgrade.report;

public interface ReportConstant {

    String KEY_TASK_ID = "task_id";

    String KEY_VERSION_ID = "version_id";

    /**
     * 升级时候的升级类型
     */
    String KEY_UPDATE_TYPE = "update_type";

    /**
     * 升级时候的下载类型
     */
    String KEY_DOWNLOAD_TYPE = "download_type";

    String KEY_ERROR_CODE = "error_code";

    String KEY_ERROR_REASON = "error_reason";
}
