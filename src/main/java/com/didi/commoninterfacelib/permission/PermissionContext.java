/*
 * Abstracts the host that can start activities, request permissions and give a Context, so
 * permission flows can run without tying to one component type.
 */
package com.didi.commoninterfacelib.permission;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

public interface PermissionContext {

    void startActivityForResultByPermissionContext(Intent intent, int requestCode);

    void requestPermissionsByPermissionContext(@NonNull String[] permissions, int requestCode);

    void startActivityByPermissionContext(Intent intent);

    Context getContextByPermissionContext();
}
