/*
 * Deprecated popup view that shows a list of menu rows with separators and a cancel button, driven
 * by a ListPresenter. inflateContent builds the views, the adapter and a MenuItemBinder whose
 * titles come from the presenter. createDataManager then attaches a data manager to that adapter
 * for the presenter to fill, so it relies on inflateContent having run first. A row click calls
 * toggle(true) and then passes the row's value to the presenter's onSelect; the cancel button
 * calls onCancelClick.
 */
package com.didi.nova.assembly.popup.d.menulist;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.didi.app.nova.assemblyunit.R;
import com.didi.app.nova.support.util.ViewUtils;
import com.didi.app.nova.support.view.recyclerview.adapter.RecyclerAdapter;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.app.nova.support.view.recyclerview.decorator.SimpleItemDecorator;
import com.didi.app.nova.support.view.recyclerview.view.SodaRecyclerView;
import com.didi.app.nova.support.view.recyclerview.view.layoutmanager.SodaGridLayoutManager;
import com.didi.nova.assembly.popup.mvp.PopupView;
import com.didi.nova.assembly.popup.widget.PopupCloseBar;

@Deprecated
public class MenuPopupView extends PopupView<ListPresenter> implements View.OnClickListener {

    private RecyclerAdapter adapter;
    private SodaRecyclerView recyclerView;
    private Button cancelButton;

    @Override
    public void inflateContent(LayoutInflater inflater, PopupCloseBar container) {
        // The layout is attached to container, which is why the lookups below search the
        // container.
        inflater.inflate(R.layout.nova_assembly_component_popup_menulist, container, true);
        ViewUtils.setBackground(contentView, android.R.color.transparent);
        recyclerView = (SodaRecyclerView) container.findViewById(R.id.nova_assembly_popup_menu_list_rv);
        cancelButton = (Button) container.findViewById(R.id.nova_assembly_popup_menu_list_btn_cancel);
        // The presenter must already be available at this point, because the cancel text comes
        // from it.
        cancelButton.setText(getPresenter().getCancelText());

        adapter = new RecyclerAdapter();
        SimpleItemDecorator itemDecorator = new SimpleItemDecorator(Color.rgb(204, 204, 204), 1);
        // The anonymous binder casts the untyped click data back to MenuItemData and asks the
        // presenter for each row's title.
        adapter.registerBinder(new MenuItemBinder(itemDecorator) {
            @Override
            public void onItemClick(View v, Object data) {
                onMenuItemClick(v, (MenuItemData) data);
            }

            @NonNull
            @Override
            protected String getItemText(Object value) {
                return MenuPopupView.this.getPresenter().getTitle(value);
            }

            public void onMenuItemClick(View v, MenuItemData data) {
                // toggle runs before onSelect, so the presenter's handler runs after that view
                // change.
                MenuPopupView.this.toggle(true);
                MenuPopupView.this.getPresenter().onSelect(data.getValue());
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new SodaGridLayoutManager(container.getContext()));
        recyclerView.setItemDecorationEnable(true);
        cancelButton.setOnClickListener(this);
    }

    <T> ChildDataListManager<MenuItemData<T>> createDataManager() {
        // Each call registers one more manager with the same adapter.
        ChildDataListManager<MenuItemData<T>> manager = new ChildDataListManager<>(adapter);
        adapter.addDataManager(manager);
        return manager;
    }

    @Override
    public void onClick(View v) {
        getPresenter().onCancelClick();
    }
}
