/*
 * Binds a HeaderRvModel into the feed header row. bind sets the title and subtitle, then bindScene
 * styles the title and wires a text or icon action by scene. bindScene also calls bindPadding for
 * the content insets and loads the optional image and countdown. Every view is shown or hidden
 * explicitly on each bind because recycled holders keep whatever the previous row set. create
 * keeps the newest holder in a field, and bind reads that holder's title padding when it sets the
 * row padding. Taps on the action text and on the action icon both go to onRetry.
 */
package com.didi.soda.customer.component.feed.binder;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.component.feed.callback.RetryCallback;
import com.didi.soda.customer.component.feed.model.HeaderRvModel;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.widget.countdown.RVItemCountDownView;
import com.didi.sofa.utils.UiUtils;

public class HeaderDescriptionBinder extends ItemBinder<HeaderRvModel, HeaderDescriptionBinder.HeaderViewHolder> implements RetryCallback {

    /**
     * Holds the views of item_feed_header_description, looked up once per inflated row so that
     * bind does not search the view tree again.
     */
    static class HeaderViewHolder extends ItemViewHolder<HeaderRvModel> {

        private TextView titleView;
        private TextView subTitleView;
        private TextView indicatorView;
        private TextView actionView;
        private ConstraintLayout contentLayout;
        private View dividerView;
        private ImageView imageView;
        private ImageView actionIcon;
        private RVItemCountDownView countDownView;
        private ConstraintLayout rootLayout;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findViewById(R.id.txt_title);
            subTitleView = (TextView) findViewById(R.id.txt_sub_title);
            indicatorView = (TextView) findViewById(R.id.txt_banner_indicator);
            actionView = (TextView) findViewById(R.id.txt_banner_action);
            actionIcon = (ImageView) findViewById(R.id.iv_action);
            contentLayout = (ConstraintLayout) findViewById(R.id.layout_content);
            dividerView = findViewById(R.id.view_divider);
            imageView = (ImageView) findViewById(R.id.txt_imageView);
            countDownView = (RVItemCountDownView) findViewById(R.id.count_down_view);
            rootLayout = (ConstraintLayout)findViewById(R.id.root_layout);
        }
    }

    /**
     * Set by create to the most recently inflated holder; bind reads its title padding.
     */
    private HeaderViewHolder holder;

    @Override
    public HeaderViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        holder = new HeaderViewHolder(inflater.inflate(R.layout.item_feed_header_description, parent, false));
        return holder;
    }

    @Override
    public void bind(HeaderViewHolder viewHolder, HeaderRvModel data) {
        // A null or empty title is hidden with GONE so it takes no space; the subtitle below
        // follows the same rule.
        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.titleView.setText(data.title);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.subtitle)) {
            viewHolder.subTitleView.setText(data.subtitle);
            viewHolder.subTitleView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.subTitleView.setVisibility(View.GONE);
        }

        bindScene(viewHolder, data);
        // Left, top and right padding copy the title view's padding from the stored holder, while
        // the bottom padding is data.position used directly as pixels, e.g. position 20 gives a
        // 20px bottom gap.
        viewHolder.itemView.setPadding(holder.titleView.getPaddingLeft(), holder.titleView.getPaddingTop(), holder.titleView.getPaddingRight(), data.position);
    }

    private void bindScene(final HeaderViewHolder viewHolder, final HeaderRvModel data) {
        Context context = viewHolder.titleView.getContext();
        // The scene decides the title style and which action is wired: ADDRESS_PAGE uses the text
        // action from data.tag, SEARCH_PAGE uses the icon. Only ADDRESS_PAGE shows the divider and
        // a bold title, so a recycled row drops them first.
        viewHolder.titleView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        viewHolder.dividerView.setVisibility(View.GONE);
        if (data.scene == HeaderRvModel.Scene.ADDRESS_PAGE) {
            // Both styled scenes use a 14sp title in customer_color_33; other scenes keep whatever
            // size and color the layout or an earlier bind left.
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.customer_color_33));
            viewHolder.titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            if (!TextUtils.isEmpty(data.tag)) {
                viewHolder.actionView.setVisibility(View.VISIBLE);
                viewHolder.actionView.setText(data.tag);
                // Tapping the tag text calls onRetry, which has an empty body in this class.
                viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                });
            } else {
                viewHolder.actionView.setVisibility(View.GONE);
            }
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        } else if (data.scene == HeaderRvModel.Scene.SEARCH_PAGE) {
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.customer_color_33));
            // data.type is used as a drawable resource ID; zero or negative hides the icon.
            if (data.type > 0) {
                viewHolder.actionIcon.setVisibility(View.VISIBLE);
                viewHolder.actionIcon.setImageResource(data.type);
                viewHolder.actionIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRetry();
                    }
                });
            } else {
                viewHolder.actionIcon.setVisibility(View.GONE);
            }
        } else {
            // Scenes other than ADDRESS_PAGE and SEARCH_PAGE show highlightText in the indicator;
            // only null hides it, so an empty string leaves the indicator visible.
            if (data.highlightText != null) {
                viewHolder.indicatorView.setText(data.highlightText);
                viewHolder.indicatorView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.indicatorView.setVisibility(View.GONE);
            }
        }
        // Padding depends only on the scene and is applied after the title styling.
        bindPadding(viewHolder, data);
        if (!TextUtils.isEmpty(data.source)) {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // Clearing the bitmap before the load keeps a recycled row from showing its old
            // picture until the new one arrives.
            viewHolder.imageView.setImageBitmap(null);
            ImageLoader.load(context, data.source).build().into(viewHolder.imageView);
        } else {
            viewHolder.imageView.setImageBitmap(null);
            viewHolder.imageView.setVisibility(View.GONE);
        }
        // Only a positive timestamp starts the countdown; zero or a negative value hides it and
        // resets its timestamp to 0.
        if (0 < data.timestamp) {
            viewHolder.countDownView.setVisibility(View.VISIBLE);
            viewHolder.countDownView.setTimeStamp(data.timestamp);
        } else {
            viewHolder.countDownView.setVisibility(View.GONE);
            viewHolder.countDownView.setTimeStamp(0);
        }
    }


    /**
     * Sets content insets in dp converted to pixels, in the order left, top, right, bottom:
     * SEARCH_PAGE 10/25/15/12, ADDRESS_PAGE 14/16/14/15, HOME_PAGE 10/15/10/0. Any other scene
     * leaves the content padding as it was.
     */
    private void bindPadding(HeaderViewHolder viewHolder, HeaderRvModel data) {
        Context context = viewHolder.itemView.getContext();
        int paddingSmall = UiUtils.dip2px(context, 10.0f);
        int padding1 = UiUtils.dip2px(context, 12.0f);
        int padding2 = UiUtils.dip2px(context, 14.0f);
        int padding3 = UiUtils.dip2px(context, 15.0f);
        int padding4 = UiUtils.dip2px(context, 16.0f);
        int padding5 = UiUtils.dip2px(context, 25.0f);
        if (data.scene == HeaderRvModel.Scene.SEARCH_PAGE) {
            viewHolder.contentLayout.setPadding(paddingSmall, padding5, padding3, padding1);
        } else if (data.scene == HeaderRvModel.Scene.ADDRESS_PAGE) {
            viewHolder.contentLayout.setPadding(padding2, padding4, padding2, padding3);
        } else if (data.scene == HeaderRvModel.Scene.HOME_PAGE) {
            viewHolder.contentLayout.setPadding(paddingSmall, padding3, paddingSmall, 0);
        }
    }

    /**
     * Both action listeners in bindScene end here, so with this empty body the taps do nothing
     * unless a subclass overrides it.
     */
    @Override
    public void onRetry() {

    }

    /**
     * Tells the ItemBinder framework which model class this binder accepts.
     */
    @Override
    public Class<HeaderRvModel> bindDataType() {
        return HeaderRvModel.class;
    }
}
