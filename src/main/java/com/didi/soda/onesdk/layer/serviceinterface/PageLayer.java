/*
 * Layer service for a page view: build it from a context and toolbar flag, attach it into two view
 * groups, read or switch its int state, show, hide, reload, refresh, mark loading and release it.
 */
package com.didi.soda.onesdk.layer.serviceinterface;

import android.content.Context;
import android.view.ViewGroup;

public interface PageLayer extends LayerService {

    int getState();

    void initView(Context context, boolean isCustomToolbar);

    void attachViews(ViewGroup mainViewGroup, ViewGroup parent);

    void showPage(int state);

    void reload();

    void refresh();

    void setLoading(boolean isLoading);

    void show();

    void hide();

    void setVisible(boolean visible);

    void release();

    boolean isShowing();

    boolean isEmpty();
}
