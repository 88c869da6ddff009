/*
 * Renders a TextRvModel as a title row with a dashed line. The text is shortened through
 * StatusTextUtil before display, and the title is hidden when there is no text. The create and
 * bind overrides delegate to typed methods that subclasses can override.
 */
package com.didi.soda.customer.component.feed.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.TextRvModel;
import com.didi.soda.customer.util.StatusTextUtil;

public class DashLineTitleBinder extends ItemBinder {

    // 截取字符串字数大小最多20
    private final int maxLength = 20;
    // 字符串结尾内容
    private final String ellipsis = "\u2026";

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @SuppressWarnings("all")
    @Override
    public void bind(ItemViewHolder holder, Object data) {
        bindView((DashLineTitleHolder) holder, (TextRvModel) data);
    }

    @Override
    public Class<TextRvModel> bindDataType() {
        return TextRvModel.class;
    }

    public DashLineTitleHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new DashLineTitleHolder(
                inflater.inflate(R.layout.item_feed_dash_line_title, parent, false));
    }

    public void bindView(DashLineTitleHolder holder, TextRvModel rvModel) {
        // Null or empty text sets the title to GONE so it takes no room. The other branch must set
        // VISIBLE again because a recycled holder may still be hidden from an earlier item.
        if (!TextUtils.isEmpty(rvModel.text)) {
            // Passes the 20-character limit, the single ellipsis character and false to
            // StatusTextUtil.ellipsize, which does the actual shortening.
            holder.titleText.setText(StatusTextUtil.ellipsize(rvModel.text, maxLength, ellipsis, false));
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.GONE);
        }
    }

    static class DashLineTitleHolder extends ItemViewHolder<TextRvModel> {
        TextView titleText;

        public DashLineTitleHolder(View itemView) {
            super(itemView);
            titleText = (TextView) findViewById(R.id.txt_title);
        }
    }
}
