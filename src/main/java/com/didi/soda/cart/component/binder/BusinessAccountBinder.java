/*
 * Renders one business's bill in the cart list from a BusinessAccountBillEntity. create inflates
 * item_shopping_cart_business_account and stores the parent's Context in a field that later
 * binding steps use to build views and highlight text, so create must run before bind. bind goes
 * through bindAccount to bindBillState, which toggles the holder's touch state from the bill
 * total, fills the header texts and rebuilds the goods list with at most one divider and one
 * footer. Click listeners then forward taps to the CartActionCallback. The row applies only to
 * entities that pass isInvalidAccount, through extraCanBindCondition.
 */
package com.didi.soda.cart.component.binder;

import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.cart.component.bill.BillItemsBuilder;
import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.cart.component.view.CartAccountView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.HighlightTextBuilder;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.component.shoppingcart.BillCalculator;
import com.didi.soda.customer.component.shoppingcart.CartActionCallback;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.util.PriceFormatter;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

public class BusinessAccountBinder extends ItemBinder<BusinessAccountBillEntity, BusinessAccountBinder.BusinessAccountViewHolder> {

    /**
     * Set from the parent in inflateHolder and shared by every holder this binder creates; it is
     * null until the first create, and every bind path reads it.
     */
    private Context context;

    /**
     * Click handlers read this field when the tap happens, so a listener set after binding still
     * receives taps; bindTipsSection instead gets the value current at bind time.
     */
    private CartActionCallback actionListener;

    private BillCalculator cartManager;

    /**
     * Handed to every holder created in inflateHolder.
     */
    private ScopeContext scopeContext;

    ///////////////////////////////////////////////////////////////////////////
    // ItemBinder
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public Class<BusinessAccountBillEntity> bindDataType() {
        return BusinessAccountBillEntity.class;
    }

    @Override
    public void bind(BusinessAccountViewHolder itemViewHolder, BusinessAccountBillEntity itemBinderData) {
        bindAccount(itemViewHolder, itemBinderData);
    }

    @Override
    public BusinessAccountViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return inflateHolder(inflater, parent);
    }

    public BusinessAccountBinder(ItemDecorator decorator, ScopeContext scopeContext, BillCalculator cartManager) {
        super(decorator);
        this.scopeContext = scopeContext;
        this.cartManager = cartManager;
    }

    @Override
    public boolean extraCanBindCondition(BusinessAccountBillEntity businessAccountViewHolder) {
        // The extra bind condition is exactly isInvalidAccount for the entity.
        return isInvalidAccount(businessAccountViewHolder);
    }

    public BusinessAccountViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        // Each create overwrites the shared Context with the newest parent's Context, which
        // bindBillContent, createInvalidGoodsFooter and addDividerLine then use.
        context = parent.getContext();
        View view = inflater.inflate(R.layout.item_shopping_cart_business_account, parent, false);
        return new BusinessAccountViewHolder(view, scopeContext);
    }

    public void bindAccount(BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
        //bind数据
        bindBillState(holder, entity);
        // bindBillState has already wired these listeners; setOnClickListener replaces the
        // previous listener on each view, so every view keeps one listener that holds this entity,
        // including on a recycled holder.
        bindClickListeners(holder, entity);
    }

    public BusinessAccountBinder setActionListener(CartActionCallback actionListener) {
        this.actionListener = actionListener;
        // Returns this so the call can be chained after the constructor.
        return this;
    }

    public boolean isInvalidAccount(BusinessAccountBillEntity billEntity) {
        // Both parts must hold: isAllGoodsInvalid on the entity, and
        // BusinessStatusChecker.isBusinessAvailable over its business, biz, range, service-range
        // and delivery status fields. The && short-circuits, so the status check runs only when
        // all goods are invalid.
        return billEntity.isAllGoodsInvalid() && BusinessStatusChecker.isBusinessAvailable(
                billEntity.businessStatus, billEntity.businessBizStatus, billEntity.outRange, billEntity.outServiceRange, billEntity.deliveryStatus);
    }

    ///////////////////////////////////////////////////////////////////////////
    // InnerMethod
    ///////////////////////////////////////////////////////////////////////////

    private void bindBillState(BusinessAccountViewHolder holder, BusinessAccountBillEntity billEntity) {
        // A bill total of exactly 0 calls hideTouch; any other value, negative included, calls
        // showTouch. Content and listener binding follow in both cases.
        if (cartManager.calculateBill(billEntity) == 0) {
            holder.hideTouch();
        } else {
            holder.showTouch();
        }
        bindBillContent(holder, billEntity);
        bindClickListeners(holder, billEntity);
    }

    private void bindClickListeners(BusinessAccountViewHolder holder, final BusinessAccountBillEntity entity) {
        //deleteIcon
        holder.deleteIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler checks actionListener at tap time, so taps before
                // setActionListener do nothing instead of throwing.
                if (actionListener != null) {
                    actionListener.onDeleteClick(entity);
                }
            }
        });

        //collapsedContainer
        holder.collapsedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The collapsed container and the collapse-selected view share this behaviour:
                    // both report onCollapsedClick without an entity.
                    actionListener.onCollapsedClick();
                }
            }
        });

        //collapseSelectedView
        holder.collapseSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onCollapsedClick();
                }
            }
        });

        //expandNameView
        holder.expandNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    // The name view and the expand icon both forward the bound entity through
                    // onNameClick.
                    actionListener.onNameClick(entity);
                }
            }
        });

        //expandIconView
        holder.expandIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onNameClick(entity);
                }
            }
        });

        holder.goodsTipEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is forwarded only when isDummy is 0; any other value ignores the tap even
                // when a listener is set.
                if (actionListener != null && entity.isDummy == 0) {
                    actionListener.onGoodsTipClick(entity.businessId, entity.getBusinessTipType());
                }
            }
        });
    }

    private void bindBillContent(BusinessAccountViewHolder holder, BusinessAccountBillEntity billEntity) {
        // realPayPrice is formatted once here and applied by setPrice further down.
        String priceText = PriceFormatter.formatPrice(billEntity.realPayPrice);
        holder.setBusinessName(billEntity.businessName);
        holder.bindDeliveryInfo(billEntity, context);
        holder.loadLogo(billEntity.logoImg);
        holder.setCollapseSelectedText(ResourceUtil.getString(R.string.customer_cart_mini_select_tv));
        holder.setGoodsCoverVisibility(View.GONE);
        // Each message goes through HighlightTextBuilder with a base color and an accent color:
        // the delivery message uses 999999, the activity and discount messages use 66, and all
        // three use FF7E33 as the accent.
        holder.setDeliveryMsg(HighlightTextBuilder.buildHighlightText(context, billEntity.miniDiscountMessage, R.color.customer_color_999999, R.color.customer_color_FF7E33));
        holder.setActivityText(HighlightTextBuilder.buildHighlightText(context, billEntity.orderDiscountMessage, R.color.customer_color_66, R.color.customer_color_FF7E33));
        holder.setPrice(priceText);
        holder.setCollapseNum(BillHelper.totalAmount(billEntity));
        SpannableString highLightText = HighlightTextBuilder.buildHighlightText(context, billEntity.discountMessage, R.color.customer_color_66, R.color.customer_color_FF7E33);
        // The discount text and the listener current at bind time go to the holder's tips section.
        holder.bindTipsSection(billEntity, highLightText, actionListener);
        // Runs after the setters above, so the top lines, remark, pay layout and pay view end up
        // hidden no matter what earlier steps set.
        holder.hideTopViews();
        // Only the SKU items built from the entity are listed in the goods section.
        List<CartTipModel> cartTipModels = BillItemsBuilder.buildSkuOnlyItems(billEntity);
        bindGoodsList(holder, billEntity, context, cartTipModels);
    }

    // 绑定商品列表
    private void bindGoodsList(BusinessAccountViewHolder holder, BusinessAccountBillEntity billEntity, Context context, List<CartTipModel> cartTipModels) {
        // Removes the rows from any earlier bind first, because the loop below appends a view for
        // every item on each bind.
        holder.clearAccountViews();
        // divideFlag stays true until one divider has been added, so each bind adds at most one
        // divider; isFirstInvalid turns false at the first item with duration 4, so at most one
        // footer appears.
        boolean divideFlag = true;
        boolean isFirstInvalid = true;
        for (CartTipModel cartTipModel : cartTipModels) {
            CartAccountView view = new CartAccountView(context, cartTipModel.duration);
            if (cartTipModel.duration == 4 && isFirstInvalid) {
                isFirstInvalid = false;
                // 失效菜品要加一个 Footer
                View footer = createInvalidGoodsFooter(billEntity.businessId);
                holder.addAccountView(footer);
            }
            // Per item the order is: optional footer, optional divider, then the item view.
            // Example: durations 1, 2, 3 give row, divider with a 5dp top margin, row, row;
            // durations 4, 3 give footer, row, divider with a 25dp top margin, row.
            divideFlag = addDividerLine(holder, divideFlag, cartTipModel, isFirstInvalid);
            view.setData(cartTipModel);
            holder.addAccountView(view);
        }
    }

    // 创建 footer
    private View createInvalidGoodsFooter(final String businessId) {
        // Builds the footer in code: a RelativeLayout with a title aligned left and a delete label
        // aligned right, both centred vertically.
        RelativeLayout layout = new RelativeLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.customer_color_FAFAFA));
        // The footer gets LinearLayout.LayoutParams: full width, 57dp tall, with 10dp left and
        // right margins; the layout's own 15dp horizontal padding insets both texts further.
        LinearLayout.LayoutParams inlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 57f));
        inlayoutParams.leftMargin = DisplayUtils.dip2px(context, 10);
        inlayoutParams.rightMargin = DisplayUtils.dip2px(context, 10);
        inlayoutParams.gravity = Gravity.CENTER_VERTICAL;
        layout.setLayoutParams(inlayoutParams);
        layout.setVerticalGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(DisplayUtils.dip2px(context, 15), 0, DisplayUtils.dip2px(context, 15), 0);

        TextView titleTv = new TextView(context);
        titleTv.setText(context.getResources().getString(R.string.customer_max_cart_invalid_goods_title));
        // The one-argument setTextSize uses sp units, giving a 14sp title and a 12sp delete label.
        titleTv.setTextSize(14);
        titleTv.setTextColor(context.getResources().getColor(R.color.customer_color_999999));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleTv.setLayoutParams(lp);
        layout.addView(titleTv);

        TextView deleteTv = new TextView(context);
        deleteTv.setText(context.getResources().getString(R.string.customer_search_address_delete));
        deleteTv.setTextSize(12);
        deleteTv.setTextColor(context.getResources().getColor(R.color.customer_color_FF7E33));
        RelativeLayout.LayoutParams deleteLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        deleteLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        deleteTv.setLayoutParams(deleteLp);
        // A delete tap reports this footer's businessId through onInvalidGoodsDeleteClick.
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onInvalidGoodsDeleteClick(businessId);
            }
        });
        layout.addView(deleteTv);
        return layout;
    }

    /**
     * Adds a single divider before the first item whose duration is 2 or 3 and returns the updated
     * flag, which the caller passes back in; once the flag is false, later calls add nothing. Only
     * accountListLayout from the base BusinessViewHolder type is used here.
     */
    private boolean addDividerLine(ShoppingCartBusinessBinder.BusinessViewHolder holder, boolean divideFlag, CartTipModel cartTipModel, boolean isFirstInvalid) {
        if (divideFlag && (cartTipModel.duration == 2 || cartTipModel.duration == 3)) {
            divideFlag = false;
            View dashView = new View(context);
            int bottomPadding = UiUtils.dip2px(context, 12);
            int gapHeight = UiUtils.dip2px(context, 5);
            int normalHeight = UiUtils.dip2px(context, 25);
            // The line is 0.25dp tall with 25dp side margins and 12dp below; its top margin is 5dp
            // while no duration-4 item has been met in this bind, and 25dp after one has.
            LinearLayout.LayoutParams dashLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtils.dip2px(context, 0.25f));
            if (isFirstInvalid) {
                dashLayoutParams.topMargin = gapHeight;
            } else {
                dashLayoutParams.topMargin = normalHeight;
            }
            dashLayoutParams.bottomMargin = bottomPadding;
            dashLayoutParams.leftMargin = normalHeight;
            dashLayoutParams.rightMargin = normalHeight;
            dashView.setLayoutParams(dashLayoutParams);
            dashView.setBackgroundColor(context.getResources().getColor(R.color.customer_color_EAEAEA));
            holder.accountListLayout.addView(dashView);
        }
        return divideFlag;
    }


    /**
     * Reuses the base business holder, finds three extra views of this layout and keeps some base
     * views hidden.
     */
    static class BusinessAccountViewHolder extends ShoppingCartBusinessBinder.BusinessViewHolder {

        private View lineOne;
        private View lineTwo;
        private View maxPayLayout;

        public BusinessAccountViewHolder(View itemView, ScopeContext scopeContext) {
            super(itemView, scopeContext);
            lineOne = findViewById(R.id.business_line_1);
            lineTwo = findViewById(R.id.business_line_2);
            maxPayLayout = findViewById(R.id.max_business_pay_layout);
        }

        @Override
        public void setTouchMode(int mode) {
            // Each touch override calls the base method first and then sets the listed views GONE,
            // so they end up GONE whatever the superclass call set.
            super.setTouchMode(mode);
            collapseNumView.setVisibility(View.GONE);
            expandDeliveryTypeView.setVisibility(View.GONE);
            expandDividerView.setVisibility(View.GONE);
        }

        @Override
        public void setTouchFlags(int flag) {
            super.setTouchFlags(flag);
            collapseNumView.setVisibility(View.GONE);
            collapsePriceView.setVisibility(View.GONE);
        }

        @Override
        public void setTouchY(float y) {
            super.setTouchY(y);
            collapseNumView.setVisibility(View.GONE);
        }

        /**
         * Sets visibility on views already found in the constructor.
         */
        public void hideTopViews() {
            // lineOne becomes INVISIBLE and still takes up its space; the other four views are
            // GONE and take none.
            lineOne.setVisibility(View.INVISIBLE);
            remarkView.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
            maxPayLayout.setVisibility(View.GONE);
            payView.setVisibility(View.GONE);
        }
    }

}
