/*
 * Turns an update response into a download descriptor, choosing between a patch and a full APK.
 * parseResponseToEntity takes the patch URL when one is present, else the APK URL, and copies both
 * sets of sizes and MD5s either way. The Builder fills one entity through chained setters, and
 * builder() returns that entity.
 */
package com.didichuxing.upgrade.bean;

import android.text.TextUtils;

public class DownloadEntity {


    public String  downloadUrl;
    public long    apkSize;
    public String  apkMD5;
    public long    patchSize;
    public String  patchMD5;
    public boolean isApk;


    public static DownloadEntity parseResponseToEntity(UpdateResponse response) {

        if (response == null) {
            // A null response yields null, so callers must check the result before use.
            return null;
        }

        // A null or empty patchUrl means a full APK download: with patchUrl "", isApk is true and
        // downloadUrl takes apkUrl.
        boolean isApk = TextUtils.isEmpty(response.patchUrl);

        String downloadUrl = isApk ? response.apkUrl : response.patchUrl;

        String patchMd5 = response.patchMd5;
        String apkMD5 = response.apkMD5;

        long patchSize = response.patchSize;
        long apkSize = response.apkSize;

        Builder builder = new Builder();
        builder.isApk(isApk)
                .apkMd5(apkMD5)
                .apkSize(apkSize)
                .patchMd5(patchMd5)
                .patchSize(patchSize)
                .url(downloadUrl);

        return builder.builder();
    }

    public static class Builder {

        private DownloadEntity entity = new DownloadEntity();

        public Builder url(String downloadUrl) {
            entity.downloadUrl = downloadUrl;
            return this;
        }

        public Builder apkSize(long apkSize) {
            entity.apkSize = apkSize;
            return this;
        }

        public Builder apkMd5(String md5) {
            entity.apkMD5 = md5;
            return this;
        }

        public Builder patchSize(long patchSize) {
            entity.patchSize = patchSize;
            return this;
        }

        public Builder patchMd5(String md5) {
            entity.patchMD5 = md5;
            return this;
        }

        public Builder isApk(boolean isApk) {
            entity.isApk = isApk;
            return this;
        }

        /**
         * Returns the same instance each time, so setter calls made after this still change the
         * returned entity.
         */
        public DownloadEntity builder() {
            return entity;
        }
    }
}
