/*
 * Renders an order status card in a recycler list. bindCard runs a fixed chain of section binders:
 * status text, subtitle, logos, business name, divider, menu row and pay panel. Most sections read
 * a type code from the model's card state, then show, hide or re-margin their views. Menu rows and
 * pay buttons send clicks to callback methods this class does not define, so subclasses supply
 * them. The binder also keeps state across bind calls: the context and inflater taken when a
 * holder is created, the previously bound status that decides whether the rider logo animates, and
 * the last countdown view started, which releaseCountDown stops.
 */
package com.didi.soda.order.binder.card;

import android.animation.TimeAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.PriceFormatter;
import com.didi.soda.customer.widget.CircleImageView;
import com.didi.soda.customer.widget.countdown.CountDownTextView;
import com.didi.soda.order.binder.listener.OrderCardCallback;
import com.didi.soda.order.binder.model.OrderCardInfoRvModel;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

/**
 * Implements the countdown finish listener so it can register itself on the pay timer. The class
 * stays abstract because the card callbacks it invokes are left to subclasses.
 */
public abstract class OrderCardBinder extends ItemBinder
        implements ScopeContextProvider, CountDownTextView.OnCountDownFinishListener, OrderCardCallback {

    @Override
    public void bind(ItemViewHolder holder, Object data) {
        // The holder must be one built by create and the item must be an OrderCardInfoRvModel;
        // anything else fails here with a ClassCastException.
        bindCard((CardViewHolder) holder, (OrderCardInfoRvModel) data);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return createCardHolder(inflater, parent);
    }

    @Override
    public Class<OrderCardInfoRvModel> bindDataType() {
        return OrderCardInfoRvModel.class;
    }

    public OrderCardBinder() {
    }

    /**
     * All margins below are in dp and are turned into pixels with UiUtils.dip2px at the point of
     * use, so they follow screen density.
     */
    private static final float zeroMargin = 0F;
    private static final float subtitleMargin = 2F;
    private static final float businessNameMargin = 10F;
    private static final float dividerMarginSmall = 18F;
    private static final float dividerMarginLarge = 22F;
    /**
     * The rider logo's left margin moves between these two values. The animated shift is 62 - 39 =
     * 23 dp.
     */
    private static final float leftMarginFar = 62F;
    private static final float leftMarginNear = 39F;

    /**
     * Length in milliseconds of the rider logo margin animation run by MarginAnimator.
     */
    private static final int animationDuration = 500;

    @DrawableRes
    private int businessDefaultLogo = R.drawable.common_icon_order_business_logo_default;
    @DrawableRes
    private int riderDefaultLogo = R.drawable.common_icon_order_rider_logo_default;
    @DrawableRes
    private int riderNoDispatchLogo = R.drawable.common_icon_order_rider_logo_no_dispatch_default;
    /**
     * Set by createCardHolder and then used by setTopMargin, createMenuView and the margin code,
     * so a holder must be created before any bind. Every holder shares these values.
     */
    Context context = null;
    LayoutInflater inflater = null;

    /**
     * Holds one value for the whole binder, not one per holder. The start value of -200 differs
     * from 400, so the first card bound with status 400 animates.
     */
    private int lastOrderStatus = -200;

    public CardViewHolder createCardHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        this.inflater = LayoutInflater.from(context);
        // Inflates with attachToRoot false, because the list attaches the item view itself.
        return new CardViewHolder(inflater.inflate(R.layout.item_order_status_card, parent, false));
    }

    public void bindCard(CardViewHolder holder, OrderCardInfoRvModel data) {
        bindStatusText(holder, data);
        bindSubTitle(holder, data);
        bindLogos(holder, data);
        bindBusinessName(holder, data);
        bindDivider(holder, data);
        bindMenuItems(holder, data);
        bindPayState(holder, data);

        // Must run after the section binders: updateLeftMargin compares the incoming status with
        // this stored one. Updating it first would make the status-400 animation never start.
        lastOrderStatus = data.status;
    }

    private void bindStatusText(CardViewHolder holder, OrderCardInfoRvModel data) {
        holder.statusText.setText(data.statusText);
    }

    private void bindSubTitle(CardViewHolder holder, OrderCardInfoRvModel data) {
        // Type 1 shows the subtitle with a 2 dp gap and type 2 hides it with no gap. Any other
        // value leaves the view as the previous binding left it on a recycled holder.
        switch (data.cardState.getType("KEY_ORDER_SUB_TITLE")) {
            case 1:
                setTopMargin(holder.subStatusText, subtitleMargin);
                holder.subStatusText.setVisibility(View.VISIBLE);
                holder.subStatusText.setText(data.subStatusText);
                break;
            case 2:
                setTopMargin(holder.subStatusText, zeroMargin);
                holder.subStatusText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void bindLogos(CardViewHolder holder, OrderCardInfoRvModel data) {
        // Status 600 hides the whole logo block and skips the icon switch entirely.
        if (data.status == 600) {
            holder.logoNameLayout.setVisibility(View.GONE);
        } else {
            holder.logoNameLayout.setVisibility(View.VISIBLE);

            switch (data.cardState.getType("KEY_ORDER_ICON")) {
                // Type 1 shows the shop logo alone, hiding both name texts and the rider logo.
                case 1:
                    holder.businessNameText.setVisibility(View.GONE);
                    loadLogo(holder.businessLogo, data.shopLogo, businessDefaultLogo, businessDefaultLogo);
                    holder.riderNameText.setVisibility(View.GONE);
                    holder.riderLogo.setVisibility(View.GONE);
                    break;
                case 2:
                    // Places the rider logo for the current status before its image and name are
                    // loaded.
                    updateLeftMargin(data.status, holder);
                    if (holder.businessNameText.getVisibility() != View.VISIBLE) {
                        holder.businessNameText.setVisibility(View.VISIBLE);
                    }
                    holder.businessNameText.setText(data.shopName);
                    loadLogo(holder.businessLogo, data.shopLogo, businessDefaultLogo, businessDefaultLogo);
                    if (holder.riderNameText.getVisibility() != View.VISIBLE) {
                        holder.riderNameText.setVisibility(View.VISIBLE);
                    }
                    holder.riderNameText.setText(data.riderName);
                    holder.riderNameText.setTextColor(context.getResources().getColor(R.color.customer_color_33));
                    // With no rider image URL the no-dispatch drawable is the placeholder. The
                    // error drawable is always the default rider logo.
                    @DrawableRes int animatorResource = TextUtils.isEmpty(data.riderImg) ?
                            riderNoDispatchLogo : riderDefaultLogo;
                    loadLogo(holder.riderLogo, data.riderImg, animatorResource, riderDefaultLogo);
                    break;
                default:
                    break;
            }
        }
    }

    private void bindBusinessName(CardViewHolder holder, OrderCardInfoRvModel data) {
        switch (data.cardState.getType("KEY_ORDER_BUSINESS_NAME")) {
            case 1:
                setTopMargin(holder.cancelBusinessNameText, businessNameMargin);
                // Under type 1 the 10 dp margin is still applied when status 600 hides the name,
                // so the layout spacing stays the same.
                if (data.status == 600) {
                    holder.cancelBusinessNameText.setVisibility(View.GONE);
                } else {
                    holder.cancelBusinessNameText.setVisibility(View.VISIBLE);
                    holder.cancelBusinessNameText.setText(data.shopName);
                }
                break;
            case 2:
                setTopMargin(holder.cancelBusinessNameText, zeroMargin);
                holder.cancelBusinessNameText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void bindDivider(CardViewHolder holder, OrderCardInfoRvModel data) {
        // Type 1 puts the menu divider 18 dp from the item above and type 2 puts it 22 dp away.
        // Other values keep the old margin.
        switch (data.cardState.getType("KEY_ORDER_DIVIDER")) {
            case 1:
                setTopMargin(holder.menuDivider, dividerMarginSmall);
                break;
            case 2:
                setTopMargin(holder.menuDivider, dividerMarginLarge);
                break;
            default:
                break;
        }
    }

    private void bindMenuItems(CardViewHolder holder, OrderCardInfoRvModel data) {
        // Holders are recycled, so old menu rows are removed first; without this, rows would pile
        // up on every rebind.
        holder.deliveryOptLayout.removeAllViews();
        List<Integer> menuList = data.cardState.getRowTypes();
        int length = menuList.size();
        boolean isFirstElem = true;
        // isFirstElem is cleared after every entry, including codes that addMenuItem ignores. For
        // example, row types [2, 4] give "contact rider" with no divider, then "customer service"
        // with a divider.
        for (int i = 0; i < length; i++) {
            addMenuItem(holder, data, menuList.get(i), isFirstElem);
            isFirstElem = false;
        }
    }

    private void addMenuItem(CardViewHolder holder, OrderCardInfoRvModel data, int menuItem, boolean isFirstElem) {
        // Codes 1 to 5 each pick an icon and a label. The same code is passed on as menuType, so
        // bindMenuClick attaches the matching handler; unknown codes add nothing.
        switch (menuItem) {
            case 1:
                addMenuView(holder, createMenuView(data, isFirstElem, 1,
                        R.drawable.common_icon_delete, R.string.customer_order_cancel));
                break;
            case 2:
                addMenuView(holder, createMenuView(data, isFirstElem, 2,
                        R.drawable.common_icon_call, R.string.customer_order_contact_rider));
                break;
            case 3:
                addMenuView(holder, createMenuView(data, isFirstElem, 3,
                        R.drawable.common_icon_shop, R.string.customer_order_contact_business));
                break;
            case 4:
                addMenuView(holder, createMenuView(data, isFirstElem, 4,
                        R.drawable.common_icon_service, R.string.customer_order_contact_customer_service));
                break;
            case 5:
                addMenuView(holder, createMenuView(data, isFirstElem, 5,
                        R.drawable.common_icon_hongbao, R.string.customer_common_share_hongbao));
                break;
            default:
                break;
        }
    }

    private void addMenuView(CardViewHolder holder, View menuView) {
        // A width of 0 with weight 1 splits the row equally, so three menu items each take a third
        // of the width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0f;
        holder.deliveryOptLayout.addView(menuView, layoutParams);
    }

    private View createMenuView(final OrderCardInfoRvModel data, boolean isFirstElem, int menuType,
                                @DrawableRes int resId, @StringRes int textId) {
        // Inflated without a parent, so the root's layout params come from addMenuView rather than
        // from the layout.
        View rowView = inflater.inflate(R.layout.item_order_menu, null);
        bindMenuClick(data, menuType, rowView);
        View divider = rowView.findViewById(R.id.v_order_divider);
        TextView menuText = (TextView) rowView.findViewById(R.id.tv_order_menu);
        ImageView menuIcon = (ImageView) rowView.findViewById(R.id.iv_order_menu);
        // Only rows after the first make their leading divider visible; the first row keeps the
        // visibility set in the layout.
        if (!isFirstElem) {
            divider.setVisibility(View.VISIBLE);
        }
        menuIcon.setImageDrawable(context.getResources().getDrawable(resId));
        menuText.setText(context.getResources().getString(textId));
        return rowView;
    }

    private void bindMenuClick(final OrderCardInfoRvModel data, int menuType, View rowView) {
        switch (menuType) {
            case 1:
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cancel type is read when the row is tapped, not when it is bound, so
                        // it reflects the model at click time.
                        OrderCardInfoRvModel.CancelType cancelType = data.getCancelType();
                        onCancelClick(cancelType);
                    }
                });
                break;
            case 2:
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onContactRiderClick();
                    }
                });
                break;
            case 3:
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onContactBusinessClick();
                    }
                });
                break;
            case 4:
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onContactServiceClick();
                    }
                });
                break;
            case 5:
                rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onShareClick();
                    }
                });
                break;
            default:
                break;
        }
    }

    private void bindPayState(CardViewHolder holder, OrderCardInfoRvModel data) {
        // Type 1 shows the pay panel and wires its buttons. Type 2 hides the panel and stops any
        // running timer.
        switch (data.cardState.getType("KEY_ORDER_FOR_PAY")) {
            case 1:
                holder.waitPayLayout.setVisibility(View.VISIBLE);
                bindPayButtons(holder, data);
                break;
            case 2:
                if (holder.waitPayLayout.getVisibility() == View.VISIBLE) {
                    holder.waitPayLayout.setVisibility(View.GONE);
                }
                // Stopping the timer and removing its listener keeps a hidden panel from later
                // firing the binder's finish callback.
                if (holder.timerText.isRunning()) {
                    holder.timerText.stopCountDown();
                    holder.timerText.clearListener();
                }
                break;
            default:
                break;
        }
    }

    private void bindPayButtons(final CardViewHolder holder, OrderCardInfoRvModel data) {
        holder.totalMoneyText.setText(PriceFormatter.formatPrice(data.realPayPrice));

        // The countdown starts only at status 0. Otherwise the panel shows the price and buttons
        // but no timer is started.
        if (data.status == 0) {
            holder.timerText.startCountDown(data.stopPayTime);
            holder.timerText.setListener(this);
            // Only the most recently started timer is remembered, and releaseCountDown acts on
            // that one alone.
            countDownView = (holder).timerText;
        }

        holder.checkDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCheckDetailClick();
            }
        });
        holder.goPayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGoPayClick();
            }
        });
    }

    private void loadLogo(CircleImageView imageView, String url, @DrawableRes int placeHolder,
                          @DrawableRes int errorHolder) {
        imageView.setVisibility(View.VISIBLE);
        // The request is tied to the scope context from getScopeContext. It shows the placeholder
        // while loading and the error drawable if loading fails.
        ImageLoader.load(getScopeContext(), url).placeholder(placeHolder).error(errorHolder).into(imageView);
        // A 1 dp border is drawn only when a URL exists; with no URL the border width is reset to
        // 0 on the recycled view.
        if (!TextUtils.isEmpty(url)) {
            imageView.setBorderWidth(UiUtils.dip2px(imageView.getContext(), 1));
            imageView.setBorderColor(imageView.getContext().getResources().getColor(R.color.customer_color_14000000));
        } else {
            imageView.setBorderWidth(0);
        }
    }

    private void setTopMargin(View target, float marginDp) {
        // The target must be a direct child of a ConstraintLayout; otherwise this cast throws.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        layoutParams.topMargin = UiUtils.dip2px(context, marginDp);
        target.setLayoutParams(layoutParams);
    }

    /**
     * The parameter is the order status. Status 400 arriving from any other status animates from
     * the far margin to the near one on API 16 and above, and jumps straight there below it, where
     * TimeAnimator is unavailable. A repeated 400, or status 500 or 600, sets the near margin at
     * once, and every other status sets the far margin.
     */
    private void updateLeftMargin(int data, final CardViewHolder holder) {
        if (data == 400) {
            if (lastOrderStatus != 400) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    new MarginAnimator(holder.riderLogo, animationDuration).start();
                } else {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) holder.riderLogo.getLayoutParams();
                    layoutParams.leftMargin = UiUtils.dip2px(context, leftMarginNear);
                    holder.riderLogo.setLayoutParams(layoutParams);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) holder.riderLogo.getLayoutParams();
                layoutParams.leftMargin = UiUtils.dip2px(context, leftMarginNear);
                holder.riderLogo.setLayoutParams(layoutParams);
            }
        } else if (data == 500 || data == 600) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder.riderLogo.getLayoutParams();
            layoutParams.leftMargin = UiUtils.dip2px(context, leftMarginNear);
            holder.riderLogo.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) holder.riderLogo.getLayoutParams();
            layoutParams.leftMargin = UiUtils.dip2px(context, leftMarginFar);
            holder.riderLogo.setLayoutParams(layoutParams);
        }
    }

    /**
     * Moves a view's left margin from leftMarginFar to leftMarginNear using per-frame TimeAnimator
     * callbacks, eased by an accelerate-decelerate curve.
     */
    class MarginAnimator implements TimeAnimator.TimeListener {
        private AccelerateDecelerateInterpolator interpolator;
        private int durationMs;
        private View targetView;
        private TimeAnimator timeAnimator;

        public MarginAnimator(View targetView, int durationMs) {
            interpolator = new AccelerateDecelerateInterpolator();
            this.targetView = targetView;
            this.durationMs = durationMs;
            this.timeAnimator = new TimeAnimator();
            // The listener is registered in the constructor, so start only needs to run the
            // animator.
            this.timeAnimator.setTimeListener(this);
        }

        public void start() {
            if (timeAnimator != null) {
                timeAnimator.start();
            }
        }

        @Override
        public void onTimeUpdate(TimeAnimator timeAnimator, long totalTime, long deltaTime) {
            float fraction;
            // Once elapsed time reaches the duration, the fraction is clamped to 1 and the
            // animator is ended, so the last frame lands exactly on the near margin.
            if (totalTime >= durationMs) {
                fraction = 1F;
                this.timeAnimator.end();
            } else {
                // For example, 250 ms of 500 gives 0.5, and the accelerate-decelerate curve also
                // maps 0.5 to 0.5 at the midpoint.
                fraction = (float) totalTime / durationMs;
            }
            applyFraction(interpolator.getInterpolation(fraction));
        }

        private void applyFraction(float fraction) {
            // The distance is worked out in pixels. At density 2 it is 124 - 78 = 46 px; at
            // fraction 0.5, (int)(23 + 0.5) = 23, so leftMargin = 124 - 23 = 101 px. The + 0.5F
            // rounds to the nearest pixel.
            int margin = UiUtils.dip2px(context, leftMarginFar) -
                    UiUtils.dip2px(context, leftMarginNear);
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) targetView.getLayoutParams();
            layoutParams.leftMargin = UiUtils.dip2px(context, leftMarginFar) -
                    (int) (margin * fraction + 0.5F);
            targetView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Looks up every card view once, when the item view is inflated, so binds reuse the references
     * instead of searching the view tree.
     */
    static class CardViewHolder extends ItemViewHolder<OrderCardInfoRvModel> {
        private TextView statusText;
        private TextView subStatusText;
        private TextView businessNameText;
        private TextView riderNameText;
        private TextView cancelBusinessNameText;
        private CircleImageView businessLogo;
        private CircleImageView riderLogo;
        private View menuDivider;
        private LinearLayout deliveryOptLayout;
        private LinearLayout waitPayLayout;
        private TextView totalMoneyText;
        private CountDownTextView timerText;
        private TextView checkDetailText;
        private TextView goPayText;
        private RelativeLayout logoNameLayout;

        public CardViewHolder(View itemView) {
            super(itemView);

            statusText = (TextView) itemView.findViewById(R.id.tv_order_status);
            subStatusText = (TextView) itemView.findViewById(R.id.tv_order_sub_status);
            businessNameText = (TextView) itemView.findViewById(R.id.tv_business_name);
            riderNameText = (TextView) itemView.findViewById(R.id.tv_rider_name);
            cancelBusinessNameText = (TextView) itemView.findViewById(R.id.tv_cancel_business_name);
            businessLogo = (CircleImageView) itemView.findViewById(R.id.iv_business_logo);
            riderLogo = (CircleImageView) itemView.findViewById(R.id.iv_rider_logo);
            menuDivider = itemView.findViewById(R.id.v_menu_divider);
            deliveryOptLayout = (LinearLayout) itemView.findViewById(R.id.ll_delivery_opt);
            waitPayLayout = (LinearLayout) itemView.findViewById(R.id.ll_wait_pay);
            totalMoneyText = (TextView) itemView.findViewById(R.id.tv_total_money);
            timerText = (CountDownTextView) itemView.findViewById(R.id.tv_timer);
            checkDetailText = (TextView) itemView.findViewById(R.id.tv_check_order_detail);
            goPayText = (TextView) itemView.findViewById(R.id.tv_go_pay);
            logoNameLayout = (RelativeLayout) itemView.findViewById(R.id.rl_logo_name);
        }
    }

    /**
     * Set by bindPayButtons to the last timer it started, and cleared by releaseCountDown.
     */
    private CountDownTextView countDownView;

    @Override
    public void releaseCountDown() {
        // Acts only while that timer is running. It stops the timer, removes the binder as
        // listener and drops the reference, so a second call does nothing.
        if (countDownView != null && countDownView.isRunning()) {
            countDownView.stopCountDown();
            countDownView.clearListener();
            countDownView = null;
        }
    }
}
