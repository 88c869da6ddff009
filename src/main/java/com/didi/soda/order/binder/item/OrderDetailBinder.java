/*
 * Builds the order-detail card in a recycler list: shop logo and name, one row per ordered item,
 * fee and discount rows, the amount paid, and a payment-status label. The class is abstract. A
 * subclass supplies the scope context used for image loading and handles shop taps through
 * onBusinessClick. create stores the parent's Context, which bind then uses to read strings and
 * construct row views, so create must run first. Fee rows are rebuilt on each bind because holders
 * are reused.
 */
package com.didi.soda.order.binder.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.ScopeContextProvider;
import com.didi.soda.customer.component.order.view.OrderFeeItemView;
import com.didi.soda.customer.component.order.view.OrderGoodsItemView;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.customer.util.ImageLoader;
import com.didi.soda.customer.util.PriceFormatter;
import com.didi.soda.order.binder.listener.BusinessClickListener;
import com.didi.soda.order.binder.model.OrderDetailModel;

/**
 * Description 订单详情信息
 */

public abstract  class OrderDetailBinder extends ItemBinder implements ScopeContextProvider, BusinessClickListener{
    /**
     * Captured from the parent in inflateHolder. Every string lookup and every goods or fee row
     * built in bindData depends on it.
     */
    private Context context = null;

    @Override
    public void bind(ItemViewHolder holder, Object model) {
        this.bindData((OrderDetailHolder) holder, (OrderDetailModel) model);
    }

    @Override
    public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return this.inflateHolder(inflater, parent);
    }

    public OrderDetailHolder inflateHolder(LayoutInflater inflater, ViewGroup parent) {
        context = parent.getContext();
        return new OrderDetailHolder(inflater.inflate(R.layout.item_order_detail, parent, false));
    }

    public void bindData(OrderDetailHolder holder, final OrderDetailModel model) {
        // A new listener is set on each bind and replaces the one from the item this holder showed
        // before. It reads the model captured at bind time and skips the call when the shop info
        // is missing.
        holder.businessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(model != null && model.shopInfo != null){
                    onBusinessClick(model.shopInfo.businessId);
                }
            }
        });

        // Without shop info, the logo and name views are not touched and keep what an earlier bind
        // put there.
        if(model.shopInfo != null){
            // The default square logo shows while the image loads and again if the load fails.
            ImageLoader.load(this.getScopeContext(),model.shopInfo.logoImg)
                    .placeholder(R.drawable.common_logo_square_default)
                    .error(R.drawable.common_logo_square_default).into(holder.businessLogo);
            holder.businessName.setText(model.shopInfo.shopName);
        }

        if(model.skus != null){
            // Clears goods rows from an earlier bind, then adds one OrderGoodsItemView per SKU.
            // When skus is null, the earlier rows stay in place.
            holder.goodsList.removeAllViews();
            for(SkuInfoEntity sku : model.skus){
                OrderGoodsItemView goodsItemView = createSkuItem(sku.itemName,sku.price,sku.amount,sku);
                holder.goodsList.addView(goodsItemView);
            }
        }

        // Fee rows are always cleared. Each row is then added only when its amount is positive, in
        // this order: cover fee, delivery fee, savings.
        holder.feeList.removeAllViews();
        if(model.coverPrice > 0){
            String feeName = this.context.getResources().getString(R.string.customer_common_cover_fee);
            OrderFeeItemView coverItem = createFeeItem(feeName, model.coverPrice);
            holder.feeList.addView(coverItem);
        }

        if(model.deliveryPrice > 0){
            String feeName = this.context.getResources().getString(R.string.customer_common_delivery_fee);
            OrderFeeItemView deliveryItem = createFeeItem(feeName, model.deliveryPrice);
            holder.feeList.addView(deliveryItem);
        }

        if(model.saveMoney > 0){
            String saveMoney = this.context.getResources().getString(R.string.customer_save_money_title);
            // Type 1 marks a deduction, so the amount gets a minus prefix and the row is told its
            // fee type.
            OrderFeeItemView saveMoneyItem = createFeeItemWithType(saveMoney, model.saveMoney, 1);
            holder.feeList.addView(saveMoneyItem);
        }

        // All coupons are summed into one deduction row; for example, coupons of 300 and 200 give
        // a single row for 500. Unlike the rows above, a non-empty list whose total is zero still
        // adds a row.
        if(model.couponInfos != null && model.couponInfos.size() > 0){
            long couponMoney = 0;
            for(CouponInfoEntity coupon : model.couponInfos){
                couponMoney += coupon.couponPrice;
            }
            String couponMoneyTitle = this.context.getResources().getString(R.string.customer_coupon_price_title);
            OrderFeeItemView couponItem = createFeeItemWithType(couponMoneyTitle, couponMoney, 1);
            holder.feeList.addView(couponItem);
        }

        // The total shown is realPayPrice as given, not a sum of the rows above.
        holder.totalMoney.setText(PriceFormatter.formatTotalPrice(model.realPayPrice));

        bindPayStatus(holder,model);
    }

    private void bindPayStatus(OrderDetailHolder holder, OrderDetailModel model) {
        // payStatus 0 shows the for-pay label and 2 shows the refund label. Any other value,
        // including 1 or a negative number, shows the paid label.
        switch (model.payStatus){
            case 0:
                holder.payStatusMsg.setText(this.context.getResources().getString(R.string.customer_common_for_pay));
                break;
            case 2:
                holder.payStatusMsg.setText(this.context.getResources().getString(R.string.customer_common_refund));
                break;
            default:
                holder.payStatusMsg.setText(this.context.getResources().getString(R.string.customer_common_payed));
                break;
        }
    }

    /**
     * fee and num come from the SKU's price and amount. The second line of text is built from the
     * SKU's attribute and preference info.
     */
    private OrderGoodsItemView createSkuItem(String name, long fee, int num, SkuInfoEntity sku){
        OrderGoodsItemView goodsItemView = new OrderGoodsItemView(context);
        goodsItemView.setItemName(name);
        goodsItemView.setItemFee(PriceFormatter.formatPrice(fee));
        goodsItemView.setItemUnit(num);
        goodsItemView.setItemSubName(SkuInfoEntity.getAttrString(sku.attrInfo,sku.preferenceInfo));
        return goodsItemView;
    }

    private OrderFeeItemView createFeeItem(String name, long fee){
        return createFeeItemWithType(name,fee,0);
    }

    /**
     * Type 0 shows the plain formatted amount and type 1 adds a " - " prefix. For example, a
     * saving of 500 shows " - " followed by PriceFormatter's text for 500.
     */
    private OrderFeeItemView createFeeItemWithType(String name, long fee, int type){
        String feeStr = "";
        if(type == 1){
            feeStr = " - ";
        }
        OrderFeeItemView feeItemView = new OrderFeeItemView(context);
        feeItemView.setItemName(name);
        feeItemView.setItemFee(feeStr + PriceFormatter.formatPrice(fee));
        feeItemView.setFeeType(type);
        return feeItemView;
    }


    @Override
    public Class<OrderDetailModel> bindDataType() {
        return OrderDetailModel.class;
    }

    /**
     * Finds the card's views by id once per inflated view so bind only updates them.
     */
    static class OrderDetailHolder extends ItemViewHolder<OrderDetailModel> {
        private LinearLayout businessLayout;
        private ImageView businessLogo;
        private TextView businessName;
        private LinearLayout goodsList;
        private LinearLayout feeList;
        private RelativeLayout payLayout;
        private TextView payStatusMsg;
        private TextView totalMoney;

        public OrderDetailHolder(View itemView) {
            super(itemView);
            businessLayout = (LinearLayout) itemView.findViewById(R.id.ll_business);
            businessLogo = (ImageView) itemView.findViewById(R.id.tv_business_logo);
            businessName = (TextView) itemView.findViewById(R.id.tv_business_name);
            goodsList = (LinearLayout) itemView.findViewById(R.id.ll_goods_list);
            feeList = (LinearLayout) itemView.findViewById(R.id.ll_fee_list);
            payLayout = (RelativeLayout) itemView.findViewById(R.id.rl_pay_layout);
            payStatusMsg = (TextView) itemView.findViewById(R.id.tv_pay_status_msg);
            totalMoney = (TextView) itemView.findViewById(R.id.tv_order_total_money);
        }
    }
}
