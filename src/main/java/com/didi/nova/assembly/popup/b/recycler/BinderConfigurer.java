package com.didi.nova.assembly.popup.b.recycler;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;

/**
 * Called once the list content is attached, with the binder given to setBinder.
 */
public interface BinderConfigurer<T extends ItemBinder, DataType> {

  void bind(ChildDataListManager childDataListManager, T itemBinder, ListPopupBuilder<DataType> builder);
}
