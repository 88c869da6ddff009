/*
 * Keeps the cart's per-business bill list as the repo value and changes it in two ways. Adding or
 * subtracting single SKUs, changing a coupon and re-sorting all build request parameters from a
 * deep copy of the current list and queue a CalculateTask on a serial queue. That task's
 * CalculateCallback merges the server result back and publishes it. Deleting businesses or whole
 * goods instead edits a copy locally and publishes it at once. Every published value carries its
 * CartOperator in the extras, which subscribeGoodsAmounts reads to turn the list into a per-goods
 * amount map for listeners. Most edits return early while the current value is LOADING; coupon
 * changes and re-sorts do not check it.
 */
package com.didi.soda.cart.provider;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Action3;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.app.nova.skeleton.repo.Subscription;
import com.didi.nova.assembly.serial.SerialTaskQueue;
import com.didi.soda.cart.component.model.ValueCache;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.biz.bill.BillHelper;
import com.didi.soda.customer.biz.bill.BillParamMapper;
import com.didi.soda.customer.component.shoppingcart.CartOperator;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.model.GoodsAmountModel;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Injectable;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.CouponInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.SkuInfoEntity;
import com.didi.soda.customer.tracker.error.ErrorTracker;
import com.didi.soda.customer.util.NetworkUtil;
import com.didi.soda.customer.util.ObjectCloner;
import com.didi.soda.customer.util.ToastUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Repo whose value is a Resource2 wrapping the cart's bill list; readers work on deep copies from
 * getBillList, so the published value only changes through setValue.
 */
@Injectable
class CartAccountRepo extends Repo<Resource2<BusinessAccountBillListEntity>> {

    private static final String LOG_TAG = "CartAccountRepo";
    /**
     * Bundle key for the bill removed by deleteBusinesses; buildGoodsAmounts reads it back to
     * report amounts for that business's goods.
     */
    private static final String DATA_DELETE_BUSINESS_ACCOUNT = "data_delete_business_account";

    /**
     * Runs calculate requests one at a time; calculateWithCallback picks the AppendMode for each
     * append, and onDestroy clears the queue.
     */
    private SerialTaskQueue taskQueue = new SerialTaskQueue();

    /**
     * Adds one unit of the SKU named by cartOperator.mduId to its business's bill and sends that
     * bill for recalculation; the published value changes only when the request returns. Returns
     * early when the network check fails, while loading, or for a null operator.
     */
    public void addGoods(CartOperator cartOperator) {
        if (!NetworkUtil.checkNetworkAndToast()) {
            return;
        }
        if (isLoading()) {
            return;
        }
        if (cartOperator == null) {
            return;
        }
        // itemEntity is dereferenced by the log line below, so it must not be null.
        GoodsItemEntity itemEntity = cartOperator.itemEntity;
        String targetSkuId = cartOperator.skuId;
        boolean isInCart = cartOperator.isInCart;
        Logger2.debug(LOG_TAG, "CartAccountRepo add : item =[" + itemEntity.toString() + "],skuId= [" + targetSkuId + "],isInCart= [" + isInCart + "]");//打印要添加的商品信息

        // Deep copy, because addItemWithSku strips SKUs from this object and its SKU may be
        // inserted into the bill, so the caller's item is not altered.
        GoodsItemEntity targetGoods = ObjectCloner.deepCopy(itemEntity);

        List<BusinessAccountBillParam> tempBillParamList = new ArrayList<>();

        boolean isExist = false;

        // Built from a deep copy of the current list, so the edits below stay local until the
        // calculate result is published.
        BusinessAccountBillParam tempBillParam = findBillParam(targetGoods.businessId);

        SkuInfoEntity targetSku = targetGoods.getSkuByMduId(cartOperator.mduId);

        // Three cases: the SKU is already in the bill (only its amount grows), the goods is there
        // with other SKUs (the new SKU is put first in its list), or the goods is new (it is
        // appended carrying just the chosen SKU).
        if (tempBillParam != null) {
            for (GoodsItemEntity tempGoods : tempBillParam.items) {
                if (tempGoods.getSkuByMduId(cartOperator.mduId) != null) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                boolean isGoodsExist = false;
                for (GoodsItemEntity tempGoods : tempBillParam.items) {
                    if (targetGoods.goodsId.equals(tempGoods.goodsId)) {
                        tempGoods.skus.add(0, targetSku);
                        isGoodsExist = true;
                        break;
                    }
                }

                if (!isGoodsExist) {
                    addItemWithSku(targetGoods, targetSkuId, tempBillParam);
                }
            }

        } else {
            // No bill for this business yet, so a new parameter is filled from the goods, with
            // orderSource fixed at 1.
            tempBillParam = new BusinessAccountBillParam();
            tempBillParam.businessId = targetGoods.businessId;
            tempBillParam.items = new ArrayList<>();
            tempBillParam.isDummy = targetGoods.isDummy;
            tempBillParam.realShopId = targetGoods.realShopId;
            tempBillParam.orderSource = 1;
            tempBillParam.businessMode = targetGoods.businessMode;
            addItemWithSku(targetGoods, targetSkuId, tempBillParam);

        }

        // Runs in every branch: an existing SKU goes from, say, 2 to 3, while a newly inserted SKU
        // has its copied amount raised by one. The result is dereferenced, so findSkuByMduId must
        // find the SKU here.
        BillHelper.findSkuByMduId(tempBillParam.items, cartOperator.mduId).amount++;

        // Newly added goods are moved first so the latest addition leads the bill; a repeat add
        // keeps the current order.
        if (!isExist) {
            moveItemToFront(cartOperator.mduId, tempBillParam);
        }

        tempBillParamList.add(tempBillParam);
        // Only this business's parameter is sent, with error toasts allowed.
        calculate(tempBillParamList, cartOperator, true);
    }

    /**
     * Moves the first goods holding the mduId to index 0. The loop breaks right after the list is
     * changed, so the iterator is never advanced over the modified list.
     */
    private void moveItemToFront(String targetMduId, BusinessAccountBillParam billParam) {
        Iterator<GoodsItemEntity> itemIterator = billParam.items.iterator();
        while (itemIterator.hasNext()) {
            GoodsItemEntity item = itemIterator.next();
            SkuInfoEntity skuInfo = item.getSkuByMduId(targetMduId);
            if (skuInfo != null) {
                itemIterator.remove();
                billParam.items.add(0, item);
                break;
            }
        }
    }

    /**
     * Removes from targetGoods every SKU whose skuId differs from targetSkuId, then appends the
     * goods to the end of the bill's items. For example, SKUs s1, s2 and s3 with target s2 leave
     * only s2. targetSkuId must be non-null.
     */
    private void addItemWithSku(GoodsItemEntity targetGoods, String targetSkuId, BusinessAccountBillParam tempBillParam) {
        Iterator<SkuInfoEntity> skuInfoIterator = targetGoods.skus.iterator();
        while (skuInfoIterator.hasNext()) {
            SkuInfoEntity skuInfoEntity = skuInfoIterator.next();
            if (!targetSkuId.equals(skuInfoEntity.skuId)) {
                skuInfoIterator.remove();
            }
        }
        tempBillParam.items.add(targetGoods);
    }


    /**
     * Removes one unit of the SKU with cartOperator.mduId from its business's bill and prunes any
     * SKU, goods or business left empty, then recalculates. It uses the same guards as addGoods.
     */
    public void subtractGoods(CartOperator cartOperator) {
        if (!NetworkUtil.checkNetworkAndToast()) {
            return;
        }
        if (isLoading()) {
            return;
        }

        if (cartOperator == null) {
            return;
        }

        String businessId;
        String targetMduId;
        businessId = cartOperator.businessId;
        targetMduId = cartOperator.mduId;
        Logger2.debug(LOG_TAG, "CartAccountRepo add : businessId =[" + businessId + "],mduId= [" + targetMduId + "],isInCart= [" + cartOperator.isInCart + "]");

        List<BusinessAccountBillParam> tempBillParamList = new ArrayList<>();
        BusinessAccountBillParam tempBillParam = findBillParam(businessId);

        if (tempBillParam != null) {
            SkuInfoEntity tempSku = null;
            GoodsItemEntity tempGoods = null;

            // The loop has no break, so when several goods hold the mduId the last one wins.
            for (GoodsItemEntity goods : tempBillParam.items) {
                if (goods.getSkuByMduId(targetMduId) != null) {
                    tempSku = goods.getSkuByMduId(targetMduId);
                    tempGoods = goods;
                }
            }

            if (tempSku != null) {
                // itemId and itemName are written onto the SKU, and operator.itemId is set so that
                // buildGoodsAmounts can report this goods once the result arrives.
                tempSku.itemId = tempGoods.goodsId;
                tempSku.itemName = tempGoods.goodsName;
                cartOperator.itemId = tempGoods.goodsId;
                // Example: amount 1 drops to 0 and the SKU is removed. If it was the goods' only
                // SKU the goods is removed, and if that empties the bill the business is deleted.
                tempSku.amount--;

                if (tempSku.amount == 0) {
                    tempGoods.skus.remove(tempSku);
                }

                if (tempGoods.skus.isEmpty()) {
                    tempBillParam.items.remove(tempGoods);
                }

                // An emptied bill is deleted locally instead of being sent; deleteBusiness
                // publishes without any calculate request.
                if (tempBillParam.items.isEmpty()) {
                    deleteBusiness(tempBillParam.businessId);
                    return;
                }


                tempBillParamList.add(tempBillParam);
                calculate(tempBillParamList, cartOperator, true);
                return;
            }
        }

        // Reached when the business or the SKU is not in the cart; apart from the error report
        // nothing changes.
        ErrorTracker.builder("soda_c_calculate")
                .setModule("cart")
                .setErrorLevel("error")
                .setErrorType("fail")
                .addParam("operator", "subtract")
                .build().report();

    }

    /**
     * Wraps a single id for deleteBusinesses; a null or empty id is only reported.
     */
    public void deleteBusiness(@Nullable String businessId) {
        if (TextUtils.isEmpty(businessId)) {
            ErrorTracker.builder("soda_c_calculate")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("null")
                    .addParam("operator", "delete")
                    .build().report();
            return;
        }
        List<String> businessIds = new ArrayList<>();
        businessIds.add(businessId);
        deleteBusinesses(businessIds);
    }

    /**
     * Removes the given businesses from a copy of the bill list and publishes it directly as an
     * update tagged with a DELETE operator, with no calculate request. Skipped while loading or
     * for a null or empty list.
     */
    @SuppressWarnings("unchecked")
    public void deleteBusinesses(@Nullable List<String> businessIds) {
        if (!isLoading()) {
            if (businessIds != null && !businessIds.isEmpty()) {
                BusinessAccountBillEntity tempBusiness = null;
                BusinessAccountBillListEntity billList = getBillList();
                // tempBusiness ends up as the last bill actually removed, because ids that are not
                // found keep the earlier one. For ids A and B where only A exists, A's bill is
                // kept.
                for (String businessId : businessIds) {
                    BusinessAccountBillEntity item = removeBusinessBill(businessId, billList);
                    if (item != null) {
                        ErrorTracker.builder("soda_c_calculate")
                                .setModule("cart")
                                .setErrorLevel("error")
                                .setErrorType("null")
                                .addParam("operator", "delete")
                                .build().report();
                    } else {
                        item = tempBusiness;
                    }
                    tempBusiness = item;
                }

                // No id matched a bill, so nothing is published.
                if (tempBusiness == null) {
                    ErrorTracker.builder("soda_c_calculate")
                            .setModule("cart")
                            .setErrorLevel("error")
                            .setErrorType("null")
                            .addParam("operator", "delete")
                            .build().report();
                    return;
                }

                Bundle tempBundle = buildOperatorBundle(new CartOperator.Builder().setType(CartOperator.OperatorType.DELETE).build());
                // The removed bill travels with the value so subscribers can still report amounts
                // for goods that no longer appear in the list.
                tempBundle.putSerializable(DATA_DELETE_BUSINESS_ACCOUNT, tempBusiness);
                setValue(Resource2.update(billList, tempBundle));
            }
        }
    }

    /**
     * Removes every bill of the business from billList and returns a deep copy of the last one
     * removed. Returns null for a null list, an empty id or no match.
     */
    private BusinessAccountBillEntity removeBusinessBill(String businessId, BusinessAccountBillListEntity billList) {
        if (billList == null || TextUtils.isEmpty(businessId)) {
            return null;
        }

        BusinessAccountBillEntity businessBill = null;
        Logger2.debug(LOG_TAG, "CartAccountRepo delete : businessId =[" + businessId.toString() + "]");
        Iterator<BusinessAccountBillEntity> iterator = billList.billEntities.iterator();

        while (iterator.hasNext()) {
            BusinessAccountBillEntity tempBill = iterator.next();
            if (tempBill.businessId.equals(businessId)) {
                businessBill = ObjectCloner.deepCopy(tempBill);
                iterator.remove();
            }
        }

        // The business's cached riskCode is dropped as well, so a later calculate does not attach
        // it to a new bill.
        ValueCache valueCache = ValueCache.getInstance();
        if (valueCache != null && valueCache.contains(businessId)) {
            valueCache.remove(businessId);
        }

        return businessBill;
    }

    /**
     * Removes whole goods by goodsId from a copy of the bill list and publishes it as a SUBTRACT
     * update naming the last goods actually removed, with no calculate request. Skipped while
     * loading, for a null or empty list, or when no goods matched.
     */
    @SuppressWarnings("unchecked")
    public void subtractGoods(@Nullable List<String> goodsIds) {
        if (!isLoading()) {
            if (goodsIds != null && !goodsIds.isEmpty()) {
                BusinessAccountBillListEntity billList = getBillList();
                if (billList != null) {
                    GoodsItemEntity tempItem = null;
                    for (String goodsId : goodsIds) {
                        GoodsItemEntity item = removeGoods(goodsId, billList);
                        if (item == null) {
                            item = tempItem;
                        }
                        tempItem = item;
                    }

                    if (tempItem != null) {
                        setValue(Resource2.update(billList, buildOperatorBundle(new CartOperator.Builder()
                                .setType(CartOperator.OperatorType.SUBTRACT)
                                .setItemId(tempItem.goodsId)
                                .setBusinessId(tempItem.businessId)
                                .build())));
                    }
                }
            }
        }
    }

    /**
     * Removes only the first goods with this id, scanning bills in order; both loops stop at the
     * first match. Returns the removed goods or null, and goodsId must be non-null.
     */
    private GoodsItemEntity removeGoods(String goodsId, BusinessAccountBillListEntity billList) {
        GoodsItemEntity targetGoods = null;

        Logger2.debug(LOG_TAG, "CartAccountRepo deleteGoods : goodsId =[" + goodsId + "]");
        for (BusinessAccountBillEntity billEntity : billList.billEntities) {
            boolean isFound = false;
            Iterator<GoodsItemEntity> itemIterator = billEntity.items.iterator();

            while (itemIterator.hasNext()) {
                GoodsItemEntity item = itemIterator.next();
                if (goodsId.equals(item.goodsId)) {
                    itemIterator.remove();
                    isFound = true;
                    targetGoods = item;
                    break;
                }
            }

            if (isFound) {
                break;
            }
        }

        return targetGoods;
    }

    /**
     * Sends the given parameters for recalculation as a SORT with isInCart set and error toasts
     * off. Unlike add and subtract it does not check the loading state, and a non-null
     * calculateConfig switches the append to ReplaceStrict.
     */
    public void updateBillParams(@NonNull String businessId, @NonNull List<BusinessAccountBillParam> businessAccountBillParamList, CalculateConfig calculateConfig, ScopeContext scopeContext) {
        if (!NetworkUtil.checkNetworkAndToast()) {
            return;
        }

        Logger2.debug(LOG_TAG, "CartAccountRepo sort");
        calculateWithCallback(businessAccountBillParamList, new CartOperator.Builder()
                .setType(CartOperator.OperatorType.SORT)
                .setInCart(true)
                .setBusinessId(businessId)
                .setScopeContext(scopeContext)
                .build(), false, calculateConfig);
    }

    /**
     * Shorthand for calculateWithCallback with no CalculateConfig, so requests made through it
     * always use DiscardStrict.
     */
    private CartAccountRepo calculate(@NonNull List<BusinessAccountBillParam> billParamList, CartOperator cartOperator, boolean showErrorToast) {
        return calculateWithCallback(billParamList, cartOperator, showErrorToast, null);
    }

    /**
     * Queues one CalculateTask for the whole parameter list, with a CalculateCallback bound to the
     * operator, and returns this. An empty list is only logged, so no request is made and the
     * value is left as it is.
     */
    private CartAccountRepo calculateWithCallback(@NonNull List<BusinessAccountBillParam> billParamList, CartOperator cartOperator, boolean showErrorToast, CalculateConfig calculateConfig) {
        if (billParamList.isEmpty()) {
            Logger2.error(LOG_TAG, "calculate接口请求参数billParamList为null");
        } else {
            // Only a SORT request that carries a calculateConfig uses ReplaceStrict; every other
            // request uses DiscardStrict.
            SerialTaskQueue.AppendMode appendMode = SerialTaskQueue.AppendMode.DiscardStrict;
            if (cartOperator.type == CartOperator.OperatorType.SORT) {
                appendMode = calculateConfig == null ? SerialTaskQueue.AppendMode.DiscardStrict : SerialTaskQueue.AppendMode.ReplaceStrict;
            }
            // Each parameter whose business has a value in ValueCache gets it as riskCode before
            // queuing; the parameters are changed in place.
            ValueCache valueCache = ValueCache.getInstance();

            if (valueCache != null) {
                for (BusinessAccountBillParam param : billParamList) {
                    if (valueCache.contains(param.businessId)) {
                        param.riskCode = valueCache.getValue(param.businessId);
                    }
                }
            }

            taskQueue.append(new CalculateTask(new CalculateCallback(cartOperator), billParamList, showErrorToast, calculateConfig), appendMode);
        }
        return this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending calculate tasks are cleared together with the repo.
        taskQueue.clear();
    }

    /**
     * Recalculates one business's bill with the chosen coupon as its only coupon entry, marked
     * selected = 1. Does nothing without current data or bills, or when either id is empty. If the
     * business is not in the cart, resultList stays empty and calculate only logs.
     */
    public void changeCoupon(@Nullable String businessId, @Nullable String couponId) {
        Resource2<BusinessAccountBillListEntity> accountBillListEntityResource2 = getValue();
        if (accountBillListEntityResource2 == null || accountBillListEntityResource2.data == null || accountBillListEntityResource2.data.billEntities.isEmpty()) {
            return;
        }

        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(couponId)) {
            return;
        }

        List<BusinessAccountBillParam> businessAccountBillParamList = BillParamMapper.toBillParams(accountBillListEntityResource2.data.billEntities);

        List<BusinessAccountBillParam> resultList = new ArrayList<>();
        for (BusinessAccountBillParam param : businessAccountBillParamList) {
            if (!param.businessId.equals(businessId)) {
                continue;
            }

            // Any coupons already on the parameter are replaced by the single chosen one.
            param.couponInfo = new ArrayList<>();
            CouponInfoEntity infoEntity = new CouponInfoEntity();
            infoEntity.couponId = couponId;
            infoEntity.selected = 1;
            param.couponInfo.add(infoEntity);
            resultList.add(param);
            break;
        }


        calculate(resultList, new CartOperator.Builder()
                .setBusinessId(businessId)
                .setType(CartOperator.OperatorType.CHANGE_COUPON)
                .build(), false);
    }

    /**
     * Subscribes the callback to goods amounts. Each value that carries data is turned into a map
     * from goods id to GoodsAmountModel, which is delivered while the scope is alive and the map
     * is non-empty.
     */
    public Subscription subscribeGoodsAmounts(ScopeContext scopeContext, final Action1<Map<String, GoodsAmountModel>> callback) {
        return subscribe(scopeContext, new Action3<Resource2<BusinessAccountBillListEntity>, Map<String, GoodsAmountModel>>() {
            @Override
            protected boolean filter(Resource2<BusinessAccountBillListEntity> data) {
                return hasData(data);
            }

            @Override
            protected Map<String, GoodsAmountModel> before(Resource2<BusinessAccountBillListEntity> data) {
                return buildGoodsAmounts(data);
            }

            @Override
            protected void call(Map<String, GoodsAmountModel> data, Subscription self) {
                deliver(data, self);
            }

            // Equality and hash both go through the callback, so wrappers around the same callback
            // compare equal.
            @Override
            public boolean equals(Object obj) {
                return hashCode() == obj.hashCode();
            }

            @Override
            public int hashCode() {
                return callback.hashCode();
            }

            protected boolean hasData(Resource2<BusinessAccountBillListEntity> data) {
                return data != null && data.data != null;
            }

            // Merges the amounts of every bill, where a later bill overrides an earlier one for
            // the same goods id. It then patches the goods named by the operator that is stored
            // under "operator" in the extras.
            protected Map<String, GoodsAmountModel> buildGoodsAmounts(Resource2<BusinessAccountBillListEntity> data) {
                BusinessAccountBillListEntity billList = data.data;
                Bundle opts = data.extras;
                CartOperator operator = opts != null ? (CartOperator) opts.get("operator") : null;
                Map<String, GoodsAmountModel> amounts = new HashMap<>();

                for (BusinessAccountBillEntity billEntity : billList.billEntities) {
                    amounts.putAll(BillHelper.mapGoodsAmounts(billEntity));
                }

                if (operator == null || operator.type == null) {
                    return amounts;
                }

                switch (operator.type) {
                    // For ADD and SUBTRACT the operator's goods is looked up again. If it has left
                    // the cart, an amount of 0 is put in its place so listeners see it drop, for
                    // example after subtracting the last unit.
                    case ADD:
                    case SUBTRACT: {
                        GoodsAmountModel amount = BillHelper.findGoodsAmount(operator.itemId, billList);
                        if (amount != null) {
                            amount.businessId = operator.businessId;
                            amounts.put(operator.itemId, amount);
                        } else {
                            amount = GoodsAmountModel.fromGoodsId(operator.itemId);
                            amount.businessId = operator.businessId;
                            amount.setAmount(0);
                            amounts.put(operator.itemId, amount);
                        }

                        break;
                    }
                    // For DELETE the removed bill stored under DATA_DELETE_BUSINESS_ACCOUNT is
                    // mapped and passed through BillHelper.clearAmountMap, so its goods get
                    // entries although no bill holds them now.
                    case DELETE: {
                        BusinessAccountBillEntity tempBill = (BusinessAccountBillEntity) opts.get(DATA_DELETE_BUSINESS_ACCOUNT);
                        if (tempBill != null) {
                            amounts.putAll(BillHelper.clearAmountMap(BillHelper.mapGoodsAmounts(tempBill)));
                        }
                        break;
                    }
                    default:
                        break;
                }
                return amounts;
            }

            // Skips delivery once the scope's live handler is destroyed, and for a null or empty
            // map.
            protected void deliver(Map<String, GoodsAmountModel> data, Subscription self) {
                if (scopeContext.getLiveHandler().isDestroyed()) {
                    return;
                }
                if (data == null || data.isEmpty()) {
                    return;
                }
                for (GoodsAmountModel amount : data.values()) {
                    Logger2.debug(LOG_TAG, amount.toString());
                }
                Logger2.debug(LOG_TAG, "CartAccountRepo call");
                callback.call(data);
            }


        });
    }

    /**
     * Returns the first parameter for the given business, built from a deep copy of the bill list,
     * or null when there is no list or no match. businessId must be non-null.
     */
    private BusinessAccountBillParam findBillParam(String businessId) {
        BusinessAccountBillListEntity billList = getBillList();
        if (billList != null) {
            List<BusinessAccountBillParam> billParamList = BillParamMapper.toBillParams(billList.billEntities);
            for (BusinessAccountBillParam param : billParamList) {
                if (businessId.equals(param.businessId)) {
                    return param;
                }
            }
        }

        return null;
    }

    /**
     * True only while the published resource is LOADING; addGoods, both subtractGoods methods and
     * deleteBusinesses return early then.
     */
    private boolean isLoading() {
        return getValue() != null && getValue().status == Resource.Status.LOADING;
    }

    /**
     * Returns a deep copy of the published bill list, or null when there is no value, so callers
     * may edit the result without touching the repo's state.
     */
    private BusinessAccountBillListEntity getBillList() {
        if (getValue() == null) {
            return null;
        }
        if (getValue().data != null) {
            Logger2.debug(LOG_TAG, "购物车剩余商品：" + getValue().data.toString());
        }
        return ObjectCloner.deepCopy(getValue().data);
    }

    @Nullable
    private List<GoodsAmountModel> getGoodsAmounts(@NonNull String businessId) {
        // getBillList is called twice here, and each call makes its own copy.
        return getBillList() == null ? null : BillHelper.listGoodsAmounts(BillHelper.findBillByBusinessId(businessId, getBillList()));
    }

    /**
     * Sums the amounts of the business's goods; for example, amounts 2 and 3 give 5. Returns 0
     * when there is no bill list or the business has no goods.
     */
    public int getGoodsCount(@NonNull String businessId) {
        int count = 0;
        List<GoodsAmountModel> goodsAmounts = getGoodsAmounts(businessId);
        if (goodsAmounts == null || goodsAmounts.size() == 0) {
            return count;
        }
        for (GoodsAmountModel goodsAmount : goodsAmounts) {
            count += goodsAmount.getAmount();
        }
        return count;
    }

    @Nullable
    public Map<String, GoodsAmountModel> getGoodsAmountMap(@NonNull String businessId) {
        return getBillList() == null ? null : BillHelper.mapGoodsAmounts(BillHelper.findBillByBusinessId(businessId, getBillList()));
    }

    @Nullable
    public GoodsAmountModel getGoodsAmount(@NonNull String goodsId) {
        return resolveGoodsAmount(goodsId, null);
    }

    /**
     * With a fragmentId, first passes it as the business id to getGoodsAmountMap on the
     * CartAccountRepo from EventBus2. If that finds nothing, or there is no fragmentId, it
     * searches the whole bill list. Returns null when there is no bill list.
     */
    @Nullable
    public GoodsAmountModel resolveGoodsAmount(@NonNull String goodsId, @Nullable String fragmentId) {
        if (getBillList() == null) {
            return null;
        }
        GoodsAmountModel amount = null;
        if (fragmentId != null) {
            CartAccountRepo repo = EventBus2.get(CartAccountRepo.class);
            Map<String, GoodsAmountModel> amountMap = repo.getGoodsAmountMap(fragmentId);
            if (amountMap != null) {
                amount = amountMap.get(goodsId);
                if (amount != null) {
                    return amount;
                }
            }
        }
        return amount = BillHelper.findGoodsAmount(goodsId, getBillList());
    }

    @NonNull
    private Bundle buildOperatorBundle(CartOperator operator) {
        Bundle opts = new Bundle();
        opts.putSerializable("operator", operator);
        return opts;
    }

    /**
     * Callback for one calculate request; the operator it holds decides how the server result is
     * merged into the local list.
     */
    private class CalculateCallback extends RpcCallback<BusinessAccountBillListEntity> {

        private CartOperator operator;

        public CalculateCallback(CartOperator operator) {
            this.operator = operator;
        }

        @Override
        public void onRpcSuccess(BusinessAccountBillListEntity data, long verifyId) {
            handleRpcResult(data, verifyId);
        }

        /**
         * On failure the current local list is republished as an error together with the operator,
         * so the cart keeps its last data.
         */
        @Override
        public void onRpcFailure(SFRpcException t) {
            super.onRpcFailure(t);
            ErrorTracker.builder("soda_c_calculate")
                    .setModule("cart")
                    .setErrorLevel("error")
                    .setErrorType("fail")
                    .addParam("operator", operator.type)
                    .build().report();

            setValue(Resource2.error(t.getCode(), t.getMessage(), getBillList(), buildOperatorBundle(operator)));
        }


        /**
         * Publishes the server result in a way chosen by the operator type; this setValue is where
         * a request's effect reaches the repo.
         */
        public void handleRpcResult(BusinessAccountBillListEntity data, long verifyId) {
            // A missing or empty result is reported and toasted. The local list, or a new empty
            // one, is then republished as success, so the cart is not replaced by nothing.
            if (data == null || data.billEntities == null || data.billEntities.isEmpty()) {
                ErrorTracker.builder("soda_c_calculate")
                        .setModule("cart")
                        .setErrorLevel("error")
                        .setErrorType("null")
                        .addParam("operator", operator.type)
                        .build().report();
                Logger2.error(LOG_TAG, "cart/format settleShops is empty ");
                ToastUtil2.show(AppContextHolder.getAppContext(), AppContextHolder.getAppContext().getResources().getString(R.string.customer_common_server_data_error_hint));
                BusinessAccountBillListEntity localData = getBillList();
                if (localData == null) {
                    localData = new BusinessAccountBillListEntity();
                    localData.billEntities = new ArrayList<>();
                }
                setValue(Resource2.success(localData, buildOperatorBundle(operator)));
                return;
            }

            BusinessAccountBillListEntity tempData = data;
            // For ADD and SUBTRACT only this business's bill from the server is merged into the
            // local copy; when the local list is empty the server list is used whole.
            if (operator.type == CartOperator.OperatorType.ADD || operator.type == CartOperator.OperatorType.SUBTRACT) {
                BusinessAccountBillListEntity localData = getBillList();
                if (localData == null || localData.billEntities.isEmpty()) {
                    tempData = data;
                } else {
                    mergeBill(data, localData, operator.businessId, operator.isInCart);
                    tempData = localData;
                }
            } else if (operator.type == CartOperator.OperatorType.CHANGE_COUPON) {
                // For CHANGE_COUPON the server bill replaces the local one only where that
                // business already exists locally.
                BusinessAccountBillListEntity localData = getBillList();
                if (localData != null && !localData.billEntities.isEmpty()) {
                    replaceBill(data, localData, operator.businessId);
                }
                tempData = localData;
            } else {
                // Other operators, such as SORT, take the server list whole, keeping the local
                // remarks and moving the operator's business to the front.
                BillHelper.copyRemarks(getBillList(), data);
                tempData = BillHelper.moveBillToFront(data, operator.businessId);
            }

            // hasIdentity always comes from the server response, whichever list is published.
            tempData.hasIdentity = data.hasIdentity;
            Bundle opts = buildOperatorBundle(operator);
            Logger2.debug(LOG_TAG, "计价网络请求成功后：" + tempData.toString());
            setValue(Resource2.success(tempData, opts));

            // After a coupon change is published, any message returned by
            // BillHelper.getCouponMessage is shown as a toast.
            if (operator.type == CartOperator.OperatorType.CHANGE_COUPON) {
                String errorMsg = BillHelper.getCouponMessage(tempData, opts);
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil2.show(AppContextHolder.getAppContext(), errorMsg);
                }
            }
        }

        /**
         * Puts the server's bill for businessId into localData and keeps the local remark. When
         * isInCart is false the bill moves to the front, so [A, B, C] with B gives [B', A, C].
         * Otherwise it is replaced in place, giving [A, B', C]. A business not yet present locally
         * is inserted first, and if the server has no such bill nothing changes.
         */
        private void mergeBill(BusinessAccountBillListEntity rpcResultData, BusinessAccountBillListEntity localData, String businessId, boolean isInCart) {
            int targetIndex = -1;

            BusinessAccountBillEntity targetBill = BillHelper.findBillByBusinessId(businessId, rpcResultData);
            if (targetBill != null) {
                // The loop has no break, so the last local bill of that business sets the index.
                for (BusinessAccountBillEntity bill : localData.billEntities) {
                    if (bill.businessId.equals(targetBill.businessId)) {
                        targetIndex = localData.billEntities.indexOf(bill);
                    }
                }

                if (targetIndex >= 0) {
                    targetBill.remark = localData.billEntities.get(targetIndex).remark;
                    if (!isInCart) {
                        localData.billEntities.remove(targetIndex);
                        localData.billEntities.add(0, targetBill);
                    } else {
                        localData.billEntities.set(targetIndex, targetBill);
                    }
                } else {
                    localData.billEntities.add(0, targetBill);
                }
            }

        }

        /**
         * Works like mergeBill but only replaces an existing local bill in place; a business
         * absent locally is not added.
         */
        private void replaceBill(BusinessAccountBillListEntity rpcResultData, BusinessAccountBillListEntity localData, String businessId) {
            int targetIndex = -1;

            BusinessAccountBillEntity targetBill = BillHelper.findBillByBusinessId(businessId, rpcResultData);
            if (targetBill != null) {
                for (BusinessAccountBillEntity bill : localData.billEntities) {
                    if (bill.businessId.equals(targetBill.businessId)) {
                        targetIndex = localData.billEntities.indexOf(bill);
                    }
                }

                if (targetIndex >= 0) {
                    targetBill.remark = localData.billEntities.get(targetIndex).remark;
                    localData.billEntities.set(targetIndex, targetBill);
                }
            }
        }

    }

}
