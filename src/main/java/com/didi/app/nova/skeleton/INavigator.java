package com.didi.app.nova.skeleton;

import com.didi.app.nova.skeleton.dialog.Dialog;

/**
 * Navigation as seen from a scope: pushes pages, finishes the scope's own page, shows dialogs.
 */
public interface INavigator {
    void push(Page page);

    /**
     * Pops the page this navigator belongs to.
     */
    void finish();

    void popToRoot();

    void showDialog(Dialog dialog, String tag);
}
