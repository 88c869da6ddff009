/*
 * Talks to the log-collection server over HTTP: it queries for a capture task (deprecated),
 * uploads a compressed log file in byte-range slices, and posts a description of a file tree.
 * Slice uploads are multipart forms, and the slice size is read again from the connection-quality
 * manager after each slice while the bandwidth sampler runs. Before each slice is sent, its task
 * id, file path and range are saved, so the UploadTaskEntity overload can resume from a saved
 * slice id and offset. The query and tree requests carry a token header: the MD5 hex of OMG, the
 * timestamp and the literal api.
 */
package com.didi.sdk.logging.file.catchlog;

import android.text.TextUtils;

import com.didi.sdk.logging.FileLoggerInit;
import com.didi.sdk.logging.OmegaUtil;
import com.didi.sdk.logging.file.BamaiLog;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.BamaiHttpClient;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.BamaiResponse;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.DefaultHttpRequestRetryHandler;
import com.didi.sdk.logging.file.catchlog.BamaiHttp.Request;
import com.didi.sdk.logging.file.connectionQuality.ConnectionClassManager;
import com.didi.sdk.logging.file.connectionQuality.DeviceBandwidthSampler;
import com.didi.sdk.logging.file.httpmime.MIME;
import com.didi.sdk.logging.file.httpmime.MultipartForm;
import com.didi.sdk.logging.file.httpmime.MultipartFormBuilder;
import com.google.gson.Gson;

import java.io.File;
import java.security.MessageDigest;
import java.util.Date;

public class BaMaiRequestManager {

    private static final String SLICE_UPLOAD_PATH = "catch/log/slice_upload";

    private static final String UPLOAD_TREE_PATH = "catch/upload_tree";

    @Deprecated
    private static final String QUERY_PATH = "catch/log/query";

    public static final int DEFAULT_SECTION_FILE_LENGTH = 1024 * 256;

    private static final String PARAM_TIMESTAMP = "ts";

    private static final String PARAM_APP_NAME = "appname";

    private static final String PARAM_NETWORK_TYPE = "networkType";

    private static final String PARAM_PHONE = "phone";

    private static final String PARAM_API = "api";

    private static final String API_VERSION = "1";

    private static final String PARAM_TOKEN = "token";

    public static final String OMG = "omg";

    private static final String PARAM_FILE = "file";

    private static final String PARAM_FILE_LENGTH = "filelength";

    private static final String PARAM_OS = "os";

    private static final String OS_ANDROID = "android";

    private static final String HEADER_CONTENT_TYPE = "Content-Type";

    private static final String PARAM_TASK_ID = "taskid";

    private static final String PARAM_SEPARATOR = "&";

    private static final String KEY_VALUE_SEPARATOR = "=";

    private static final String PARAM_SLICE_ID = "sliceid";

    private static final String PARAM_SLICE_AT = "sliceAt";

    private static final String PARAM_CATCH_TYPE = "catchType";

    private static final String PARAM_STATUS_CODE = "statusCode";

    private static final String NET_EXCEPTION_MESSAGE = "net exception";

    public static final String PARAM_CONTENT_LENGTH = "Content-Length";

    @Deprecated
    public static CatchTask getUserCatchTask(String phone, String networkType){
        // Stays null unless the server answers status 0 with a non-empty body, which is then
        // parsed as CatchTask JSON.
        CatchTask catchTask = null;
        long curTime = new Date().getTime();
        MultipartFormBuilder builder = new MultipartFormBuilder();
        builder.setCharset(MIME.CHARSET_UTF_8);
        builder.setBoundary(MultipartForm.generateBoundary());
        builder.addBody(PARAM_API, API_VERSION);
        builder.addBody(PARAM_TIMESTAMP, String.valueOf(curTime));
        builder.addBody(PARAM_APP_NAME, SwarmHelper.getAppPackageName());
        builder.addBody(PARAM_NETWORK_TYPE, networkType);
        builder.addBody(PARAM_PHONE, phone);
        // 增加了token鉴权
        Request request = new Request.Builder().url(FileLoggerInit.getServerHost() + QUERY_PATH).post(builder.build()).header(PARAM_TOKEN, md5(OMG + curTime + PARAM_API)).build();
        BamaiHttpClient client = new BamaiHttpClient(request);
        BamaiResponse bamaiResponse = client.request();

        switch (bamaiResponse.getStatusCode()) {
            case 0:
                if (!TextUtils.isEmpty(bamaiResponse.getMessage())) {
                    Gson gson = new Gson();
                    catchTask = gson.fromJson(bamaiResponse.getMessage(), CatchTask.class);
                }
                break;
        }
        // The result is reported whatever the status code.
        OmegaUtil.queryCatchTaskOmega(bamaiResponse.isSuccess(), networkType, bamaiResponse);
        return catchTask;
    }

    public static boolean uploadCompressedLogFile(String taskId, String phone, File file, String networkType, int catchType) {
        // A fresh upload starts at slice 0, byte 0.
        return uploadCompressedLogFile(taskId, phone, file, networkType, catchType, 0, 0);
    }

    public static boolean uploadCompressedLogFile(String taskId, String phone, File file, String networkType, int catchType, int sliceId, long position) {

        boolean success = true;

        long fileLength = file.length();

        long initSectionLength = ConnectionClassManager.getInstance().getFitSectionLength();
        BamaiLog.d("start uploadCompressedLogFile, fileSize = " + fileLength + " initSectionLength = " + initSectionLength);


        long startPosition = position, endPosition;
        int section = sliceId;

        DeviceBandwidthSampler.getInstance().startSampling();
        // Full sections are sent while one more section would still end before the file end, and
        // the remainder goes in one final call. Example: a 600 KiB file with 256 KiB sections from
        // position 0 sends slice 0 for [0, 256K), slice 1 for [256K, 512K) and slice 2 for [512K,
        // 600K). A 512 KiB file gets slice 1 as its final call, and an empty file still sends one
        // zero-byte slice.
        while (startPosition + initSectionLength < fileLength) {
            endPosition = startPosition + initSectionLength;

            success = uploadSliceFile(taskId, phone, file, networkType, catchType, section, startPosition, endPosition);
            // A failed slice ends the upload at once; the task saved for that slice records where
            // a resume would restart.
            if (!success) {
                return false;
            }
            section++;
            startPosition += initSectionLength;
            // Read again after every slice, so later slice sizes follow the connection quality
            // measured while sampling runs.
            initSectionLength = ConnectionClassManager.getInstance().getFitSectionLength();
            BamaiLog.d("sectionLength = " + (initSectionLength / (long)1024));
        }
        success = uploadSliceFile(taskId, phone, file, networkType, catchType, section, startPosition, fileLength);
        DeviceBandwidthSampler.getInstance().stopSampling();
        return success;
    }

    public static boolean uploadCompressedLogFile(UploadTaskEntity uploadTaskInfo, String networkType) {

        File file = new File(uploadTaskInfo.getZipFileName());
        // Returns false without sending any request when the zip file no longer exists.
        if (file == null || !file.exists()) {
            return false;
        }
        // Resumes from the saved slice id and start offset; the saved end offset is not read here
        // because the slice ranges are worked out again.
        return uploadCompressedLogFile(uploadTaskInfo.getTaskId(), uploadTaskInfo.getPhone(), file, networkType, uploadTaskInfo.getCatchType(), uploadTaskInfo.getSliceid(), uploadTaskInfo.getStartPos());
    }

    private static boolean uploadSliceFile(String taskId, String phone, File file, String networkType, int catchType, int section, long startPosition, long endPosition) {

        // Saved before the request, so this slice is on record even if the request fails or never
        // completes.
        UnSuccessTaskSaver.saveTask(new UploadTaskEntity(taskId, phone, file.getAbsolutePath(), catchType, section, startPosition, endPosition));

        long curTime = new Date().getTime();
        BamaiLog.d("start uploadSectionFile, startPos = " + startPosition + " endPos = " + endPosition);
        MultipartFormBuilder builder = new MultipartFormBuilder();
        builder.setCharset(MIME.CHARSET_UTF_8);
        builder.setBoundary(MultipartForm.generateBoundary());
        // Only the bytes from startPosition up to endPosition go into the form, while filelength
        // carries the whole file size and sliceAt the slice's offset.
        builder.addBody(PARAM_FILE, file, startPosition, endPosition);
        builder.addBody(PARAM_PHONE, phone);
        builder.addBody(PARAM_OS, OS_ANDROID);
        builder.addBody(PARAM_API, API_VERSION);
        builder.addBody(PARAM_TIMESTAMP, String.valueOf(curTime));
        builder.addBody(PARAM_APP_NAME, SwarmHelper.getAppPackageName());
        builder.addBody(PARAM_FILE_LENGTH, file.length());
        builder.addBody(PARAM_SLICE_ID, section);
        builder.addBody(PARAM_SLICE_AT, startPosition);

        boolean success;

        StringBuilder contentTypeBuilder = new StringBuilder();

        // The header must name the same boundary the builder places between parts; the charset is
        // appended only when the builder has one.
        contentTypeBuilder.append("multipart/form-data; boundary=").append(builder.getBoundary());
        if (builder.getCharset() != null)  {
            contentTypeBuilder.append("; charset=").append(builder.getCharset().name());
        }
        Request request = new Request.Builder()
                .url(FileLoggerInit.getServerHost() + SLICE_UPLOAD_PATH)
                .header(PARAM_TASK_ID, taskId)
                .header(HEADER_CONTENT_TYPE, contentTypeBuilder.toString())
                .header("Connection", "Keep-Alive")
                .post(builder.build())
                .build();

        BamaiHttpClient client = new BamaiHttpClient(request).setRetryHandler(new DefaultHttpRequestRetryHandler(5));
        BamaiResponse bamaiResponse = client.request();
        BamaiLog.d("uploadSectionFile response " + bamaiResponse.toString());
        int statusCode = bamaiResponse.getStatusCode();
        // Each slice is reported with its byte count, endPosition minus startPosition, before its
        // status is judged.
        OmegaUtil.uploadSliceOmega(bamaiResponse.isSuccess(), networkType, catchType, section, endPosition - startPosition, taskId, bamaiResponse);
        // Status 0 and -2 count as success and let the upload go on; -1 and any other code stop
        // it.
        switch (statusCode) {
            case 0:
                BamaiLog.d("sliceID " + section + " " + startPosition + "——" + endPosition + " upload success");
                success = true;
                break;
            case -1:
                success = false;
                break;
            case -2:
                success = true;
                break;
            default:
                success = false;
                break;
        }

        return success;
    }

    public static void uploadFileTree(String taskId, String phone, String networkType, FileTree tree) {
        long curTime = new Date().getTime();
        // A null tree sends nothing.
        if (tree == null) {
            return;
        }

        StringBuilder content = new StringBuilder();
        // Each pair is prefixed with &, so the body starts with & and ends with content set to the
        // tree's JSON; values are appended as they are.
        content.append(PARAM_SEPARATOR).append(PARAM_TIMESTAMP).append(KEY_VALUE_SEPARATOR).append(String.valueOf(curTime));
        content.append(PARAM_SEPARATOR).append(PARAM_APP_NAME).append(KEY_VALUE_SEPARATOR).append(SwarmHelper.getAppPackageName());
        content.append(PARAM_SEPARATOR).append(PARAM_NETWORK_TYPE).append(KEY_VALUE_SEPARATOR).append(networkType);
        content.append(PARAM_SEPARATOR).append(PARAM_PHONE).append(KEY_VALUE_SEPARATOR).append(phone);
        content.append(PARAM_SEPARATOR).append(PARAM_TASK_ID).append(KEY_VALUE_SEPARATOR);
        content.append(taskId);
        content.append(PARAM_SEPARATOR).append("content").append(KEY_VALUE_SEPARATOR);
        content.append(tree.toJson());

        Request request = new Request.Builder()
                .url(FileLoggerInit.getServerHost() + UPLOAD_TREE_PATH)
                .post(content.toString())
                .header(PARAM_TOKEN, md5(OMG + curTime + PARAM_API))
                .build();

        BamaiHttpClient client = new BamaiHttpClient(request);
        BamaiResponse bamaiResponse = client.request();
        OmegaUtil.uploadFileTreeOmega(bamaiResponse.isSuccess(), networkType, taskId, bamaiResponse);
    }

    /**
     * Returns 32 lowercase hex digits, or an empty string if hashing throws.
     */
    private static String md5(final String s) {
        final String MD5 = "MD5";
        String hash = "";
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance(MD5);
            digest.update(s.getBytes("UTF-8"));
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder(2 * messageDigest.length);
            for (byte aMessageDigest : messageDigest) {
                // Bytes below 0x10 get a leading zero, so 0x0a becomes 0a, not a.
                if ((aMessageDigest & 0xFF) < 0x10) hexString.append("0");
                hexString.append(Integer.toHexString(0xFF & aMessageDigest));
            }
            hash = hexString.toString();
        } catch (Throwable t) {
        }
        return hash;
    }
}
