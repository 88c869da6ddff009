/*
 * Sends upgrade analytics events through OmegaHelper, each tagged with the task id, version id and
 * update type of the offer held in Upgrade.sDownloadEntity. Every method silently does nothing
 * while no offer is held, which is the case before a fetch succeeds and after Upgrade.release
 * clears it. Events are therefore only recorded between a successful fetch and release.
 */
package com.didi.upgrade.sdk;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade_common.report.OmegaHelper;

import java.util.HashMap;
import java.util.Map;

public class Statistical {

    public Statistical() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static void downloadSuccessTrack() {

        // The shared static offer is read at call time, so if another fetch replaced it in the
        // meantime, the newer offer's ids are reported.
        if (Upgrade.sDownloadEntity != null) {
            // A fresh map is built for each event, and the int fields are boxed as values.
            Map<String, Object> map = new HashMap<>();
            map.put("task_id", Upgrade.sDownloadEntity.mTaskId);
            map.put("version_id", Upgrade.sDownloadEntity.mVersionId);
            map.put("update_type", Upgrade.sDownloadEntity.mType);
            OmegaHelper.getInstance().trackEvent("appupdate_download_success", map);
        }
    }

    /**
     * errorCode is passed on unchanged as error_code, alongside the three shared keys.
     */
    public static void downloadFailTrack(int errorCode) {

        if (Upgrade.sDownloadEntity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("task_id", Upgrade.sDownloadEntity.mTaskId);
            map.put("version_id", Upgrade.sDownloadEntity.mVersionId);
            map.put("update_type", Upgrade.sDownloadEntity.mType);
            map.put("error_code", errorCode);
            OmegaHelper.getInstance().trackEvent("appupdate_download_fail", map);
        }
    }

    /**
     * Carries the same three keys as the success event and no error code, so patch failures are
     * not split by cause here.
     */
    public static void mergePatchFailTrack() {

        if (Upgrade.sDownloadEntity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("task_id", Upgrade.sDownloadEntity.mTaskId);
            map.put("version_id", Upgrade.sDownloadEntity.mVersionId);
            map.put("update_type", Upgrade.sDownloadEntity.mType);
            OmegaHelper.getInstance().trackEvent("appupdate_patch_fail", map);
        }
    }

    /**
     * 需要在用户展示升级提示窗时打点
     */
    public static void showUpgradeDialogTrack() {

        if (Upgrade.sDownloadEntity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("task_id", Upgrade.sDownloadEntity.mTaskId);
            map.put("version_id", Upgrade.sDownloadEntity.mVersionId);
            map.put("update_type", Upgrade.sDownloadEntity.mType);
            OmegaHelper.getInstance().trackEvent("appupdate_alert_sw", map);
        }
    }

    /**
     * 用户忽略当前版本时需要打点
     */
    public static void ignoreUpgradeDialogTrack() {

        if (Upgrade.sDownloadEntity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("task_id", Upgrade.sDownloadEntity.mTaskId);
            map.put("version_id", Upgrade.sDownloadEntity.mVersionId);
            map.put("update_type", Upgrade.sDownloadEntity.mType);
            OmegaHelper.getInstance().trackEvent("appupdate_alert_ignore_ck ", map);
        }
    }

    /**
     * 当用户点击升级时需要打点
     */
    public static void clickUpgradeDialogTrack() {

        if (Upgrade.sDownloadEntity != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("task_id", Upgrade.sDownloadEntity.mTaskId);
            map.put("version_id", Upgrade.sDownloadEntity.mVersionId);
            map.put("update_type", Upgrade.sDownloadEntity.mType);
            // download_type is 1 when isApk is true, meaning the full package, and 2 when a patch
            // URL is set and the patch is downloaded.
            map.put("download_type", Upgrade.sDownloadEntity.isApk() ? 1 : 2);
            OmegaHelper.getInstance().trackEvent("appupdate_alert_update_ck ", map);
        }
    }
}
