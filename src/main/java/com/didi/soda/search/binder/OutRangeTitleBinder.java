/*
 * Binds the collapsible header row for shops outside the service range in search results. It shows
 * a round shop icon, a styled sentence built by buildDescText, and an arrow with a bottom line
 * that both follow model.expanded. A tap calls onToggle with the opposite of the current expanded
 * value; the binder itself does not change the model. A subclass must handle onToggle, including
 * updating the model and rebinding, before the arrow and line change. Subclasses also provide the
 * scope context for image loading.
 */
package com.didi.soda.search.binder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.feed.model.OutRangeRvModel;
import com.didi.soda.customer.map.text.SpanTextBuilder;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.StatusTextUtil;
import com.didi.soda.search.component.feed.callback.ToggleListener;

/**
 * 经营范围外店铺显示
 */
public abstract class OutRangeTitleBinder extends ItemBinder<OutRangeRvModel, OutRangeTitleBinder.OutRangeViewHolder>
        implements ScopeContextProvider, ToggleListener {

    private static final int DEFAULT_TEXT_SIZE = 12;
    /**
     * The constant 12 serves two roles in buildDescText: converted with dip2px, it is the pixel
     * size of every span, and it is also the maximum shop name length passed to ellipsize.
     */
    private final int textSize = DEFAULT_TEXT_SIZE;
    /**
     * Marker appended when the shop name is shortened.
     */
    private final String ellipsis = "…";

    public OutRangeTitleBinder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public OutRangeViewHolder create(LayoutInflater inflater, ViewGroup container) {
        return new OutRangeViewHolder(inflater.inflate(R.layout.item_search_outrange_title, container, false));
    }

    @Override
    public void bind(OutRangeViewHolder holder, final OutRangeRvModel model) {
        // Taken from the icon view so text styling and resource lookups use that view's context.
        Context context = holder.shopIconView.getContext();
        // The square default logo is used both while loading and on failure, shown through the
        // circle crop.
        ImageLoader.loadIcon(getScopeContext(), model.imageUrl)
                .centerCrop()
                .circle()
                .placeholder(R.drawable.common_logo_square_default)
                .error(R.drawable.common_logo_square_default)
                .into(holder.shopIconView);
        // Rebuilt on each bind, so a change in count or shopName shows up after the next rebind.
        CharSequence desc = buildDescText(context, model);
        holder.descView.setText(desc);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onClick(View v) {
                // Sends the requested new state rather than flipping model.expanded here. The
                // arrow only changes once something rebinds with an updated model.
                onToggle(!model.expanded);
            }
        });
        // Expanded shows the up arrow, collapsed shows the down arrow.
        holder.arrowView.setImageResource(model.expanded ? R.drawable.common_btn_up_more : R.drawable.common_btn_down_more);
        // INVISIBLE rather than GONE keeps the line's space when expanded, so the row height does
        // not jump between states.
        holder.bottomLineView.setVisibility(model.expanded ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 构造显示内容
     */
    private SpannableString buildDescText(Context context, OutRangeRvModel model) {
        // An empty or null shopName gives empty text, and no spans are built. Otherwise four spans
        // are joined, all using the same size from dip2px: the count in bold, a count label from
        // resources, the shop name cut to 12 characters with "…" and padded with a space on each
        // side in bold, and a closing label. For a count of 3 and shop name "Noodle Bar", the
        // result reads "3", the first label, " Noodle Bar ", then the second label.
        return TextUtils.isEmpty(model.shopName) ? SpannableString.valueOf("") : new SpanTextBuilder(context)
                .append(model.count + "", DisplayUtils.dip2px(context, textSize),
                        R.color.customer_color_000000, Typeface.BOLD)
                .append(context.getResources().getString(R.string.customer_search_out_range_num),
                        DisplayUtils.dip2px(context, textSize), R.color.customer_color_2A2A2A)
                .append(" " + StatusTextUtil.ellipsize(model.shopName, textSize, ellipsis, true) + " ",
                        DisplayUtils.dip2px(context, textSize),
                        R.color.customer_color_000000, Typeface.BOLD)
                .append(context.getResources().getString(R.string.customer_search_out_range),
                        DisplayUtils.dip2px(context, textSize), R.color.customer_color_2A2A2A)
                .build();
    }

    @Override
    public Class<OutRangeRvModel> bindDataType() {
        return OutRangeRvModel.class;
    }

    /**
     * Looks up the four views once per holder; bind uses all of them unconditionally.
     */
    static class OutRangeViewHolder extends ItemViewHolder<OutRangeRvModel> {
        ImageView shopIconView = findViewById(R.id.iv_outrange_shop_icon);
        TextView descView = findViewById(R.id.txt_outrange_desc);
        ImageView arrowView = findViewById(R.id.iv_outrange_arrow);
        View bottomLineView = findViewById(R.id.view_line_bottom);

        public OutRangeViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }
}
