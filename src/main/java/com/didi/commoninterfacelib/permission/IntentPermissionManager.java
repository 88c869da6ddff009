/*
 * Supplies the permission description and the confirm and cancel texts through a lazily created
 * singleton that forwards to an injected PermissionDialogInterface. Until an implementation is
 * set, each getter returns an empty string.
 */
package com.didi.commoninterfacelib.permission;

public final class IntentPermissionManager implements PermissionDialogInterface {

    private static IntentPermissionManager instance;

    private PermissionDialogInterface dialogInterface;

    /**
     * Replaces any earlier implementation; passing null brings back the empty-string fallbacks.
     */
    public void setPermissionDialogInterface(PermissionDialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
    }

    private IntentPermissionManager() {
    }

    @Override
    public final String getPermissionDescription(String permission) {
        if (dialogInterface != null) {
            return dialogInterface.getPermissionDescription(permission);
        }
        return "";
    }

    public static IntentPermissionManager getInstance() {
        if (instance == null) {
            instance = new IntentPermissionManager();
        }
        return instance;
    }

    @Override
    public String getConfirm() {
        if (dialogInterface != null) {
            return dialogInterface.getConfirm();
        }
        return "";
    }

    @Override
    public String getCancel() {
        if (dialogInterface != null) {
            return dialogInterface.getCancel();
        }
        return "";
    }

}
