/*
 * Pairs a new menu view with the given list presenter in a popup component; the component returns
 * this pair from its create hooks.
 */
package com.didi.nova.assembly.popup;

import android.view.ViewGroup;

import com.didi.nova.assembly.popup.d.menulist.ListPresenter;
import com.didi.nova.assembly.popup.d.menulist.MenuPopupView;

@Deprecated
public class PopupCreator {

    public static PopupComponent create(ViewGroup parent, ListPresenter presenter) {
        MenuPopupView view = new MenuPopupView();
        return new PopupComponent<>(parent, view, presenter);
    }

}
