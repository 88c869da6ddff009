/*
 * Asks for the install-packages permission on creation, then installs the package file whose path
 * arrives in the launching Intent. When granted, FileUtils.installApk runs, or a failure toast
 * appears if no path was given, and the Activity finishes. When refused, the system screen for
 * managing unknown app sources opens, and on return FileUtils.checkIsAndroidO is called with the
 * same path before finishing.
 */
package com.didichuxing.upgrade.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didichuxing.upgrade.R;
import com.didichuxing.upgrade.util.FileUtils;
import com.didichuxing.upgrade.util.ToastUtil;

/**
 * permission activity
 */

public class PermissionActivity extends Activity {

    /**
     * Intent extra key callers must fill with the file path; without it filePath stays null and a
     * grant only shows the failure toast.
     */
    public static final String EXTRA_FILE_PATH = "install_file_path";
    /**
     * Ties the permission result to this request; 1002 is the separate code used for the settings
     * screen.
     */
    private static final int INSTALL_PERMISSION_REQUEST_CODE = 1001;
    private String filePath;

    public PermissionActivity() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission);

        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra(EXTRA_FILE_PATH);
        }

        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                INSTALL_PERMISSION_REQUEST_CODE);
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case INSTALL_PERMISSION_REQUEST_CODE:
                // An empty grantResults counts as refused; every non-granted outcome opens the
                // unknown-sources settings with request code 1002, handled in onActivityResult.
                if ((grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {//agree
                    //先检测文件是否下载好
                    if (!TextUtils.isEmpty(filePath)) {
                        FileUtils.installApk(this, filePath);
                    } else {
                        ToastUtil.showShort(this, getString(R.string.install_failed_tips));
                    }
                    // finish runs on both the install and the toast path, so the Activity never
                    // stays open after a grant.
                    finish();
                } else {//not agree
                    //跳转
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES), 1002);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1002:
                // resultCode is ignored: the path is passed on whatever the user chose in
                // settings, and the Activity then finishes.
                FileUtils.checkIsAndroidO(this, filePath);
                finish();
                break;
            default:
                break;
        }
    }
}
