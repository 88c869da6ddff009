/*
 * View side of the side menu. It inflates the menu layout into its parent. In onCreate it attaches
 * a SideMenuAdapter and a vertical LinearLayoutManager to the bound RecyclerView. updateItems
 * passes the presenter's list on to that adapter.
 */
package com.didi.soda.customer.component.sidemenu;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;

import java.util.List;

public class SideMenuView extends SideMenuContract.SideMenuContractView {

    @BindView(R.id.rv_customer_main_navigation_menus)
    RecyclerView mRecyclerView;

    private SideMenuAdapter adapter;

    public SideMenuView() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    @NonNull
    protected View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is true, so the layout is added to parent directly, and inflate returns
        // parent rather than the layout's own root.
        return inflater.inflate(R.layout.customer_page_main_navigation_menus, parent, true);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Relies on mRecyclerView being bound before this point. updateItems uses this adapter, so
        // it must not be called before onCreate.
        adapter = new SideMenuAdapter();
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
    }

    @Override
    public void onDestroy() {

    }

    @Override
    void updateItems(List<MenuItem2> items) {
        adapter.setItems(items);
    }
}
