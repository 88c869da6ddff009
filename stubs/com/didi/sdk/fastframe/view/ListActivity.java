/*
 * Stand-in for the common SDK's MVP framework list screen (com.didi.sdk.fastframe.view.ListActivity): a list with
 * an empty-text, refresh (autoRefresh) and load-more when scrolled to the end until loadComplete.
 */
package com.didi.sdk.fastframe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public abstract class ListActivity extends BaseActivity {

    private ListView listView;
    private TextView noDataView;
    private boolean loading;
    private boolean loadCompleted;

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        listView = new ListView(this);
        noDataView = new TextView(this);
        noDataView.setVisibility(View.GONE);
        frame.addView(listView);
        frame.addView(noDataView);
        listView.setEmptyView(noDataView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total && !loading && !loadCompleted) {
                    loading = true;
                    onLoadMore();
                }
            }
        });
        setContentView(frame);
    }

    public void setmNoData(String text) {
        noDataView.setText(text);
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return listView.getAdapter();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void notifyDataChanged() {
        loading = false;
        if (listView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    public void autoRefresh() {
        loading = true;
        loadCompleted = false;
        onRefresh();
    }

    public void refreshComplete() {
        loading = false;
    }

    public void loadComplete() {
        loading = false;
        loadCompleted = true;
    }
}
