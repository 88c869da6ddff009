/*
 * Flattens an OrderDetailInfoEntity into a list model for an order status card and works out the
 * card's pixel height from what the card will show. After copying fields, the constructor runs
 * three steps in a fixed order. configureByStatus creates cardState from the status.
 * configureTitles adds row types based on the subtitle, delivery type and rider data.
 * computeHeight adds up dp sizes for those row types into contentHeight. A null entity leaves
 * every field at its default, with cardState null and contentHeight 0.
 */
package com.didi.soda.order.binder.model;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;

import com.didi.app.nova.support.view.recyclerview.binder.RecyclerModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.ordermonitor.OrderCancelRules;
import com.didi.soda.customer.rpc.entity.BlockLayerEntity;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.RecommendItemEntity;
import com.didi.soda.customer.rpc.entity.ShareInfoEntity;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.order.binder.card.OrderCardConfig;
import com.didi.sofa.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 订单卡片数据，并根据展示内容计算卡片高度
 */

public class OrderCardInfoRvModel implements RecyclerModel{

    /**
     * getCancelType chooses between these two values using payStatus alone.
     */
    public enum CancelType {
        //订单支付前取消
        BeforePayCancelType,
        //订单支付后取消
        AfterPayedCancelType
    }

    /**
     * These layout sizes are in dp. computeHeight adds them together and converts each sum to
     * pixels with dip2px.
     */
    private final float titlePadding = 24;
    private final float subTitlePadding = 28f;
    private final float dividerMargin = 2f;

    private final float businessRowHeight = 54.5f;
    private final float payRowHeight = 53.5f;
    private final float iconSpacing = 12f;

    private final float subTitleLineSpacing = 16.5f;
    private final float lineSpacing = 19.5f;

    private final float iconHeight = 20f;
    private final float actionRowHeight = 44f;
    private final float smallGap = 10f;

    private final float businessGap = 12f;
    private final float dividerSpacing = 18.5f;
    private final float dividerLargeSpacing = 22f;
    private final float dividerLine = 0.5f;
    private final float deliveryRowHeight = 49.5f;
    private final float payBlockHeight = 213.5f;
    private final float bottomGap = 5f;

    public String orderId;
    public String statusText;
    public String subStatusText;
    public int status;
    public int payStatus;
    public boolean showCancelEntrance;

    /**
     * Card height in pixels, filled in by computeHeight. It is 0 when the entity was null.
     */
    public int contentHeight;
    /**
     * Map of row types, first holding the pay flag and then the title, icon, name and divider
     * types. It stays null if the constructor returned early.
     */
    public OrderCardConfig cardState;

    public String businessId;
    //商家信息
    public String shopName;
    public String shopLogo;
    public String shopPhone;
    /**
     * Copied only when shop info exists, so it stays 0 without shop info even if the entity's
     * isDummy is set.
     */
    public int isDummyShop;

    //配送信息
    public int riderStatus;
    public String riderImg;
    public String riderPhone;
    public String riderName;

    public long realPayPrice;
    public int deliveryType;
    public long coverPrice;
    public long deliveryPrice;

    public String addressText;
    public String addressPhone;

    public ShareInfoEntity shareInfo;
    public BlockLayerEntity blockLayer;

    public long createTime;
    public long stopPayTime;
    public String transId;

    /**
     * The constructor does not fill detailItems or recommendItems. couponItems is replaced by the
     * entity's couponInfo reference.
     */
    public List<OrderDetailInfoEntity> detailItems = new ArrayList<>();
    public List<RecommendItemEntity> recommendItems = new ArrayList<>();
    public List<CouponInfoEntity> couponItems = new ArrayList<>();

    public String riderSessionData;
    public String shopSessionData;
    public int virtualStatus;

    public OrderCardInfoRvModel(final Context context,final OrderDetailInfoEntity orderDetailInfoEntity){
        if(orderDetailInfoEntity == null){
            return;
        }

        this.orderId = orderDetailInfoEntity.orderId;
        this.statusText = orderDetailInfoEntity.statusDesc;
        this.subStatusText = orderDetailInfoEntity.statusSubDesc;
        this.status = orderDetailInfoEntity.status;
        this.payStatus = orderDetailInfoEntity.payStatus;

        if(orderDetailInfoEntity.shopInfo != null){
            this.businessId = orderDetailInfoEntity.shopInfo.businessId;
            this.shopName = orderDetailInfoEntity.shopInfo.shopName;
            this.shopLogo = orderDetailInfoEntity.shopInfo.logoImg;
            // When the phone field holds a comma-separated list, only the first entry is kept, so
            // "a,b" becomes "a". A null, empty or single phone is copied unchanged.
            if(!TextUtils.isEmpty(orderDetailInfoEntity.shopInfo.phone) && orderDetailInfoEntity.shopInfo.phone.contains(",")){
                this.shopPhone = orderDetailInfoEntity.shopInfo.phone.split(",")[0];
            }else{
                this.shopPhone = orderDetailInfoEntity.shopInfo.phone;
            }
            this.isDummyShop = orderDetailInfoEntity.isDummy;
        }

        if(orderDetailInfoEntity.deliveryInfo != null){
            this.riderStatus = orderDetailInfoEntity.deliveryInfo.status;
            this.riderImg = orderDetailInfoEntity.deliveryInfo.riderImg;
            this.riderPhone = orderDetailInfoEntity.deliveryInfo.riderPhone;
            this.riderName = orderDetailInfoEntity.deliveryInfo.riderName;
        }

        this.realPayPrice = orderDetailInfoEntity.realPayPrice;
        this.deliveryType = orderDetailInfoEntity.deliveryType;
        this.coverPrice = orderDetailInfoEntity.coverPrice;
        this.deliveryPrice = orderDetailInfoEntity.deliveryPrice;

        if(orderDetailInfoEntity.addressInfo != null){
            this.addressText = orderDetailInfoEntity.addressInfo.poiAddress;
            this.addressPhone = orderDetailInfoEntity.addressInfo.phone;
        }

        // shareInfo and blockLayer get empty entities in place of null, so once construction
        // finishes neither field is null.
        if(orderDetailInfoEntity.shareInfo != null){
            this.shareInfo = orderDetailInfoEntity.shareInfo;
        }else{
            this.shareInfo = new ShareInfoEntity();
        }

        if(orderDetailInfoEntity.blockLayer != null){
            this.blockLayer = orderDetailInfoEntity.blockLayer;
        }else{
            this.blockLayer = new BlockLayerEntity();
        }

        this.createTime = orderDetailInfoEntity.createTime;
        this.stopPayTime = orderDetailInfoEntity.stopPayTime;
        this.transId = orderDetailInfoEntity.transId;

        this.couponItems = orderDetailInfoEntity.couponInfo;
        this.riderSessionData = orderDetailInfoEntity.riderSessionData;
        this.shopSessionData = orderDetailInfoEntity.shopSessionData;

        this.virtualStatus = orderDetailInfoEntity.virtualStatus;
        this.showCancelEntrance = orderDetailInfoEntity.isShowCancelEntrance();

        // The order matters. configureTitles writes into the cardState that configureByStatus
        // creates, and computeHeight reads the types both steps set.
        configureByStatus();
        configureTitles(context);
        computeHeight(context);
    }

    /**
     * 根据这个status值，去相关配置界面，由判断逻辑去拉取我们需要支持的界面类型
     */
    private void configureByStatus(){
        // Status 0 sets pay type 1. Statuses 100 to 600 and every other value set pay type 2, so
        // the paid and default branches build the same config.
        switch (this.status){
            case 0:
                configureUnpaid();
                break;
            case 100:
            case 200:
            case 300:
            case 400:
            case 500:
            case 600:
                configurePaid();
                break;
            default:
                configureDefault();
                break;

        }
    }

    private void configureUnpaid() {
        this.cardState = new OrderCardConfig.Builder().put("KEY_ORDER_FOR_PAY", 1).build();
        this.cardState.buildRowTypes(this);
    }

    private void configurePaid() {
        this.cardState = new OrderCardConfig.Builder().put("KEY_ORDER_FOR_PAY", 2).build();
        this.cardState.buildRowTypes(this);
    }

    private void configureDefault() {
        this.cardState = new OrderCardConfig.Builder().put("KEY_ORDER_FOR_PAY", 2).build();
        this.cardState.buildRowTypes(this);
    }

    private void configureTitles(Context context) {
        // The title type is always 1, and computeHeight counts the title whatever its type is.
        this.cardState.putType("KEY_ORDER_TITLE", 1);

        // 子标题
        if (!TextUtils.isEmpty(this.subStatusText)) {
            this.cardState.putType("KEY_ORDER_SUB_TITLE", 1);
        } else {
            this.cardState.putType("KEY_ORDER_SUB_TITLE", 2);
        }

        // Three cases. In the first, deliveryType is not 2 and status is 100, 200 or 300: type 2
        // is used even with no rider, and an empty riderName is replaced with the
        // wait-for-dispatch text. In the second, a non-empty riderImg also gives type 2. In every
        // other case the type is 1. For example, deliveryType 1 at status 200 with no rider gets
        // type 2 for the icon, business name and divider.
        if (this.deliveryType != 2 && (this.status == 100 || this.status == 200 || this.status == 300)) {
            this.cardState.putType("KEY_ORDER_ICON", 2);
            if (TextUtils.isEmpty(this.riderName)) {
                this.riderName = context.getResources().getString(R.string.customer_order_wait_dispatch);
            }
            this.cardState.putType("KEY_ORDER_BUSINESS_NAME", 2);
            this.cardState.putType("KEY_ORDER_DIVIDER", 2);
        } else if (!TextUtils.isEmpty(this.riderImg)) {
            this.cardState.putType("KEY_ORDER_ICON", 2);
            this.cardState.putType("KEY_ORDER_BUSINESS_NAME", 2);
            this.cardState.putType("KEY_ORDER_DIVIDER", 2);
        } else {
            this.cardState.putType("KEY_ORDER_ICON", 1);
            this.cardState.putType("KEY_ORDER_BUSINESS_NAME", 1);
            this.cardState.putType("KEY_ORDER_DIVIDER", 1);
        }
    }

    public CancelType getCancelType(){
        // isStatusZero decides: true gives BeforePayCancelType and false gives
        // AfterPayedCancelType.
        return OrderCancelRules.isStatusZero(this.payStatus) ? CancelType.BeforePayCancelType : CancelType.AfterPayedCancelType;
    }

    public boolean isVirtualOrder(){
        // Only a virtualStatus of exactly 1 counts as virtual.
        return this.virtualStatus == 1;
    }
    /**
     * 计算高度，通过业务参数中的具体值，来与显示高度一一对应起来
     * @param context
     */
    private void computeHeight(Context context) {
        // Reset first so the total starts from zero.
        this.contentHeight = 0;

        // 主标题，任何类型都计入高度
        switch (this.cardState.getType("KEY_ORDER_TITLE")) {
            default:
                // The title always adds 24 + 28 = 52 dp.
                this.contentHeight += UiUtils.dip2px(context, this.titlePadding + this.subTitlePadding);
                break;
        }

        // 子标题
        switch (this.cardState.getType("KEY_ORDER_SUB_TITLE")) {
            case 1:
                int horizontalMargin = 54;
                // The usable text width is the screen width minus 54 + 12 + 42 = 108 dp of
                // margins. For example, a 1080 px screen at density 3 leaves 1080 - 324 = 756 px.
                int availableWidth = CustomerSystemUtil.getScreenWidth(context) - UiUtils.dip2px(context, horizontalMargin + 12 + 42);
                int strLength = this.subStatusText.length();

                Paint paint = new Paint();
                paint.setTextSize(UiUtils.sp2px(context, 12));
                // breakText returns how many characters of the 12 sp text fit on one line of that
                // width.
                int measuredCounts = paint.breakText(this.subStatusText, true, availableWidth, null);
                float computingHeight;
                // strLength / measuredCounts is integer division. For example, 70 characters at 30
                // per line gives 2, so 2 × 19.5 + 16.5 = 55.5 dp. Text that fits on one line uses
                // 16.5 dp, and both cases then add the 2 dp divider margin.
                if (measuredCounts != strLength) {
                    computingHeight = (strLength / measuredCounts * (this.lineSpacing)) + this.subTitleLineSpacing;
                } else {
                    computingHeight = this.subTitleLineSpacing;
                }
                this.contentHeight += UiUtils.dip2px(context, computingHeight + this.dividerMargin);
                break;
            default:
                break;
        }

        // 图标，任何类型都计入高度
        switch (this.cardState.getType("KEY_ORDER_ICON")) {
            default:
                // The icon row always adds 20 + 44 = 64 dp.
                this.contentHeight += UiUtils.dip2px(context, this.iconHeight + actionRowHeight);
                break;
        }

        // 商家名称
        switch (this.cardState.getType("KEY_ORDER_BUSINESS_NAME")) {
            case 1:
                // Only type 1 adds 10 + 12 = 22 dp; type 2 adds nothing.
                this.contentHeight += UiUtils.dip2px(context, this.smallGap + this.businessGap);
                break;
            default:
                break;
        }

        //分割线显示与否
        switch (this.cardState.getType("KEY_ORDER_DIVIDER")) {
            // Type 1 adds 18.5 + 0.5 = 19 dp and type 2 adds 22 + 0.5 = 22.5 dp.
            case 1:
                this.contentHeight += UiUtils.dip2px(context, dividerSpacing + dividerLine);
                break;
            case 2:
                this.contentHeight += UiUtils.dip2px(context, dividerLargeSpacing + dividerLine);
                break;
            default:
                break;
        }

        // The delivery row adds 49.5 dp for every card.
        this.contentHeight += UiUtils.dip2px(context, this.deliveryRowHeight);

        // 支付按钮
        switch (this.cardState.getType("KEY_ORDER_FOR_PAY")) {
            // Only unpaid cards, with pay type 1, add the 213.5 dp pay block.
            case 1:
                this.contentHeight += UiUtils.dip2px(context, this.payBlockHeight);
                break;
            default:
                break;
        }

        // Each term is converted to pixels separately. A paid card with a rider image and no
        // subtitle adds up to 52 + 64 + 22.5 + 49.5 + 5 = 193 dp.
        this.contentHeight += UiUtils.dip2px(context, this.bottomGap);
    }

    public boolean hasShopSessionData(){
        // True for any non-empty session string copied from the entity.
        return !TextUtils.isEmpty(this.shopSessionData);
    }

    public boolean hasRiderSessionData(){
        return !TextUtils.isEmpty(this.riderSessionData);
    }
}
