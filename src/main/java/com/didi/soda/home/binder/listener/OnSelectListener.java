/*
 * Callback with two selection methods, one taking a ShopTitleModel and one taking a BusinessModel.
 */
package com.didi.soda.home.binder.listener;

import com.didi.soda.home.binder.model.BusinessModel;
import com.didi.soda.home.binder.model.ShopTitleModel;

public interface OnSelectListener {
    void selectTitle(ShopTitleModel title);

    void selectBusiness(BusinessModel title);
}
