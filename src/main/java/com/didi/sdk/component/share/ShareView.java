package com.didi.sdk.component.share;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.didichuxing.foundation.spi.ServiceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The share panel: one item for each registered IShareViewAdapter; a click on an item goes to every adapter with
 * the item's id and the model being shared.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    /** Told which channel the user picked. */
    public interface ShareListener {
        void onClick(int platform);
    }

    /** What is shared: type 0 a web page (url, title, content, iconUrl), else an image (imagePath). */
    public static class ShareModel {
        public int type;
        public String url;
        public String title;
        public String content;
        public String iconUrl;
        public String imagePath;
    }

    private final List<IShareViewAdapter> adapters = new ArrayList<>();
    private ShareModel shareModel;
    private ShareListener shareListener;

    public ShareView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (IShareViewAdapter adapter : ServiceLoader.load(IShareViewAdapter.class)) {
            adapter.init(this);
            if (adapter.getPlatformView() != null) {
                adapters.add(adapter);
                addView(adapter.getPlatformView());
            }
        }
    }

    public void setShareModel(ShareModel model) {
        shareModel = model;
    }

    public void setShareListener(ShareListener listener) {
        shareListener = listener;
        for (IShareViewAdapter adapter : adapters) {
            adapter.setShareListener(listener);
        }
    }

    public ShareItemView createShareItemView(int iconRes, int id, String name) {
        return new ShareItemView(getContext(), iconRes, id, name);
    }

    @Override
    public void onClick(View v) {
        for (IShareViewAdapter adapter : adapters) {
            adapter.onClick(v.getId(), getContext(), shareModel);
        }
    }

    public void onShareListenerClick(int platform) {
        if (shareListener != null) {
            shareListener.onClick(platform);
        }
    }

    public void showTipDialog(int messageRes) {
        new AlertDialog.Builder(getContext()).setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
