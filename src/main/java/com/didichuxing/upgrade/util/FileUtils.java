/*
 * Utility routines for the upgrade flow: fingerprinting the running APK, reading and writing
 * files, checking a downloaded file against an expected MD5, picking a cache directory, and
 * launching the package installer. A typical sequence is createFile to get a target file in the
 * cache, saveFile to fill it, checkMD5 or isAPKFile to validate it, then checkIsAndroidO, which
 * either calls installApk directly or first routes through PermissionActivity to get install
 * permission. All methods are static and share no mutable state; most failures are caught and turn
 * into an empty, null or false result rather than an exception.
 */
package com.didichuxing.upgrade.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.didichuxing.upgrade.view.PermissionActivity;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    public static final String TAG = "UpgradeSDK_FileUtils";

    public static final String NEW_APK_NAME = "upgrade.apk";

    /**
     * Default subdirectory name used by the two-argument createFile.
     */
    private static final String fileDir = "file_dir";

    /**
     * 获取apk文件md5值
     *
     * @param context 系统内容
     * @return apk文件md5值或空
     */
    public static String getApkMD5(Context context) {
        // Stays empty when the source path is empty or any exception is thrown, so callers must
        // treat "" as "unknown".
        String apkMD5 = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getApplicationContext().getPackageName(), 0);
            String path = applicationInfo.sourceDir;
            if (!TextUtils.isEmpty(path)) {
                // Only a sample of the APK is hashed, not the whole file: readRandomByte supplies
                // up to three 50 KB slices.
                apkMD5 = MD5.toMD5(readRandomByte(path));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return apkMD5;
    }

    /**
     * @param apkName 文件路径
     * @return 字节流
     */
    public static byte[] readRandomByte(String apkName) {
        UpLogger.e(TAG, "readRandomByte");
        //规定截取的文件块大小为50k
        final int UNIT = 50 * 1024;
        //文件头
        byte[] head = new byte[UNIT];
        //文件中间
        byte[] body = new byte[UNIT];
        //文件尾部
        byte[] end = new byte[UNIT];
        try {
            //以只读的方式打开文件
            FileInputStream rf = new FileInputStream(apkName);
            //获得文件长度
            int fLength = rf.available();
            BufferedInputStream bufferedInputStream = new BufferedInputStream(rf);
            //文件头
            bufferedInputStream.skip(-1L);//跳过前-1个字节开始读
            bufferedInputStream.read(head, 0, head.length);

            //文件中间
            bufferedInputStream.skip(fLength / 2);//跳过前fLength / 2个字节开始读
            bufferedInputStream.read(body, 0, body.length);

            //文件尾部
            bufferedInputStream.skip(fLength - end.length);//跳过前fLength - end.length个字节开始读
            bufferedInputStream.read(end, 0, end.length);

            bufferedInputStream.close();
            rf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The three copy loops place head at offset 0, body at 51200 and end at 102400.
        byte[] total = new byte[head.length + body.length + end.length];
        for (int i = 0; i < head.length; i++) {
            total[i] = head[i];
        }
        for (int i = 0; i < body.length; i++) {
            total[head.length + i] = body[i];
        }
        for (int i = 0; i < end.length; i++) {
            total[head.length + i + body.length] = end[i];
        }

        return total;
    }

    /**
     * 读取文件内容
     *
     * @param path 文件路径
     * @return 文件内容
     */
    public static String readFile(String path) {
        String content = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            try {
                InputStream inputStream = new FileInputStream(file);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = inputStream.read(b)) != -1) {
                    outputStream.write(b, 0, n);
                }
                inputStream.close();
                outputStream.flush();
                outputStream.close();
                content = outputStream.toString("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * The overwrite flag goes into FileOutputStream's append argument, so true appends to an
     * existing file and false truncates it. The caller's input stream is closed here on success.
     */
    public static void saveFile(String path, InputStream inputStream, boolean overwrite) {
        if (!TextUtils.isEmpty(path) && inputStream != null) {
            try {
                OutputStream os = new FileOutputStream(path, overwrite);
                byte[] bs = new byte[1024];
                int temp;
                while ((temp = inputStream.read(bs)) != -1) {
                    os.write(bs, 0, temp);
                }
                inputStream.close();
                os.flush();
                os.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveFile(String path, String content, boolean overwrite) {
        if (!TextUtils.isEmpty(content)) {
            // getBytes() uses the platform default charset. Null or empty content writes nothing
            // and leaves any existing file untouched.
            InputStream inputStream = new ByteArrayInputStream(content.getBytes());
            saveFile(path, inputStream, overwrite);
        }
    }

    /**
     * 获取apk软件安装包路径
     *
     * @param packageName 包名
     * @return 安装包路径
     */
    public static String getSourceApkPath(Context context, String packageName) {
        String path = null;
        if (!TextUtils.isEmpty(packageName)) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName,
                        0);
                path = appInfo.sourceDir;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Returns null if the MD5 digest is unavailable or the file cannot be opened, and "" if
     * reading fails. Otherwise it returns a 32-character lowercase hex string.
     */
    public static String calculateMD5(File updateFile) {

        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            UpLogger.e(TAG, "Exception while getting digest");
            return null;
        }

        InputStream is;
        try {
            is = new FileInputStream(updateFile);
        } catch (FileNotFoundException e) {
            UpLogger.e(TAG, "Exception while getting FileInputStream");
            return null;
        }

        byte[] buffer = new byte[8192];
        int read;
        String output;
        try {
            while ((read = is.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // Signum 1 makes the digest a non-negative number, so toString(16) has no minus sign.
            // Leading zero bytes are dropped, though.
            BigInteger bigInt = new BigInteger(1, md5sum);
            output = bigInt.toString(16);
            // Fill to 32 chars
            output = String.format("%32s", output).replace(' ', '0');
            return output;
        } catch (Exception e) {
            return "";
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                UpLogger.e(TAG, "Exception on closing MD5Utils input stream");
            }
        }
    }

    /**
     * 校验md5
     *
     * @param md5        desr值
     * @param updateFile updateFile
     * @return true or false
     */
    public static boolean checkMD5(String md5, File updateFile) {
        if (TextUtils.isEmpty(md5) || updateFile == null) {
            UpLogger.e(TAG, "MD5Utils string empty or updateFile null");
            return false;
        }

        String calculatedDigest = FileUtils.calculateMD5(updateFile);
        if (calculatedDigest == null) {
            UpLogger.e(TAG, "calculatedDigest null");
            return false;
        }

        UpLogger.d(TAG, "Calculated digest: " + calculatedDigest);
        UpLogger.d(TAG, "Provided digest: " + md5);

        // Hex case is ignored. A "" from a failed read never equals the non-empty md5 checked
        // above, so the result is false.
        return calculatedDigest.equalsIgnoreCase(md5);
    }

    /**
     * 获取sd卡剩余空间大小
     */
    public static long getSDFreeSize() {
        File path = Environment.getExternalStorageDirectory();
        StatFs statFs = new StatFs(path.getPath());
        if (Build.VERSION.SDK_INT >= 18) {
            // The long getters exist only from API 18; below that the int values are used instead.
            return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
        } else {
            // Casting to long before multiplying avoids int overflow: 4096-byte blocks × 1,000,000
            // blocks = 4,096,000,000, which exceeds Integer.MAX_VALUE.
            return (long) statFs.getBlockSize() * statFs.getAvailableBlocks();
        }
    }

    public static boolean deleteFile(File file) {
        // False for null, a missing file, or a failed delete.
        return file != null && file.exists() && file.delete();
    }

    public static File createFile(Context context, String name) {
        return createFile(context, fileDir, name);
    }

    /**
     * Prefers the external cache when storage is mounted and getExternalCacheDir() is non-null,
     * and falls back to the internal cache otherwise. The mkdirs result is not checked.
     */
    public static File createDir(Context context, String dir) {
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context
                .getExternalCacheDir() != null) {
            path = context.getExternalCacheDir() + File.separator + dir;
        } else {
            path = context.getCacheDir() + File.separator + dir;
        }

        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file;
    }

    /**
     * Returns null for a null context, an empty name or an IOException during creation. An
     * existing file is returned as is, with its contents kept.
     */
    public static File createFile(Context context, String dir, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        File file = null;
        File fileDir = createDir(context, dir);
        file = new File(fileDir, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }


    /**
     * 8.0以上手机检查安装权限后安装
     *
     * @param context Context
     * @param apkPath apkPath
     */
    public static void checkIsAndroidO(Context context, String apkPath) {
        int targetVersion = context.getApplicationInfo().targetSdkVersion;
        // The permission path runs only when both the device and the app's targetSdkVersion are at
        // API 26 or higher. In every other case the installer is launched directly.
        if (Build.VERSION.SDK_INT >= 26 && targetVersion >= 26) {
            UpLogger.d(TAG, "8.0以上手机");
            boolean haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (haveInstallPermission) {
                UpLogger.d(TAG, "有安装权限");
                //有权限，开始安装应用程序
                installApk(context, apkPath);
            } else {
                UpLogger.d(TAG, "无安装权限");
                // Without install permission, the APK path is handed to PermissionActivity, and
                // nothing is installed here.
                startPermissionActivity(context, apkPath);
            }
        } else {
            //开始安装应用程序
            installApk(context, apkPath);
        }
    }


    /**
     * 下载完成调起安装界面
     *
     * @param context 上下文对象
     */
    public static void installApk(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            UpLogger.d(TAG, " file path is invalid.");
            return;
        }

        File file = new File(apkPath);
        Uri uri = Uri.fromFile(file);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            //包名.fileProvider
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority is the package name plus ".fileProvider" and must match a FileProvider
            // declared for this app.
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
            installIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(installIntent);
            UpLogger.d(TAG, "start to install.");
        } catch (Exception e) {
            UpLogger.d(TAG, "start installed aty failed. e : " + e.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void startPermissionActivity(Context context, String apkPath) {
        Intent intent = new Intent(context, PermissionActivity.class);
        // PermissionActivity reads the path from the "install_file_path" extra.
        intent.putExtra("install_file_path", apkPath);
        context.startActivity(intent);
    }

    /**
     * 是否是apk文件
     *
     * @param file 路径
     * @return true or false
     */
    public static boolean isAPKFile(File file) {
        // Checks only that the file exists and its name ends in ".apk", not its contents.
        return null != file && file.exists() && file.getName().endsWith(".apk");
    }

}
