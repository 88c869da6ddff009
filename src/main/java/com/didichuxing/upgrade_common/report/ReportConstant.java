/*
 * Parameter names attached to upgrade reporting events, covering update type, task, version, error
 * code and download type.
 */
package com.didichuxing.upgrade_common.report;

public interface ReportConstant {

    // omega 上报key
    String KEY_UPDATE_TYPE = "update_type";
    String KEY_TASK_ID = "task_id";
    String KEY_VERSION_ID = "version_id";
    String KEY_ERROR_CODE = "error_code";
    String KEY_DOWNLOAD_TYPE = "download_type";
}
