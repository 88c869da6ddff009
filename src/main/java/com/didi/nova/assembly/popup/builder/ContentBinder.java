/*
 * Fills the popup's custom content; the view passed in may be null.
 */
package com.didi.nova.assembly.popup.builder;

import android.os.Bundle;
import android.view.View;

public interface ContentBinder<B extends PopupBuilder> {

    void bindContent(B builder, View contentView, Bundle arguments);
}
