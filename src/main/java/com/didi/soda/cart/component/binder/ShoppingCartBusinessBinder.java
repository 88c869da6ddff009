/*
 * Builds and binds one shopping-cart card per business from a BusinessAccountBillEntity, in a
 * RecyclerView binder. The binder fills a recycled BusinessViewHolder: header text and logos,
 * delivery and discount messages, a tips section, and a fresh list of bill rows built by
 * BillItemsBuilder, with dividers and an invalid-goods header placed by each row's duration. Every
 * user action is forwarded to the CartActionCallback set through setActionListener. The holder
 * keeps an expanded and a collapsed set of header views, which the TouchController methods show,
 * hide and fade as whole groups. The context field is captured in create, so create must run
 * before any bind.
 */
package com.didi.soda.cart.component.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.util.DisplayUtils;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.soda.cart.component.bill.BillItemsBuilder;
import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.cart.component.view.CartAccountView;
import com.didi.soda.cart.component.view.RemarkTextView;
import com.didi.soda.cart.component.view.TipView;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.HighlightTextBuilder;
import com.didi.soda.customer.biz.bill.ViewLocations;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.component.shoppingcart.BillCalculator;
import com.didi.soda.customer.component.shoppingcart.CartActionCallback;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.PriceFormatter;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ViewUtil2;
import com.didi.soda.customer.widget.CustomerBusinessImageView;
import com.didi.soda.customer.widget.NumBubbleTextView;
import com.didi.soda.customer.widget.SymbolTextView;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

/**
 * 购物车Item_商家账户Binder
 */

public class ShoppingCartBusinessBinder extends ItemBinder<BusinessAccountBillEntity,
        ShoppingCartBusinessBinder.BusinessViewHolder> {
    /**
     * Log tag shared by the binder and the nested holder, whose touch methods log every visibility
     * or alpha change.
     */
    private static final String TAG = "ShoppingCartBusinessBinder";
    /**
     * Taken from the parent ViewGroup in create and used by the binding methods to inflate views,
     * read resources and convert dp to px; it stays null until create runs.
     */
    private Context context;
    private ScopeContext scopeContext;
    /**
     * Stays null until setActionListener is called; until then, the callbacks that check for null
     * do nothing.
     */
    private CartActionCallback actionListener;
    /**
     * Used only through calculateBill, whose result decides whether the expanded header is shown
     * on bind.
     */
    private BillCalculator presenter;

    /**
     * The listener is not taken here; it is supplied later through setActionListener.
     */
    public ShoppingCartBusinessBinder(ItemDecorator itemDecorator, ScopeContext scopeContext, BillCalculator presenter) {
        super(itemDecorator);
        this.scopeContext = scopeContext;
        this.presenter = presenter;
    }

    /**
     * Stores the parent's context before inflating, because bind and its helpers rely on that
     * field.
     */
    @Override
    public BusinessViewHolder create(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        context = viewGroup.getContext();
        View itemView = layoutInflater.inflate(R.layout.item_shopping_cart_business_account, viewGroup, false);
        return new BusinessViewHolder(itemView, scopeContext);
    }

    @Override
    public Class<BusinessAccountBillEntity> bindDataType() {
        return BusinessAccountBillEntity.class;
    }

    /**
     * Content is bound before click listeners, so listeners always capture the entity that is
     * currently shown.
     */
    @Override
    public void bind(BusinessViewHolder holder, final BusinessAccountBillEntity entity) {
        bindContent(holder, entity);
        bindClickListeners(holder, entity);
    }

    /**
     * Accepts an entity only when at least one of its goods is still valid and
     * BusinessStatusChecker reports the business as available from its status, range and delivery
     * fields; in any other case the binder declines the item.
     */
    @Override
    public boolean extraCanBindCondition(BusinessAccountBillEntity data) {
        if (!data.isAllGoodsInvalid()) {
            if (BusinessStatusChecker.isBusinessAvailable(data.businessStatus, data.businessBizStatus, data
                    .outRange, data.outServiceRange, data.deliveryStatus)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private void bindContent(BusinessViewHolder holder, final BusinessAccountBillEntity accountBillEntity) {
        Logger2.log(TAG, accountBillEntity.businessName);
        bindHeaderInfo(holder, accountBillEntity);

        // A non-zero total switches the holder to its expanded header; with a total of zero the
        // holder's visibility state is left as the previous bind set it.
        int totalChargeFee = presenter.calculateBill(accountBillEntity);
        // showTouch runs after bindHeaderInfo, so setTouchMode already sees the delivery-type text
        // written by bindDeliveryInfo when it decides whether that text and its divider are shown.
        if (totalChargeFee != 0) {
            holder.showTouch();
        }

        // 获取明细数据
        List<CartTipModel> cartTipModels = BillItemsBuilder.buildAllItems(accountBillEntity);
        addCartItems(holder, accountBillEntity, context, cartTipModels);
    }

    /**
     * Rebuilds the bill row list from scratch for each bind. For every model it adds, in this
     * order: an invalid-goods header before the first row of duration 4, a divider before the
     * first row of duration 2 or 3, and then the row itself.
     */
    private void addCartItems(BusinessViewHolder holder, final BusinessAccountBillEntity accountBillEntity, Context
            context, List<CartTipModel> cartTipModels) {
        // Holders are recycled, so rows from an earlier bind must be removed or they would pile up
        // under the new ones.
        holder.clearAccountViews();
        boolean isFirstInvalid = true;
        boolean isFistGoods = true;
        // The two flags make each of the header and the divider appear at most once. Example with
        // durations [4, 2]: the header goes before the first row; then, because a header already
        // exists, the divider before the second row gets a 25dp top margin.
        for (CartTipModel tipItemEntity : cartTipModels) {
            // A new row view is created on every bind, so listeners left over from an earlier bind
            // never carry over.
            CartAccountView accountView = new CartAccountView(context, tipItemEntity.duration);
            if (tipItemEntity.duration == 4 && isFirstInvalid) {
                isFirstInvalid = false;
                View headerView = createInvalidGoodsHeader(accountBillEntity.businessId);
                holder.addAccountView(headerView);
            }
            // Reassigns the flag from the return value: it stays true until a duration 2 or 3 row
            // has received its divider.
            isFistGoods = addDividerLine(holder, isFistGoods, tipItemEntity, isFirstInvalid);
            accountView.setData(tipItemEntity);
            // Add and subtract report the row's title together with the whole business entity, not
            // the row model.
            accountView.setAccountListener(new CartAccountView.OnAccountActionListener() {

                @Override
                public void onAddClick(CartTipModel model) {
                    if (actionListener != null) {
                        actionListener.onAddClick(accountBillEntity, model.title);
                    }
                }

                @Override
                public void onSubtractClick(CartTipModel model) {
                    if (actionListener != null) {
                        actionListener.onSubtractClick(accountBillEntity, model.title);
                    }
                }
            });
            // Only clickable rows get a row click handler, which passes the business id with the
            // model.
            if (tipItemEntity.clickable) {
                accountView.setOnAccountClickListener(new CartAccountView.OnAccountClickListener() {
                    @Override
                    public void onAccountClick(View view, CartTipModel model) {
                        if (actionListener != null) {
                            actionListener.onAccountClick(accountBillEntity.businessId, model);
                        }
                    }
                });
            }
            // Only dismissible rows react to a title tap, which reports the row's duration.
            if (tipItemEntity.dismissible) {
                accountView.setOnTitleClickListener(new CartAccountView.OnTitleClickListener() {
                    @Override
                    public void onTitleClick(CartTipModel model) {
                        if (actionListener != null) {
                            actionListener.onTitleClick(accountBillEntity, model.duration);
                        }
                    }
                });
            }
            // The row always comes after any header or divider added for it in this pass, which
            // fixes their order in the vertical list.
            holder.addAccountView(accountView);
        }
    }

    /**
     * Builds a 57dp-high header with 10dp side margins and 15dp side padding: a grey title on one
     * side and an orange action text on the other. A tap passes businessId, the value the caller
     * supplies, to onInvalidGoodsDeleteClick.
     */
    private View createInvalidGoodsHeader(final String businessId) {
        RelativeLayout headerView = new RelativeLayout(this.context);
        headerView.setBackgroundColor(this.context.getResources().getColor(R.color.customer_color_FAFAFA));
        LinearLayout.LayoutParams headerViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, DisplayUtils.dip2px(this.context, 57));
        headerViewLayoutParams.leftMargin = DisplayUtils.dip2px(this.context, 10);
        headerViewLayoutParams.rightMargin = DisplayUtils.dip2px(this.context, 10);
        headerViewLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        headerView.setLayoutParams(headerViewLayoutParams);
        headerView.setVerticalGravity(Gravity.CENTER_VERTICAL);
        // The 15dp horizontal padding keeps both texts inside the 10dp outer margins set above.
        headerView.setPadding(DisplayUtils.dip2px(this.context, 15), 0, DisplayUtils.dip2px(this.context, 15), 0);

        TextView invalidTitleView = new TextView(this.context);
        String title = this.context.getResources().getString(R.string.customer_max_cart_invalid_goods_title);
        invalidTitleView.setText(title);
        invalidTitleView.setTextSize(14);
        invalidTitleView.setTextColor(this.context.getResources().getColor(R.color.customer_color_999999));
        RelativeLayout.LayoutParams invalidTitleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rule 9 is RelativeLayout's align-to-parent-left verb, which pins the title to the
        // leading edge.
        invalidTitleLayoutParams.addRule(9);
        invalidTitleView.setLayoutParams(invalidTitleLayoutParams);
        headerView.addView(invalidTitleView);

        TextView invalidActionView = new TextView(this.context);
        invalidActionView.setText(this.context.getResources().getString(R.string.customer_search_address_delete));
        invalidActionView.setTextSize(12);
        invalidActionView.setTextColor(this.context.getResources().getColor(R.color.customer_color_FF7E33));
        RelativeLayout.LayoutParams invalidActionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rule 11 is RelativeLayout's align-to-parent-right verb, which puts the action text at
        // the opposite edge from the title.
        invalidActionLayoutParams.addRule(11);
        invalidActionView.setLayoutParams(invalidActionLayoutParams);
        // Unlike the other handlers in this binder, this one calls the listener without first
        // checking it for null.
        invalidActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onInvalidGoodsDeleteClick(businessId);
            }
        });
        headerView.addView(invalidActionView);
        return headerView;
    }

    /**
     * Fills both the collapsed and the expanded header from one entity, so the two states show the
     * same name, logo and price.
     */
    private void bindHeaderInfo(BusinessViewHolder holder, BusinessAccountBillEntity accountBillEntity) {
        // The same formatted realPayPrice string feeds the collapsed price, which gets an RMB
        // symbol, and the expanded total.
        String payPrice = PriceFormatter.formatPrice(accountBillEntity.realPayPrice);

        holder.setBusinessName(accountBillEntity.businessName);
        holder.bindDeliveryInfo(accountBillEntity, context);
        holder.loadLogo(accountBillEntity.logoImg);
        // Passes the default select text; setCollapseSelectedText would also fall back to this
        // string if it got an empty one.
        holder.setCollapseSelectedText(ResourceUtil.getString(R.string.customer_cart_mini_select_tv));
        holder.setGoodsCoverVisibility(View.GONE);
        holder.setRemark(accountBillEntity.remark);
        // The collapsed delivery line uses miniDiscountMessage in grey with orange highlights; the
        // activity line below uses orderDiscountMessage with a darker base color.
        holder.setDeliveryMsg(HighlightTextBuilder.buildHighlightText(context, accountBillEntity.miniDiscountMessage,
                R.color.customer_color_999999, R.color.customer_color_FF7E33));
        holder.setActivityText(HighlightTextBuilder.buildHighlightText(context, accountBillEntity.orderDiscountMessage,
                R.color.customer_color_66, R.color.customer_color_FF7E33));
        holder.setPrice(payPrice);
        // The bubble count comes from BillHelper.totalAmount over the whole entity.
        holder.setCollapseNum(BillHelper.totalAmount(accountBillEntity));
        // The tips section receives the current listener, so a later setActionListener takes
        // effect only when the card is bound again.
        holder.bindTipsSection(accountBillEntity, HighlightTextBuilder.buildHighlightText(context, accountBillEntity
                .discountMessage,
                R.color.customer_color_66, R.color.customer_color_FF7E33), actionListener);
    }

    /**
     * Adds at most one thin divider and returns the updated flag for the caller to keep. The
     * divider is attached straight to the holder's list layout, ahead of the row being processed.
     */
    private boolean addDividerLine(BusinessViewHolder holder, boolean isFistGoods, CartTipModel tipItemEntity, final
    boolean isFirstInvalid) {
        if (isFistGoods) {
            // Rows with other durations leave the flag true, so the divider waits for the first
            // duration 2 or 3 row.
            if (tipItemEntity.duration == 2 || tipItemEntity.duration == 3) {
                isFistGoods = false;
                final View lineView = new View(context);
                int bottom = UiUtils.dip2px(context, 12);
                int top = UiUtils.dip2px(context, 5);
                int col = UiUtils.dip2px(context, 25);
                final LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ViewGroup
                        .LayoutParams.MATCH_PARENT, UiUtils.dip2px(context, 0.25f));
                // isFirstInvalid is false once the invalid-goods header has been added, and then
                // the divider gets the larger 25dp top gap instead of 5dp.
                if (!isFirstInvalid) {
                    lineLayoutParams.topMargin = col;
                } else {
                    lineLayoutParams.topMargin = top;
                }
                lineLayoutParams.bottomMargin = bottom;
                lineLayoutParams.leftMargin = col;
                lineLayoutParams.rightMargin = col;
                lineView.setLayoutParams(lineLayoutParams);
                lineView.setBackgroundColor(context.getResources().getColor(R.color.customer_color_EAEAEA));
                // Added directly to the layout, without addAccountView; both end up in the same
                // list.
                holder.accountListLayout.addView(lineView);
            }

        }
        // Returns false once a divider has been added, so later rows in this pass skip it.
        return isFistGoods;
    }

    /**
     * Sets one handler per header control on every bind; each handler captures the current entity,
     * which replaces any handler from an earlier bind of the same holder.
     */
    private void bindClickListeners(BusinessViewHolder holder, final BusinessAccountBillEntity accountBillEntity) {
        holder.remarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onRemarkClick(accountBillEntity);
                }
            }
        });

        holder.deleteIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onDeleteClick(accountBillEntity);
                }
            }
        });

        holder.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onPayClick(accountBillEntity);
                }
            }
        });

        // The collapsed container and the collapsed select text both trigger the same
        // onCollapsedClick, which carries no entity.
        holder.collapsedContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCollapsedClick();
                }
            }
        });

        holder.collapseSelectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCollapsedClick();
                }
            }
        });

        // Tapping the expanded name or the expanded icon reports the same onNameClick.
        holder.expandNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onNameClick(accountBillEntity);
                }
            }
        });

        holder.expandIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onNameClick(accountBillEntity);
                }
            }
        });

        holder.goodsTipEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only entities whose isDummy is 0 react to the enter tap; it forwards the
                // business id and the same tip type that bindTipsSection used to choose the tip
                // texts.
                if (actionListener != null && accountBillEntity.isDummy == 0) {
                    //开始凑单
                    actionListener.onGoodsTipClick(accountBillEntity.businessId, accountBillEntity
                            .getBusinessTipType());
                }
            }
        });
    }

    /**
     * Returns the binder so that this call can be chained after the constructor.
     */
    public ShoppingCartBusinessBinder setActionListener(CartActionCallback actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    /**
     * Holds the views of one business card, with separate expanded and collapsed header groups,
     * and implements the TouchController callbacks that switch and fade those groups.
     */
    public static class BusinessViewHolder extends ItemViewHolder<BusinessAccountBillEntity> implements
            TouchController {

        /**
         * 展开：商家名店铺标头
         */
        protected View headerView;

        /**
         * 展开：标头下方线段
         */
        protected View separatorView;

        /**
         * 展开：明细Container
         */
        protected ConstraintLayout tipsContainer;

        /**
         * 展开：明细：第一条提示
         */
        protected TipView tip1View;

        /**
         * 展开：明细：第二条提示
         */
        protected TipView tip2View;

        /**
         * 展开：明细：参加活动
         */
        protected TextView activityView;

        /**
         * 展开：明细：去凑单
         */
        protected TextView goodsTipEnterView;

        /**
         * 展开：明细提示分割线
         */
        protected View tipDividerView;

        /**
         * 展开：明细列表LinearLayout
         */
        protected LinearLayout accountListLayout;


        /**
         * 收起：商品阴影
         */
        protected View goodsCoverView;

        /**
         * 展开：价格
         */
        protected SymbolTextView totalPriceView;

        /**
         * 展开：备注
         */
        protected RemarkTextView remarkView;

        /**
         * 展开：支付按钮
         */
        protected TextView payView;

        /**
         * 展开：商家名
         */
        protected TextView expandNameView;

        /**
         * 展开：商家Icon
         */
        protected CustomerBusinessImageView expandIconView;

        /**
         * 展开：配送类型
         */
        protected TextView expandDeliveryTypeView;

        /**
         * 展开：配送类型和状态分割线
         */
        protected View expandDividerView;

        /**
         * 展开：状态
         */
        protected TextView expandStatusView;

        /**
         * 展开：删除按钮
         */
        protected ImageView deleteIconView;

        /**
         * 收起状态容器
         */
        protected View collapsedContainer;

        /**
         * 收起：商家名
         */
        protected TextView collapseNameView;

        /**
         * 收起：商家Icon
         */
        protected CustomerBusinessImageView collapseIconView;

        /**
         * 收起：价格
         */
        protected SymbolTextView collapsePriceView;

        /**
         * 收起：选中提示
         */
        protected TextView collapseSelectedView;

        /**
         * 收起：配送情况
         */
        protected TextView collapseDeliveryMsgView;

        /**
         * 收起：选中个数
         */
        protected NumBubbleTextView collapseNumView;
        /**
         * Passed to ImageLoader when loading logos and to Tracker2 when tips are shown.
         */
        protected ScopeContext scopeContext;

        /**
         * All view lookups happen once, here, so every setter can use its fields directly; each id
         * must exist in the inflated layout.
         */
        public BusinessViewHolder(View itemView, ScopeContext scopeContext) {
            super(itemView);
            this.scopeContext = scopeContext;
            findTopViews();
            findCollapseViews();
            findExpandViews();
        }

        /**
         * Hides the collapsed group, shows the expanded group and makes it fully opaque.
         */
        @Override
        public void showTouch() {
            setTouchFlags(View.GONE);
            setTouchMode(View.VISIBLE);
            setTouchX(1);
        }

        /**
         * The mirror of showTouch: shows the collapsed group, hides the expanded group and makes
         * the collapsed views opaque.
         */
        @Override
        public void hideTouch() {
            setTouchFlags(View.VISIBLE);
            setTouchMode(View.GONE);
            setTouchY(1);
        }

        private void findTopViews() {
            this.headerView = findViewById(R.id.business_header);
            this.separatorView = findViewById(R.id.business_line_3);
            this.tipsContainer = (ConstraintLayout) findViewById(R.id.max_tips_contain);
            this.tip1View = (TipView) findViewById(R.id.max_business_tip1_tview);
            this.tip2View = (TipView) findViewById(R.id.max_business_tip2_tview);
            this.goodsTipEnterView = (TextView) findViewById(R.id.max_business_goods_tip_enter);
            this.tipDividerView = findViewById(R.id.business_line_tip);
            this.accountListLayout = (LinearLayout) findViewById(R.id.item_cart_food_account_list);
            this.goodsCoverView = findViewById(R.id.v_max_cart_goods_cover);
            this.activityView = (TextView) findViewById(R.id.tv_max_cart_business_activity);
            this.totalPriceView = (SymbolTextView) findViewById(R.id.tv_cart_business_total_price);
            this.remarkView = (RemarkTextView) findViewById(R.id.tv_cart_business_remark);
            this.payView = (TextView) findViewById(R.id.tv_cart_business_pay);
        }

        private void findExpandViews() {
            this.expandNameView = (TextView) findViewById(R.id.tv_cart_expand_header_business_name);
            this.expandIconView = (CustomerBusinessImageView) findViewById(R.id.tv_cart_expand_header_business_icon);
            this.expandDeliveryTypeView = (TextView) findViewById(R.id
                    .tv_cart_expand_header_business_delivery_type);
            this.expandDividerView = findViewById(R.id.v_cart_expand_header_business_delivery_divider);
            this.expandStatusView = (TextView) findViewById(R.id.tv_cart_expand_header_business_status_desc);
            this.deleteIconView = (ImageView) findViewById(R.id.iv_cart_food_delete);
        }

        private void findCollapseViews() {
            this.collapsedContainer = findViewById(R.id.item_min_cart);
            this.collapseNameView = (TextView) findViewById(R.id.tv_cart_collapse_header_business_name);
            this.collapseIconView = (CustomerBusinessImageView) findViewById(R.id
                    .tv_cart_collapse_header_business_icon);
            this.collapsePriceView = (SymbolTextView) findViewById(R.id.tv_cart_collapse_header_business_price);
            this.collapseSelectedView = (TextView) findViewById(R.id
                    .tv_cart_collapse_business_header_selected);
            this.collapseDeliveryMsgView = (TextView) findViewById(R.id
                    .tv_cart_collapse_header_business_deliverymsg);
            this.collapseNumView = (NumBubbleTextView) findViewById(R.id.tv_cart_collapse_header_business_num);
        }

        /**
         * Both header states always get the same name.
         */
        public void setBusinessName(String businessName) {
            collapseNameView.setText(businessName);
            expandNameView.setText(businessName);
        }

        public void bindDeliveryInfo(BusinessAccountBillEntity accountBillEntity, Context context) {
            // Only delivery type 2 gets a delivery-type label. Its visibility follows the status
            // view: it is shown only if the status is visible, and otherwise INVISIBLE, so it
            // keeps its space.
            if (2 == accountBillEntity.deliveryType) {
                if (expandStatusView.getVisibility() == View.VISIBLE) {
                    expandDeliveryTypeView.setVisibility(View.VISIBLE);
                    expandDividerView.setVisibility(View.VISIBLE);
                } else {
                    expandDeliveryTypeView.setVisibility(View.INVISIBLE);
                    expandDividerView.setVisibility(View.INVISIBLE);
                }
                expandDeliveryTypeView.setText(context.getResources().getString(R.string.customer_delivery_type_business));
            } else {
                // Clearing the text matters, because setTouchMode shows the type label and divider
                // only when this text is non-empty.
                expandDeliveryTypeView.setVisibility(View.GONE);
                expandDividerView.setVisibility(View.GONE);
                expandDeliveryTypeView.setText("");
            }
            // Resets the status view's style before the new delivery text, so a recycled view
            // shows it in the default look.
            resetTextStyle(expandStatusView);
            expandStatusView.setText(accountBillEntity.deliveryDesc);
        }

        public void setActivityText(SpannableString activityText) {
            activityView.setText(activityText);
        }


        /**
         * The collapsed delivery message gets the same style reset before its text.
         */
        public void setDeliveryMsg(SpannableString deliveryMsg) {
            resetTextStyle(collapseDeliveryMsgView);
            collapseDeliveryMsgView.setText(deliveryMsg);
        }

        /**
         * Drops the background, zeroes the padding and sets the default text color; a null view is
         * skipped.
         */
        protected void resetTextStyle(TextView textView) {
            if (textView != null) {
                Context context = textView.getContext();
                textView.setBackgroundDrawable(null);
                textView.setPadding(0, 0, 0, 0);
                textView.setTextColor(context.getResources().getColor(R.color.customer_color_66));

            }
        }

        /**
         * Writes one price string to both header states.
         */
        public void setPrice(String price) {
            collapsePriceView.setSymbolText(price, SymbolTextView.SymbolType.RMB);
            totalPriceView.setText(price);

        }

        /**
         * Chooses the tips layout from two inputs: getBusinessTipType (-1 means none) and
         * hasDiscountMessageTip. With both, tip1 shows the goods tip and tip2 the discount; with
         * only a positive goods tip type, tip2 is hidden; with only a discount, tip1 holds it and
         * tip2 is hidden.
         */
        public void bindTipsSection(BusinessAccountBillEntity accountBillEntity, SpannableString discountSS, final
        CartActionCallback actionListener) {
            // When neither kind exists, the container and its divider are hidden together.
            if (accountBillEntity.getBusinessTipType() == -1 && !accountBillEntity.hasDiscountMessageTip()) {
                // 都没有
                tipsContainer.setVisibility(View.GONE);
                tipDividerView.setVisibility(View.GONE);
            } else {
                // 有提示
                tipsContainer.setVisibility(View.VISIBLE);
                tipDividerView.setVisibility(View.VISIBLE);

                // 既有商品提示又有满减：商品提示 + 满减
                if(accountBillEntity.getBusinessTipType() > 0 &&
                        accountBillEntity.hasDiscountMessageTip()){
                    // In the goods-tip branches the enter view always shows the add text, whatever
                    // isShowMakeUpEntrance returns.
                    bindTipView(tip1View, accountBillEntity.getBusinessTipType());
                    goodsTipEnterView.setVisibility(View.VISIBLE);
                    goodsTipEnterView.setText(goodsTipEnterView.getContext().getResources().getString(R.string
                            .customer_max_cart_add));
                    bindDiscountTip(tip2View, accountBillEntity.isShowCouponExplainEntrance(), discountSS, accountBillEntity.discountDetail, actionListener);
                }// 只有商品提示
                else if (accountBillEntity.getBusinessTipType() > 0){
                    bindTipView(tip1View, accountBillEntity.getBusinessTipType());
                    goodsTipEnterView.setVisibility(View.VISIBLE);
                    goodsTipEnterView.setText(goodsTipEnterView.getContext().getResources().getString(R.string
                            .customer_max_cart_add));
                    tip2View.setVisibility(View.GONE);
                }else if(accountBillEntity.hasDiscountMessageTip()){
                    // 只有满减，则显示满减，可凑单时显示去凑单。
                    bindDiscountTip(tip1View, accountBillEntity.isShowCouponExplainEntrance(), discountSS, accountBillEntity.discountDetail, actionListener);
                    // When only the discount is shown, the enter view appears with the make-up
                    // text only if isShowMakeUpEntrance is true; otherwise it is INVISIBLE and
                    // still holds its place in the layout.
                    if (accountBillEntity.isShowMakeUpEntrance()){
                        goodsTipEnterView.setVisibility(View.VISIBLE);
                        goodsTipEnterView.setText(goodsTipEnterView.getContext().getResources().getString(R.string
                                .customer_max_cart_makeup));
                    }else{
                        goodsTipEnterView.setVisibility(View.INVISIBLE);
                    }

                    tip2View.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Picks the title text and the tracking event from the tip type, so a tracking event is
         * sent each time a matching goods tip is bound.
         */
        private void bindTipView(TipView tipView, int type) {
            Context context = tipView.getContext();
            int titleRes = 0;
            if (type == BusinessAccountBillEntity.ANCHOR_REQUIRED_GOODS) {
                titleRes = R.string.customer_max_cart_required_goods_title;
                Tracker2.EventBuilder.create("soda_c_x_maxcart_mustitem_add_sw",scopeContext).build().track();
            } else if (type == BusinessAccountBillEntity.ANCHOR_NO_SINGLE_GOODS) {
                titleRes = R.string.customer_max_cart_no_single_goods_title;
                Tracker2.EventBuilder.create("soda_c_x_maxcart_noloneitem_add_sw",scopeContext).build().track();
            }
            tipView.setVisibility(View.VISIBLE);
            tipView.setLeftTipDrawableId(R.drawable.common_icon_exclamatory);
            tipView.setCenterTip(context.getResources().getString(titleRes));
            tipView.setRightTipDrawableVisible(View.GONE);
            // The listener is cleared, because this same TipView may have carried a
            // discount-detail handler from an earlier bind.
            tipView.setOnClickListener(null);
        }

        /**
         * Shows the discount text with a subtract label. When hasDetails is true it adds a hint
         * icon and a click that forwards discountDetail to the listener.
         */
        private void bindDiscountTip(TipView tipView, boolean hasDetails, SpannableString discountSS, final String
                discountDetail, final CartActionCallback actionListener) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setLeftTipDrawableId(R.drawable.common_label_subtract);
            if (hasDetails) {
                tipView.setRightTipDrawableId(R.drawable.common_icon_hint);
                tipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onDiscountDetailClick(discountDetail);
                        }
                    }
                });
            } else {
                tipView.setRightTipDrawableVisible(View.GONE);
                // Without details the icon is hidden and any earlier handler is removed, so a
                // recycled tip does not open another business's detail.
                tipView.setOnClickListener(null);
            }
            tipView.setCenterTip(discountSS);
        }

        public void setCollapseNum(int billSelectedAmount) {
            collapseNumView.setNum(billSelectedAmount);
        }

        public void setGoodsCoverVisibility(int visibility) {
            goodsCoverView.setVisibility(visibility);
        }

        /**
         * An empty or null text falls back to the default select string.
         */
        public void setCollapseSelectedText(String selectedText) {
            if (TextUtils.isEmpty(selectedText)) {
                selectedText = ResourceUtil.getString(R.string.customer_cart_mini_select_tv);
            }
            collapseSelectedView.setText(selectedText);
        }

        public void setRemark(String remark) {
            remarkView.setRemarkText(remark);
        }

        /**
         * Loads the same logo URL twice, once into each header state's icon, with the default
         * square logo as both placeholder and error image.
         */
        @SuppressLint("RestrictedApi")
        public void loadLogo(String businessLogo) {
            if (!TextUtils.isEmpty(businessLogo)) {
                // 展开状态
                ImageLoader.load(scopeContext, businessLogo)
                        .placeholder(R.drawable.common_logo_square_default).defaultOptions()
                        .error(R.drawable.common_logo_square_default)
                        .into(expandIconView.getIcon());

                // 收起状态
                ImageLoader.load(scopeContext, businessLogo)
                        .placeholder(R.drawable.common_logo_square_default).defaultOptions()
                        .error(R.drawable.common_logo_square_default)
                        .into(collapseIconView.getIcon());
            } else {
                // With no logo URL, both icons are set to the default directly, which also
                // replaces any logo from an earlier bind.
                expandIconView.getIcon().setImageResource(R.drawable.common_logo_square_default);
                collapseIconView.getIcon().setImageResource(R.drawable.common_logo_square_default);
            }
        }

        /**
         * Views are appended at the end, so the order of calls sets the visual order of the list.
         */
        public void addAccountView(View accountView) {
            accountListLayout.addView(accountView);
        }

        public void clearAccountViews() {
            accountListLayout.removeAllViews();
        }

        /**
         * Changes the expanded group only when the expanded name's visibility differs from mode,
         * so repeat calls do nothing. Because of this guard, the delivery-type visibility set in
         * bindDeliveryInfo survives while the mode stays the same.
         */
        @Override
        public void setTouchMode(int mode) {
            // 展开状态
            if (expandNameView.getVisibility() != mode) {
                Logger2.log(TAG, "expand:name=" + expandNameView.getText() + ", visible=" + mode);
                expandNameView.setVisibility(mode);
                expandIconView.setVisibility(mode);
                deleteIconView.setVisibility(mode);
                expandStatusView.setVisibility(mode);
                expandDeliveryTypeView.setVisibility(mode);
                // This overrides the visibility just set on the delivery-type view: the view and
                // its divider are shown only when the label has text and mode is VISIBLE, and are
                // GONE in every other case.
                if (!TextUtils.isEmpty(expandDeliveryTypeView.getText().toString()) && mode == View.VISIBLE) {
                    expandDeliveryTypeView.setVisibility(View.VISIBLE);
                    expandDividerView.setVisibility(View.VISIBLE);
                } else {
                    expandDeliveryTypeView.setVisibility(View.GONE);
                    expandDividerView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Applies one alpha to every expanded header view; the expanded name's current alpha
         * serves as the check for whether anything needs to change.
         */
        @Override
        public void setTouchX(float alpha) {
            if (alpha != expandNameView.getAlpha()) {
                Logger2.log(TAG, "expand:name=" + collapseNameView.getText() + ", alpha=" + alpha);
                expandNameView.setAlpha(alpha);
                expandIconView.setAlpha(alpha);
                deleteIconView.setAlpha(alpha);
                expandStatusView.setAlpha(alpha);
                expandDeliveryTypeView.setAlpha(alpha);
                expandDividerView.setAlpha(alpha);
            }
        }

        /**
         * The collapsed group's visibility switch. It logs on every call, but changes views only
         * when the collapsed name's visibility differs from mode.
         */
        @Override
        public void setTouchFlags(int mode) {
            // 收起状态
            Logger2.log(TAG, "collapse:name=" + collapseNameView.getText() + ", visible=" + mode);
            if (collapseNameView.getVisibility() != mode) {
                collapseNameView.setVisibility(mode);
                collapseIconView.setVisibility(mode);
                collapsePriceView.setVisibility(mode);
                collapseSelectedView.setVisibility(mode);
                collapseDeliveryMsgView.setVisibility(mode);
                collapseNumView.setVisibility(mode);
            }
        }

        /**
         * Sets the same alpha on all six collapsed views, skipping the work when the collapsed
         * name already has it.
         */
        @Override
        public void setTouchY(float alpha) {
            if (alpha != collapseNameView.getAlpha()) {
                Logger2.log(TAG, "collapse:name=" + collapseNameView.getText() + ", alpha=" + alpha);
                collapseNameView.setAlpha(alpha);
                collapseIconView.setAlpha(alpha);
                collapsePriceView.setAlpha(alpha);
                collapseSelectedView.setAlpha(alpha);
                collapseDeliveryMsgView.setAlpha(alpha);
                collapseNumView.setAlpha(alpha);
            }
        }

        /**
         * Returns the on-screen position of the collapsed count bubble, as computed by
         * ViewLocations.
         */
        @Override
        public PointF getTouchPoint() {
            return ViewLocations.getScreenLocation(collapseNumView);
        }

        /**
         * Returns the header's measured height, in pixels.
         */
        @Override
        public int getTouchMode() {
            int height = headerView.getMeasuredHeight();
            // A header that has not been laid out yet measures 0, so it is measured on demand to
            // return a real height.
            if (height == 0) {
                ViewUtil2.measureView(headerView);
                height = headerView.getMeasuredHeight();
            }
            Logger2.log(TAG, "height=" + height);
            return height;
        }

    }
}
