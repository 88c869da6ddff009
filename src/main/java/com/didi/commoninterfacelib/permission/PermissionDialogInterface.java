package com.didi.commoninterfacelib.permission;

/**
 * The texts of the permission explanation dialog, given by the host.
 */
public interface PermissionDialogInterface {

    String getPermissionDescription(String permission);

    String getConfirm();

    String getCancel();
}
