package com.didi.sdk.component.share;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: one item per registered {@link IShareViewAdapter}; a click hands the item's id
 * and the share model to every adapter, and each acts on its own ids.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    private final ShareModel shareModel;
    private final List<IShareViewAdapter> adapters = new ArrayList<>();
    private ShareListener shareListener;

    public ShareView(Context context, ShareModel shareModel) {
        super(context);
        this.shareModel = shareModel;
        for (IShareViewAdapter adapter : ServiceLoader.load(IShareViewAdapter.class)) {
            adapter.init(this);
            adapters.add(adapter);
        }
    }

    public ShareItemView createShareItemView(int iconRes, int id, String text) {
        ShareItemView itemView = new ShareItemView(getContext(), iconRes, text);
        itemView.setId(id);
        addView(itemView);
        return itemView;
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
        for (IShareViewAdapter adapter : adapters) {
            adapter.setShareListener(listener);
        }
    }

    public void onShareListenerClick(int id) {
        if (shareListener != null) {
            shareListener.onClick(id);
        }
    }

    public void showTipDialog(int messageRes) {
        new AlertDialog.Builder(getContext()).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void onClick(View v) {
        for (IShareViewAdapter adapter : adapters) {
            adapter.onClick(v.getId(), getContext(), shareModel);
        }
    }

    public static class ShareModel {
        /** 0 a web page, otherwise an image. */
        public int type;
        public String title;
        public String content;
        public String url;
        public String iconUrl;
        public String imagePath;
    }

    public interface ShareListener {
        void onClick(int id);
    }
}
