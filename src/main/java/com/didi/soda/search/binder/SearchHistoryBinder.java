/*
 * Binds a search history row: each keyword in the group model becomes a CheckedTextView inside a
 * NovaFlowLayout limited to three rows. Views and item models are collected into two lists in the
 * same order. A click position from the flow layout therefore picks the matching model, which is
 * passed to onHistoryClick together with the group's mForm. A keyword's mType chooses its text
 * color and background: type 1 gets the normal look, and any other value gets the highlighted
 * look. Subclasses implement the click handling from SearchHistoryListener.
 */
package com.didi.soda.search.binder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.widget.flowlayout.NovaFlowLayout;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.model.SearchMessageGroupRvModel;
import com.didi.soda.customer.util.StatusTextUtil;
import com.didi.soda.search.component.feed.searchrecommend.callback.SearchHistoryListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchHistoryBinder extends ItemBinder<SearchMessageGroupRvModel, SearchHistoryBinder.HistoryViewHolder>
        implements SearchHistoryListener {

    /**
     * Appended when a keyword is cut down to MAX_LENGTH characters.
     */
    private static final String ELLIPSIS = "…";
    /**
     * Row cap applied to the flow layout once, when a holder is created.
     */
    private static final int MAX_ROWS = 3;
    /**
     * Keyword length above which ellipsize shortens it, for example a twelve-character keyword
     * becomes eight plus "…".
     */
    private static final int MAX_LENGTH = 8;

    public SearchHistoryBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public HistoryViewHolder create(LayoutInflater inflater, ViewGroup container) {
        return new HistoryViewHolder(inflater.inflate(R.layout.item_search_history_message, container, false));
    }

    @Override
    public void bind(HistoryViewHolder holder, SearchMessageGroupRvModel model) {
        // A snapshot of mItems in display order. Its indexes match the flow layout's view
        // positions, and later changes to mItems do not shift it.
        final List<SearchMessageGroupRvModel.SearchMessageRvModel> models = new ArrayList<>();
        // Fresh views are built on every bind, so a recycled row never keeps keyword views from
        // earlier data.
        final List<CheckedTextView> historyViews = new ArrayList<>();
        Context context = holder.historyLayout.getContext();

        // An empty mItems leaves both lists empty, and the flow layout gets no views.
        for (SearchMessageGroupRvModel.SearchMessageRvModel itemModel : model.mItems) {
            models.add(itemModel);
            historyViews.add(buildHistoryView(context, itemModel));
        }

        // Must run before clicks can arrive, since the listener's positions refer to this view
        // list.
        holder.historyLayout.setViews(historyViews);
        // The new listener replaces the one set on a previous bind, together with the lists it
        // captures.
        holder.historyLayout.setClickListener(new NovaFlowLayout.OnItemClickListener<CheckedTextView>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onItemClick(int position, CheckedTextView view, CheckedTextView checkedView) {
                // position indexes the models snapshot. That works because models and historyViews
                // were filled in the same loop.
                SearchMessageGroupRvModel.SearchMessageRvModel historyModel = models.get(position);
                // model.mForm is read when the click happens, from the model captured at bind time.
                onHistoryClick(historyModel, model.mForm);
            }
        });
    }

    /**
     * 构造历史搜索浮层
     *
     * @param context   上下文
     * @param itemModel 条目
     */
    private CheckedTextView buildHistoryView(Context context, SearchMessageGroupRvModel.SearchMessageRvModel itemModel) {
        // Each view gets single-line, end-ellipsized text at 12sp and a fixed 35dp height. Width
        // wraps the text, with 10dp horizontal padding.
        CheckedTextView tv = new CheckedTextView(context);
        // The text is shortened before it is set. setEllipsize below only acts if the text is
        // still too wide for the view.
        tv.setText(StatusTextUtil.ellipsize(itemModel.mKeyword, MAX_LENGTH, ELLIPSIS, true));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Only mType 1 gets the normal color. Any other value, including unknown ones, gets the
        // highlighted color.
        if (itemModel.mType == 1) {
            tv.setTextColor(context.getResources().getColor(R.color.customer_color_33));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.customer_color_FC9153));
        }
        int paddingHorizontal = DisplayUtils.dip2px(context, 10);
        tv.setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // The same mType test picks the background, so color and background always change
        // together.
        if (itemModel.mType == 1) {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_search_history_bg_normal));
        } else {
            tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.tv_search_history_bg_red));
        }
        int h = DisplayUtils.dip2px(context, 35);
        // Plain ViewGroup params with fixed height; the flow layout places the view itself.
        tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, h));
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return tv;
    }

    @Override
    public Class<SearchMessageGroupRvModel> bindDataType() {
        return SearchMessageGroupRvModel.class;
    }

    /**
     * Holder that prepares the flow layout once per row view, setting the row cap when the holder
     * is created.
     */
    static class HistoryViewHolder extends ItemViewHolder<SearchMessageGroupRvModel> {
        private NovaFlowLayout historyLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            // The lookup happens in the constructor after super, so the flow layout and its row
            // cap are ready before any bind.
            historyLayout = findViewById(R.id.nfl_history);
            historyLayout.setMaxRows(MAX_ROWS);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
