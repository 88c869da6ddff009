/*
 * Builds the app's external-storage working paths and copies bundled assets into them. setContext
 * must run first: it extends BASE_DIR with the package's Android/data folder and creates the
 * VDRSDK directory under which getVDRDIr and getModelPath point. copyAssetsToDst then fills that
 * directory.
 */
package com.didi.vdr;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.didi.hotpatch.Hack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtils {
    /**
     * Starts as the external-storage root with a trailing separator; setContext extends it.
     */
    public static String BASE_DIR = Environment.getExternalStorageDirectory().toString() + File.separator;

    public static void setContext(Context context) {
        // Appends to the current value rather than replacing it, so it must run once per process;
        // the provider singleton's constructor makes that call.
        BASE_DIR = BASE_DIR + "Android/data/" + context.getApplicationContext().getPackageName() + "/";
        Log.i("VDR", "base dir " + BASE_DIR);

        File f = new File(getVDRDIr());
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static String getVDRDIr() {
        return BASE_DIR + "VDRSDK/";
    }

    public static String getModelPath() {
        return getVDRDIr() + "train_model4.model";
    }

    public static void checkFilePath(String filePath) {
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    public static boolean checkFileExist(String path) {
        File f = new File(path);
        return f.exists();
    }

    /**
     * Copies an asset path recursively. An entry that lists no children is copied as a file in 1
     * KB chunks, overwriting any existing file; otherwise the target directory is created and each
     * child copied. Any exception ends that copy silently.
     */
    public static void copyAssetsToDst(Context context, String srcPath, String dstPath) {
        try {
            String fileNames[] = context.getAssets().list(srcPath);
            if (fileNames.length <= 0) {
                File file = new File(dstPath);
                InputStream is = context.getAssets().open(srcPath);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            } else {

                File file = new File(dstPath);
                if(!file.exists()){
                    file.mkdirs();
                }
                for(String fileName:fileNames){
                    // An empty source path means the asset root, so children are named without a
                    // leading separator.
                    if(!srcPath.equals("")){
                        copyAssetsToDst(context, srcPath + File.separator + fileName,dstPath+File.separator+fileName);
                    }else{
                        copyAssetsToDst(context, fileName,dstPath+File.separator+fileName);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public FileUtils() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }
}
