/*
 * A RecyclerView item binder that draws a business's cart section only when that business is not
 * available. extraCanBindCondition chooses the entities. bindViewHolder first fills content and
 * then installs click listeners. Filling content resets the pay and line views, sets touch state
 * from the BillCalculator result, and sets name, logo, status text and goods rows from
 * BillItemsBuilder.buildSkuItems. Clicks forward to the callback given through setListener and do
 * nothing while it is null. The holder overrides the touch setters so the count, delivery-type,
 * divider and price views stay hidden whatever touch state the parent applies.
 */
package com.didi.soda.cart.component.binder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.support.view.recyclerview.binder.ItemBinder;
import com.didi.app.nova.support.view.recyclerview.binder.ItemViewHolder;
import com.didi.app.nova.support.view.recyclerview.decorator.ItemDecorator;
import com.didi.hotpatch.Hack;
import com.didi.soda.cart.component.bill.BillItemsBuilder;
import com.didi.soda.cart.component.model.CartTipModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.BusinessStatus;
import com.didi.soda.customer.biz.order.BusinessStatusChecker;
import com.didi.soda.customer.component.order.view.OrderGoodsItemView;
import com.didi.soda.customer.component.shoppingcart.BillCalculator;
import com.didi.soda.customer.component.shoppingcart.CartActionCallback;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.sofa.utils.UiUtils;

import java.util.List;

public class BusinessAccountBinder2 extends ItemBinder {
   private static final float paddingDp = 6.0F;
   /**
    * Null until setListener is called. Each click handler checks for null before forwarding.
    */
   private CartActionCallback listener;
   private BillCalculator controller;
   private ScopeContext scopeContext;

   @Override
   public void bind(ItemViewHolder holder, Object item) {
      // The casts depend on the framework passing a holder made by create and an item of
      // bindDataType.
      this.bindViewHolder((BusinessAccountViewHolder) holder, (BusinessAccountBillEntity) item);
   }

   @Override
   public ItemViewHolder create(LayoutInflater inflater, ViewGroup parent) {
      return this.createViewHolder(inflater, parent);
   }

   @Override
   public boolean extraCanBindCondition(Object item) {
      return this.canBindEntity((BusinessAccountBillEntity) item);
   }

   public BusinessAccountBinder2(ItemDecorator decorator, ScopeContext scopeContext, BillCalculator controller) {
      super(decorator);
      this.scopeContext = scopeContext;
      this.controller = controller;
      // Hotpatch instrumentation hook; the branch never runs.
      if (Boolean.FALSE) {
         try {
            System.out.println(Hack.class);
         } catch (Throwable ignored) {
         }
      }
   }

   public BusinessAccountBinder2.BusinessAccountViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
      // attachToRoot is false so the RecyclerView can attach the view itself.
      return new BusinessAccountBinder2.BusinessAccountViewHolder(inflater.inflate(R.layout.item_shopping_cart_business_account, parent, false), this.scopeContext);
   }

   public void bindViewHolder(BusinessAccountBinder2.BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
      this.bindContent(holder, entity);
      this.bindClickListeners(holder, entity);
   }

   // Only businesses that are currently unavailable are bound here.
   public boolean canBindEntity(BusinessAccountBillEntity entity) {
      return !BusinessStatusChecker.isBusinessAvailable(entity.businessStatus, entity.businessBizStatus, entity.outRange, entity.outServiceRange, entity.deliveryStatus);
   }

   @SuppressLint({"RestrictedApi"})
   private void bindContent(BusinessAccountBinder2.BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
      // Holders are recycled, so these views are reset on every bind. businessLine1 keeps its
      // space (INVISIBLE), while the others collapse (GONE).
      holder.businessLine1.setVisibility(View.INVISIBLE);
      holder.remarkView.setVisibility(View.GONE);
      holder.businessLine2.setVisibility(View.GONE);
      holder.maxBusinessPayLayout.setVisibility(View.GONE);
      holder.payView.setVisibility(View.GONE);
      int billResult = this.controller.calculateBill(entity);
      // A non-zero calculator result hides touch and zero shows it.
      if (0 != billResult) {
         holder.hideTouch();
      } else {
         holder.showTouch();
      }

      holder.setGoodsCoverVisibility(View.VISIBLE);
      holder.setCollapseSelectedText(ResourceUtil.getString(R.string.customer_min_cart_invalid_check));
      holder.setBusinessName(entity.businessName);
      this.bindLogo(holder, entity);
      this.bindStatusLines(holder, entity);
      this.bindItems(holder, entity);
   }

   private void bindLogo(BusinessAccountBinder2.BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
      holder.loadLogo(entity.logoImg);
   }

   private void bindStatusLines(BusinessAccountBinder2.BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
      this.bindPrimaryStatus(holder, entity);
      this.bindSecondaryStatus(holder, entity);
   }

   private void bindItems(BusinessAccountBinder2.BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
      // The rows are rebuilt on every bind, so restricted goods appear last, as the builder orders
      // them.
      List<CartTipModel> items = BillItemsBuilder.buildSkuItems(entity);
      // The old child views are cleared first so that a recycled holder does not pile up rows from
      // an earlier entity.
      holder.accountListLayout.removeAllViews();

      for (CartTipModel item : items) {
         OrderGoodsItemView itemView = new OrderGoodsItemView(holder.itemView.getContext());
         itemView.setItemName(item.subtitle);
         itemView.setItemSubName(item.actionText);
         itemView.setItemFee(item.message);
         // mode holds the sku amount set by BillItemsBuilder.
         itemView.setItemUnit(item.mode);
         holder.accountListLayout.addView(itemView);
      }

      // 25dp horizontal padding on each side, converted to pixels for the holder's context.
      holder.accountListLayout.setPadding(UiUtils.dip2px(holder.itemView.getContext(), 25.0F), 0, UiUtils.dip2px(holder.itemView.getContext(), 25.0F), 0);
      // The collapsed count comes from BillHelper.totalAmount, not from the number of rows added
      // above.
      holder.collapseNumView.setNum(BillHelper.totalAmount(entity));
   }

   private void bindClickListeners(BusinessAccountBinder2.BusinessAccountViewHolder holder, final BusinessAccountBillEntity entity) {
      // entity is captured as final, so each listener acts on the entity of this bind. Rebinding
      // replaces all four listeners.
      holder.deleteIconView.setOnClickListener(new View.OnClickListener() {
         {
            if (Boolean.FALSE) {
               try {
                  System.out.println(Hack.class);
               } catch (Throwable ignored) {
               }
            }
         }

         @Override
         public void onClick(View view) {
            if (BusinessAccountBinder2.this.listener != null) {
               BusinessAccountBinder2.this.listener.onDeleteClick(entity);
            }

         }
      });
      // The collapsed container and the selected label both close the cart sheet. The delete icon and
      // the name instead act on this one entity.
      holder.collapsedContainer.setOnClickListener(new View.OnClickListener() {
         {
            if (Boolean.FALSE) {
               try {
                  System.out.println(Hack.class);
               } catch (Throwable ignored) {
               }
            }
         }

         @Override
         public void onClick(View view) {
            if (BusinessAccountBinder2.this.listener != null) {
               BusinessAccountBinder2.this.listener.onCollapsedClick();
            }

         }
      });
      holder.collapseSelectedView.setOnClickListener(new View.OnClickListener() {
         {
            if (Boolean.FALSE) {
               try {
                  System.out.println(Hack.class);
               } catch (Throwable ignored) {
               }
            }
         }

         @Override
         public void onClick(View view) {
            if (BusinessAccountBinder2.this.listener != null) {
               BusinessAccountBinder2.this.listener.onCollapsedClick();
            }

         }
      });
      holder.expandNameView.setOnClickListener(new View.OnClickListener() {
         {
            if (Boolean.FALSE) {
               try {
                  System.out.println(Hack.class);
               } catch (Throwable ignored) {
               }
            }
         }

         @Override
         public void onClick(View view) {
            if (BusinessAccountBinder2.this.listener != null) {
               BusinessAccountBinder2.this.listener.onNameClick(entity);
            }

         }
      });
   }

   @Override
   public Class<BusinessAccountBillEntity> bindDataType() {
      return BusinessAccountBillEntity.class;
   }

   /**
    * Returns this so the call can be chained after the constructor.
    */
   public BusinessAccountBinder2 setListener(CartActionCallback listener) {
      this.listener = listener;
      return this;
   }

   private void bindSecondaryStatus(BusinessAccountBinder2.BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
      // The expanded status view gets the same resolved text as the collapsed one, using the
      // collapsed view's context.
      this.applyStatusStyle(holder.expandStatusView, this.resolveStatusText(holder.collapseDeliveryMsgView.getContext(), entity));
   }

   private void bindPrimaryStatus(BusinessAccountBinder2.BusinessAccountViewHolder holder, BusinessAccountBillEntity entity) {
      Context context = holder.collapseDeliveryMsgView.getContext();
      this.applyStatusStyle(holder.collapseDeliveryMsgView, this.resolveStatusText(context, entity));
   }

   // Prefers the server-provided shop status text, falling back to a local tip.
   private String resolveStatusText(Context context, BusinessAccountBillEntity entity) {
      String shopStatusDesc = entity.shopStatusDesc;
      // A null or empty shopStatusDesc falls back to the BusinessStatusChecker tip for the status
      // built from the entity.
      return TextUtils.isEmpty(shopStatusDesc) ? BusinessStatusChecker.getUnavailableTip(context, BusinessStatus.fromBillEntity(entity)) : shopStatusDesc;
   }

   /**
    * A null view or empty text changes nothing, so the view keeps its earlier text and style.
    */
   protected void applyStatusStyle(TextView view, String text) {
      if (view != null) {
         if (!TextUtils.isEmpty(text)) {
            Context context = view.getContext();
            view.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_business_status_bg));
            float padding = UiUtils.dip2px(context, 6.0F);
            // The cast drops any fraction. For example, 6dp at density 2.75 gives 16.5, which
            // becomes 16px.
            int paddingPx = (int) padding;
            view.setPadding(paddingPx, 0, paddingPx, 0);
            view.setTextColor(context.getResources().getColor(R.color.customer_color_FFFFFF));
            view.setText(text);
         }

      }
   }

   public static class BusinessAccountViewHolder extends ShoppingCartBusinessBinder.BusinessViewHolder {
      /**
       * These views are looked up once, when the holder is built, and are reset in bindContent on
       * each bind.
       */
      private View businessLine1 = this.findViewById(R.id.business_line_1);
      private View businessLine2 = this.findViewById(R.id.business_line_2);
      private View maxBusinessPayLayout = this.findViewById(R.id.max_business_pay_layout);

      public BusinessAccountViewHolder(View view, ScopeContext context) {
         super(view, context);
         if (Boolean.FALSE) {
            try {
               System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
         }
      }

      @Override
      public void setTouchMode(int mode) {
         // Super runs first, then the hides are applied again, so whatever super set for these
         // views is overridden.
         super.setTouchMode(mode);
         this.collapseNumView.setVisibility(View.GONE);
         this.expandDeliveryTypeView.setVisibility(View.GONE);
         this.expandDividerView.setVisibility(View.GONE);
      }

      @Override
      public void setTouchFlags(int flags) {
         // collapsePriceView is hidden here as well as the count.
         super.setTouchFlags(flags);
         this.collapseNumView.setVisibility(View.GONE);
         this.collapsePriceView.setVisibility(View.GONE);
      }

      @Override
      public void setTouchY(float y) {
         // Only the count view is hidden again after super.
         super.setTouchY(y);
         this.collapseNumView.setVisibility(View.GONE);
      }
   }
}
