/*
 * Converts cart bill entities into BusinessAccountBillParam objects and pulls display text out of
 * spec options, all through static methods.
 */
package com.didi.soda.customer.biz.bill;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.soda.cart.component.spec.model.SpecOption;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;

import java.util.ArrayList;
import java.util.List;

public class BillParamMapper {
    public BillParamMapper() {
    }

    /**
     * Copies fields across one by one, so the items and couponInfo lists are shared with the
     * entity. Entity fields not assigned here are not carried over.
     */
    @Nullable
    private static BusinessAccountBillParam toBillParam(@Nullable BusinessAccountBillEntity entity) {
        if (entity == null) {
            return null;
        }
        BusinessAccountBillParam param = new BusinessAccountBillParam();
        param.cid = entity.cid;
        param.items = entity.items;
        param.riskCode = entity.riskCode;
        param.businessId = entity.businessId;
        param.couponInfo = entity.couponInfo;
        param.isDummy = entity.isDummy;
        param.orderSource = entity.orderSource;
        param.realShopId = entity.realShopId;
        param.businessMode = entity.businessMode;
        return param;
    }

    /**
     * Keeps list order with one param per entity; a null entity yields a null element instead of
     * being skipped.
     */
    @NonNull
    public static List<BusinessAccountBillParam> toBillParams(@NonNull List<BusinessAccountBillEntity> entity) {
        List<BusinessAccountBillParam> params = new ArrayList<>();
        for (BusinessAccountBillEntity billEntity : entity) {
            BusinessAccountBillParam param = toBillParam(billEntity);
            params.add(param);
        }
        return params;
    }

    /**
     * Returns each option's text in the same order, adding it as-is.
     */
    @NonNull
    public static List<String> extractCartEntryNames(@NonNull List<SpecOption> options) {
        List<String> ret = new ArrayList<>();
        for (SpecOption option : options) {
            ret.add(option.text);
        }
        return ret;
    }
}
