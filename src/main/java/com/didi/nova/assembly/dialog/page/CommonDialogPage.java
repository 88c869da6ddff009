/*
 * Dialog page built from an arguments Bundle whose createCustomView supplies no view, leaving
 * everything else to BaseDialogPage.
 */
package com.didi.nova.assembly.dialog.page;

import android.os.Bundle;
import android.view.View;

import com.didi.nova.assembly.dialog.page.base.BaseDialogPage;

public class CommonDialogPage extends BaseDialogPage {
    public CommonDialogPage(Bundle args) {
        super(args);
    }

    @Override
    protected View createCustomView() {
        return null;
    }
}
