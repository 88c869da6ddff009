/*
 * Turns one business's bill entity into an ordered list of CartTipModel rows for the cart UI: one
 * row per sku, then fee rows. buildAllItems joins the sku rows and then the fee rows, while
 * buildSkuOnlyItems and buildFeeItems each give one of the two groups. Fee rows follow a fixed
 * order (dummy, cover price, delivery, save money, coupon), and a row is left out when its builder
 * returns null. Each list builder returns null, not an empty list, for a null entity. The builders
 * are static and keep no state; only the coupon row reads the shopping-cart service.
 */
package com.didi.soda.cart.component.bill;

import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.goodsstate.GoodsStateUtil;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.customer.util.PriceFormatter;
import com.didi.soda.customer.util.StringUtils;
import com.didi.soda.manager.ManagerRegistry;
import com.didi.soda.manager.service.ShoppingCartService;

import java.util.ArrayList;
import java.util.List;

public class BillItemsBuilder {
   /**
    * The orange arrow marks a coupon row with a positive discount; every other coupon case uses
    * the plain arrow.
    */
   private static final int ICON_RIGHT_ORANGE = R.drawable.common_icon_right_orange;
   private static final int ICON_RIGHT = R.drawable.common_icon_right;

   public BillItemsBuilder() {
      // Hotpatch instrumentation hook; the branch never runs.
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * Sku rows always come before fee rows. Callers must handle a null result when the entity is
    * null.
    */
   public static List<CartTipModel> buildAllItems(BusinessAccountBillEntity entity) {
      List<CartTipModel> items;
      if (entity == null) {
         items = null;
      } else {
         items = new ArrayList<>();
         items.addAll(buildSkuItems(entity));
         items.addAll(buildFeeItems(entity));
      }

      return items;
   }

   /**
    * Same rows as buildSkuItems, copied into a separate list.
    */
   public static List<CartTipModel> buildSkuOnlyItems(BusinessAccountBillEntity entity) {
      List<CartTipModel> items;
      if (entity == null) {
         items = null;
      } else {
         items = new ArrayList<>();
         items.addAll(buildSkuItems(entity));
      }

      return items;
   }

   /**
    * The order of the add calls below sets the display order. The coupon row is always added for a
    * non-null entity, because buildCouponItem never returns null.
    */
   public static List<CartTipModel> buildFeeItems(BusinessAccountBillEntity entity) {
      List<CartTipModel> items;
      if (entity == null) {
         items = null;
      } else {
         items = new ArrayList<>();
         CartTipModel dummyItem = buildDummyItem(entity);
         CartTipModel coverPriceItem = buildCoverPriceItem(entity);
         CartTipModel deliveryItem = buildDeliveryItem(entity);
         CartTipModel saveMoneyItem = buildSaveMoneyItem(entity);
         CartTipModel couponItem = buildCouponItem(entity);
         if (dummyItem != null) {
            items.add(dummyItem);
         }

         if (coverPriceItem != null) {
            items.add(coverPriceItem);
         }

         if (deliveryItem != null) {
            items.add(deliveryItem);
         }

         if (saveMoneyItem != null) {
            items.add(saveMoneyItem);
         }

         if (couponItem != null) {
            items.add(couponItem);
         }
      }

      return items;
   }

   /**
    * Goods keep the order given by BillHelper.collectSkus, except that sale-restricted goods move
    * to the end. For example A (normal), B (restricted), C (not restricted) becomes A, C, B.
    */
   public static List<CartTipModel> buildSkuItems(BusinessAccountBillEntity entity) {
      List<CartTipModel> items;
      if (entity == null) {
         items = null;
      } else {
         items = new ArrayList<>();
         // Sale-restricted goods are placed after all other goods.
         List<CartTipModel> restrictedItems = new ArrayList<>();
         for (SkuInfoEntity sku : BillHelper.collectSkus(entity.items)) {
            CartTipModel item = buildSkuItem(sku, entity.businessStatus, entity.outRange, entity.businessBizStatus, entity.outServiceRange);
            if (GoodsStateUtil.isSaleRestricted(sku.soldStatus)) {
               restrictedItems.add(item);
               continue;
            }
            items.add(item);
         }

         items.addAll(restrictedItems);
      }

      return items;
   }

   private static CartTipModel buildSkuItem(SkuInfoEntity sku, int businessStatus, int outRange, int businessBizStatus, int outServiceRange) {
      CartTipModel item = new CartTipModel();
      // Restricted goods get duration 4 and all other goods get 1.
      item.duration = GoodsStateUtil.isSaleRestricted(sku.soldStatus) ? 4 : 1;
      item.title = sku.mduId;
      item.mode = sku.amount;
      // The checks run in order and the first match sets priority. If none match, priority keeps
      // its default.
      if (GoodsStateUtil.isSoldOut(sku.soldStatus)) {
         item.priority = R.string.customer_common_sold_out;
      } else if (GoodsStateUtil.isWaitForSale(sku.soldStatus)) {
         item.priority = R.string.customer_common_for_sale;
      } else if (GoodsStateUtil.isSaleRestricted(sku.soldStatus)) {
         item.priority = R.string.customer_max_cart_invalid_goods_msg_default;
      }

      // The message is the yen sign followed by the formatted unit price from sku.price.
      item.message = StringUtils.concat(new String[]{"\u00a5", PriceFormatter.formatPrice(sku.price)});
      item.subtitle = sku.itemName;
      item.actionText = SkuInfoEntity.getAttrString(sku.attrInfo, sku.preferenceInfo);
      item.loading = true;
      return item;
   }

   /**
    * The entity must be non-null here, because it is read without a check.
    */
   public static CartTipModel buildCouponItem(BusinessAccountBillEntity entity) {
      CartTipModel item = new CartTipModel();
      item.titleRes = R.string.customer_coupon_price_title;
      item.visible = true;
      item.clickable = true;
      // Positive: discount; zero: no coupon; negative: user chose no coupon.
      long couponPrice;
      // Only the first coupon entry is read. If it is marked select-none, -1 replaces its price.
      if (entity.couponInfo != null && !entity.couponInfo.isEmpty()) {
         couponPrice = entity.couponInfo.get(0).couponPrice;
         if (entity.couponInfo.get(0).isSelectNoneCoupon()) {
            couponPrice = -1L;
         }
      } else {
         couponPrice = 0L;
      }

      item.titleColorRes = R.color.customer_color_FF7E33;
      if (couponPrice > 0L) {
         item.messageColorRes = R.color.customer_color_FF7E33;
         item.message = StringUtils.concat(new String[]{"- ", "\u00a5", PriceFormatter.formatPrice(Math.abs(couponPrice))});
         item.iconRes = ICON_RIGHT_ORANGE;
         boolean useIdentityText = false;
         // The bill is read from the registry's ShoppingCartService. With no bill loaded, the
         // plain "- ¥x" message stays.
         if (ManagerRegistry.getService(ShoppingCartService.class).getBill() != null) {
            useIdentityText = !BillHelper.isNullOrIdentity(ManagerRegistry.getService(ShoppingCartService.class).getBill().data);
         }

         if (useIdentityText) {
            // The identity string's placeholder receives the formatted price and replaces the
            // default message.
            item.message = String.format(AppContextHolder.getAppContext().getString(R.string.customer_identity_coupon_text), PriceFormatter.formatPrice(Math.abs(couponPrice)));
         }
      } else if (couponPrice == 0L) {
         item.messageColorRes = R.color.customer_color_66;
         item.hintRes = R.string.customer_cart_coupon_null;
         item.iconRes = ICON_RIGHT;
      } else {
         item.messageColorRes = R.color.customer_color_66;
         item.hintRes = R.string.customer_cart_coupon_select_none;
         item.iconRes = ICON_RIGHT;
      }

      return item;
   }

   public static CartTipModel buildSaveMoneyItem(BusinessAccountBillEntity entity) {
      CartTipModel item = null;
      // A row appears only when saveMoney is above zero. activityType 2 picks the money-off title,
      // 1 picks the special title, and any other value uses the generic save-money title.
      if (entity != null && entity.saveMoney > 0) {
         item = new CartTipModel();
         if (entity.activityType == 2) {
            item.titleRes = R.string.customer_cart_activity_type_money_off;
         } else if (entity.activityType == 1) {
            item.titleRes = R.string.customer_cart_activity_type_special;
         } else {
            item.titleRes = R.string.customer_save_money_title;
         }

         item.message = StringUtils.concat(new String[]{"- ", "\u00a5", PriceFormatter.formatPrice(entity.saveMoney)});
         item.visible = true;
         item.titleColorRes = R.color.customer_color_FF7E33;
         item.messageColorRes = R.color.customer_color_FF7E33;
      }

      return item;
   }

   public static CartTipModel buildDeliveryItem(BusinessAccountBillEntity entity) {
      CartTipModel item;
      if (entity == null) {
         item = null;
      } else {
         item = new CartTipModel();
         item.titleRes = R.string.customer_delivery_price_title;
         item.selected = true;
         item.dismissible = true;
         item.duration = 2;
         // A zero delivery price shows the free hint in place of a price. Any non-zero value,
         // negative included, is shown as a price.
         if (entity.deliveryPrice != 0) {
            item.message = StringUtils.concat(new String[]{"\u00a5", PriceFormatter.formatPrice(entity.deliveryPrice)});
         } else {
            item.hintRes = R.string.customer_delivery_price_free_title;
         }

         // The adjust reason is stored in iconUrl only when it is non-empty.
         if (!TextUtils.isEmpty(entity.deliveryPriceAdjustReason)) {
            item.iconUrl = entity.deliveryPriceAdjustReason;
         }
      }

      return item;
   }

   public static CartTipModel buildCoverPriceItem(BusinessAccountBillEntity entity) {
      CartTipModel item = null;
      // Only a zero coverPrice leaves out the row. Negative values still produce one.
      if (entity != null && entity.coverPrice != 0) {
         item = new CartTipModel();
         item.titleRes = R.string.customer_cover_price_title;
         item.message = StringUtils.concat(new String[]{"\u00a5", PriceFormatter.formatPrice(entity.coverPrice)});
      }

      return item;
   }

   public static CartTipModel buildDummyItem(BusinessAccountBillEntity entity) {
      // Returns null unless isDummy is non-zero. Statement text and link are copied only when
      // non-empty, so the model keeps its defaults otherwise.
      if (entity != null && entity.isDummy != 0) {
         CartTipModel item = new CartTipModel();
         if (!TextUtils.isEmpty(entity.statementDesc)) {
            item.subtitle = entity.statementDesc;
         }

         if (!TextUtils.isEmpty(entity.statementUrl)) {
            item.link = entity.statementUrl;
         }

         item.duration = 5;
         return item;
      } else {
         return null;
      }
   }
}
