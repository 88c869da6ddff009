/*
 * Adds a list to the two-button popup. attachContent places a recycler view that takes the
 * remaining height (height 0, weight 1) and fills it from the items given to setItems, drawn by
 * the binder given to setBinder. After the data is set, the BinderConfigurer receives the data
 * manager, the binder and this builder, so it can react to rows and record a choice through
 * setSelectedItem. Because the class extends the raw ButtonPopupBuilder, it overrides self and
 * self2 to return itself.
 */
package com.didi.nova.assembly.popup.b.recycler;

import android.content.Context;
import android.widget.LinearLayout;

import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaGridLayoutManager;
import com.didi.nova.assembly.popup.builder.PopupBuilder;
import com.didi.nova.assembly.popup.b.actionbar.ButtonPopupBuilder;
import com.didi.nova.assembly.popup.view.PopupContainer;

import java.util.List;

public class ListPopupBuilder<DataType> extends ButtonPopupBuilder {

  /**
   * Only written by setSelectedItem and read by getSelectedItem; nothing else in this class
   * changes it.
   */
  private ListItem<DataType> selectedItem;

  private ItemBinder binder;
  private BinderConfigurer binderCallback;
  private List<ListItem<DataType>> items;

  @Override
  public PopupBuilder self() {
    return self3();
  }

  @Override
  public ButtonPopupBuilder self2() {
    return self3();
  }

  @Override
  public void attachContent(Context context, PopupContainer popupContainer) {
    SodaRecyclerView recyclerView = new SodaRecyclerView(context);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
    layoutParams.weight = 1f;
    popupContainer.addView(recyclerView, layoutParams);

    RecyclerAdapter adapter = new RecyclerAdapter();
    SodaGridLayoutManager layoutManager = new SodaGridLayoutManager(context);
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(layoutManager);
    if (binder != null) {
      adapter.registerBinder(binder);
    }
    ChildDataListManager childDataListManager = new ChildDataListManager(adapter);
    adapter.addDataManager(childDataListManager);
    // Null or empty items leave the new data manager without data.
    if (items != null && !items.isEmpty()) {
      childDataListManager.set(items);
    }
    // The callback runs after the data is set, so it sees the filled manager; binder is passed as
    // stored and may be null.
    if (binderCallback != null) {
      binderCallback.bind(childDataListManager, binder, this);
    }
  }

  /**
   * The binder and the callback are stored together, and T ties the callback's binder type to the
   * binder passed in.
   */
  public <T extends ItemBinder> ListPopupBuilder<DataType> setBinder(T binder, BinderConfigurer<T, DataType> configurer) {
    this.binder = binder;
    this.binderCallback = configurer;
    return this;
  }

  public ListPopupBuilder<DataType> setItems(List<ListItem<DataType>> items) {
    this.items = items;
    return this;
  }

  public void setSelectedItem(ListItem<DataType> item) {
    selectedItem = item;
  }

  public ListItem<DataType> getSelectedItem() {
    return selectedItem;
  }

  public ListPopupBuilder<DataType> self3() {
    return this;
  }
}
