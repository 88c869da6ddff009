/*
 * Shows one cart settlement bar. Its layout is picked once, at construction, from an integer type,
 * and its views are refilled from a CartTipModel on each setData. configure inflates one of
 * several layouts and looks up the views that layout holds; views it lacks stay null, which is why
 * bindData checks most of them before use. bindData copies the model's text, colours, icons,
 * arrow, clickability, quantity state and link into those views, and keeps the model so the click
 * handlers can pass it on. Add and subtract taps, whole-bar taps and title taps go to three
 * separately set listener interfaces.
 */
package com.didi.soda.cart.component.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.router.PageRouter;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.HighlightTextBuilder;
import com.didi.soda.customer.util.ClickDebouncer;
import com.didi.soda.customer.widget.SymbolTextView;
import com.didi.sofa.utils.UiUtils;

/**
 * Description:购物车底部结算栏支持根据数据类型完成多种样式展示
 */
public class CartAccountView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Drawn as the arrow beside the title for dismissible models.
     */
    private static final int HINT_ICON_RES = R.drawable.common_icon_hint;

    private TextView titleView;
    private TextView subtitleView;
    private TextView statusView;
    private SymbolTextView priceView;
    private TextView quantityView;
    private TextView descView;

    private ImageView addButton;
    private ImageView subtractButton;
    private View quantityContainer;

    private ImageView dummyHintView;

    /**
     * Loaded once in configure with explicit square bounds, because bindData attaches it with
     * setCompoundDrawables, which draws a drawable only at the bounds already set on it.
     */
    private Drawable arrowDrawable;

    /**
     * Last model passed to setData; every click handler forwards this field, so it is null until
     * setData has been called.
     */
    private CartTipModel accountInfo;

    private OnAccountActionListener accountListener;
    private OnAccountClickListener accountClickListener;
    private OnTitleClickListener titleClickListener;

    /**
     * type picks the layout: 1 or any unknown value gives the quantity layout, 2 and 3 share one
     * layout, and 4 and 5 each inflate their own.
     */
    public CartAccountView(Context context, int type) {
        super(context);
        configure(type);
    }

    public CartAccountView(Context context) {
        super(context);
        // Without a type the bar uses the same layout as type 1.
        configure(1);
    }

    private void configure(int type) {
        arrowDrawable = getResources().getDrawable(HINT_ICON_RES);
        int minHeight = (int)getResources().getDimension(R.dimen.customer_24px);
        arrowDrawable.setBounds(0, 0, minHeight, minHeight);

        switch (type) {
            case 1:
                initSkuViews();
                break;
            case 2:
            case 3:
                LayoutInflater.from(getContext()).inflate(R.layout.item_cart_other_account, this);
                descView = (TextView) findViewById(R.id.tv_account_des);
                break;
            case 4:
                LayoutInflater.from(getContext()).inflate(R.layout.item_cart_invalid_sku_account, this);
                statusView = (TextView) findViewById(R.id.tv_account_status);
                subtitleView = (TextView) findViewById(R.id.tv_account_subtitle);
                break;
            case 5:
                initDummyView();
                break;
            default:
                initSkuViews();
        }
        // Looked up for every type, whatever layout the switch inflated.
        titleView = (TextView) findViewById(R.id.tv_account_title);
        priceView = (SymbolTextView) findViewById(R.id.tv_account_price);
    }

    private void initSkuViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_cart_sku_account, this);
        subtitleView = (TextView) findViewById(R.id.tv_account_subtitle);
        quantityView = (TextView) findViewById(R.id.tv_quantity);
        addButton = (ImageView) findViewById(R.id.iv_quantity_add);
        subtractButton = (ImageView) findViewById(R.id.iv_quantity_subtract);
        quantityContainer = findViewById(R.id.view_quantity);
        // INVISIBLE rather than GONE keeps space reserved for the quantity controls until bindData
        // shows them for a loading model.
        quantityContainer.setVisibility(INVISIBLE);

        // Only the quantity layout has add and subtract buttons, so their listeners are bound only
        // here.
        bindClickListeners();
    }

    private void initDummyView() {
        dummyHintView = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_dummy_shop_des, this)
                .findViewById(R.id.img_dummy_shop_hint);
    }

    private void bindClickListeners() {
        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickDebouncer reports as rapid are dropped; otherwise the model
                // current at tap time, not at bind time, goes to the action listener.
                if (!ClickDebouncer.isRapidClick()) {
                    onAddClicked(accountInfo);
                }
            }
        });

        subtractButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickDebouncer.isRapidClick()) {
                    onSubtractClicked(accountInfo);
                }
            }
        });
    }

    /**
     * Only the quantity layout creates addButton, so for the other types this call does nothing.
     */
    public void setAddEnabled(boolean enable) {
        if (addButton != null) {
            addButton.setEnabled(enable);
        }
    }

    /**
     * Stores the model for later clicks, then binds it; calling this again rebinds every view from
     * the new model.
     */
    public void setData(final CartTipModel accountInfo) {
        this.accountInfo = accountInfo;
        bindData(accountInfo);
    }

    private void bindData(final CartTipModel accountInfo) {
        // bindText falls back to the string resource only when the text is empty and the id is
        // non-zero. With subtitle empty and titleRes 0, the title keeps whatever it showed before.
        bindText(titleView, accountInfo.subtitle, accountInfo.titleRes);
        if (accountInfo.titleColorRes != 0) {
            bindTextColor(titleView, accountInfo.titleColorRes);
        }
        if (subtitleView != null) {
            subtitleView.setText(accountInfo.actionText);
            bindTextColor(subtitleView, accountInfo.actionColorRes);
        }

        // visible only decides whether messageColorRes is applied; the price text is bound in both
        // branches.
        if (accountInfo.visible) {
            this.bindTextColor(priceView, accountInfo.messageColorRes);
            this.bindText(priceView, accountInfo.message, accountInfo.hintRes);
        } else {
            this.bindText(priceView, accountInfo.message, accountInfo.hintRes);
        }

        if (statusView != null) {
            bindText(statusView, accountInfo.hint, accountInfo.priority);
        }

        if (descView != null) {
            // This step only ever makes descView visible; until a model with a non-empty iconUrl
            // arrives, its visibility is whatever the layout gives it.
            if (!TextUtils.isEmpty(accountInfo.iconUrl)) {
                descView.setVisibility(VISIBLE);
            }
            // The styled text is built from iconUrl with two colour resources; the 0 fallback id
            // means nothing is set if the built text is empty.
            bindSpannableText(descView,
                    HighlightTextBuilder.buildHighlightText(getContext(), accountInfo.iconUrl,
                    R.color.customer_color_999999, R.color.customer_color_FF7E33), 0);
        }

        // The icon is drawn at its intrinsic size to the right of the price, 2dp from the text.
        if (accountInfo.hasIcon()) {
            Drawable drawable = getResources().getDrawable(accountInfo.iconRes);
            priceView.setCompoundDrawablePadding(UiUtils.dip2px(getContext(), 2.0f));
            priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // The title arrow and click listener stand only for dismissible models, and the view's
        // click only for clickable ones; a later setData with another model takes them away.
        if (accountInfo.dismissible) {
            titleView.setCompoundDrawablePadding(UiUtils.dip2px(getContext(), 2.0f));
            titleView.setCompoundDrawables(null, null, arrowDrawable, null);
            titleView.setOnClickListener(this);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
            titleView.setOnClickListener(null);
            // An earlier setOnClickListener(this) made the title clickable, and
            // setOnClickListener(null) leaves it so. Without this line the title would keep taking
            // taps that do nothing.
            titleView.setClickable(false);
        }

        if (accountInfo.clickable) {
            setOnClickListener(this);
        } else {
            setOnClickListener(null);
            // Same reason as for the title: clearing the listener alone does not make the bar
            // non-clickable.
            setClickable(false);
        }

        // When loading is set, the quantity shows mode as text, so mode 3 shows "3". Otherwise it
        // resets to "0" and the controls hide but keep their space.
        if (accountInfo.loading) {
            if (quantityView != null) {
                quantityView.setText(accountInfo.mode + "");
            }
            if (quantityContainer != null) {
                quantityContainer.setVisibility(VISIBLE);
            }
        } else {
            if (quantityView != null) {
                quantityView.setText("0");
            }
            if (quantityContainer != null) {
                quantityContainer.setVisibility(INVISIBLE);
            }
        }

        if (dummyHintView != null) {
            if (!TextUtils.isEmpty(accountInfo.link)) {
                dummyHintView.setVisibility(VISIBLE);
                // Each bind replaces the listener. The new one opens the webPage route with this
                // call's link as the url.
                dummyHintView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PageRouter.getInstance().path("webPage").putString("url", accountInfo.link).open();
                    }
                });
            } else {
                dummyHintView.setVisibility(GONE);
            }
        }
    }

    /**
     * Non-empty text wins, then a non-zero string resource. With neither, the view is left
     * unchanged, and a null view is ignored.
     */
    private void bindText(TextView textView, String text, @StringRes int defaultStringId) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else if (defaultStringId != 0) {
                textView.setText(getResources().getString(defaultStringId));
            }
        }
    }

    /**
     * Same rule as bindText, for styled text.
     */
    private void bindSpannableText(TextView textView, SpannableString text, @StringRes int defaultStringId) {
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else if (defaultStringId != 0) {
                textView.setText(getResources().getString(defaultStringId));
            }
        }
    }

    /**
     * A colour id of 0, or a null view, keeps the current colour.
     */
    private void bindTextColor(TextView textView, @ColorRes int textColorRes) {
        if (textColorRes != 0 && textView != null) {
            textView.setTextColor(getResources().getColor(textColorRes));
        }
    }

    public void setAccountListener(OnAccountActionListener listener) {
        this.accountListener = listener;
    }

    public void setOnAccountClickListener(OnAccountClickListener l) {
        this.accountClickListener = l;
    }

    public void setOnTitleClickListener(OnTitleClickListener l) {
        this.titleClickListener = l;
    }

    private void onAddClicked(CartTipModel accountInfo) {
        if (accountListener != null) {
            accountListener.onAddClick(accountInfo);
        }
    }

    private void onSubtractClicked(CartTipModel accountInfo) {
        if (accountListener != null) {
            accountListener.onSubtractClick(accountInfo);
        }
    }

    /**
     * The account listener hears every click routed here, from the bar or the title. The title
     * listener is also told only when the click came from titleView, so a title tap reaches both
     * listeners.
     */
    private void notifyClick(View view, CartTipModel info) {
        if (accountClickListener != null) {
            accountClickListener.onAccountClick(view,info);
        }
        if (titleClickListener != null && view == titleView) {
            titleClickListener.onTitleClick(info);
        }
    }

    @Override
    public void onClick(View v) {
        // The bar and, for dismissible models, the title both use this view as their listener, so
        // v tells them apart.
        notifyClick(v, accountInfo);
    }

    /**
     * Receives add and subtract taps from the quantity layout, with the model bound at the time of
     * the tap.
     */
    public interface OnAccountActionListener {
        void onAddClick(CartTipModel accountInfo);
        void onSubtractClick(CartTipModel accountInfo);
    }

    public interface OnAccountClickListener {
        void onAccountClick(View view, CartTipModel info);
    }

    public interface OnTitleClickListener {
        void onTitleClick(CartTipModel info);
    }
}
