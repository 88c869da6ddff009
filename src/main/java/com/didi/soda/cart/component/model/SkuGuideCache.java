/*
 * A process-wide static map from spu id to its SkuGuideModel, created on the first put. put
 * replaces any earlier entry for the same id, and get returns null for unknown ids or before any
 * put.
 */
package com.didi.soda.cart.component.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.didi.soda.customer.tracker.model.SkuGuideModel;

import java.util.HashMap;
import java.util.Map;

public class SkuGuideCache {

    private static Map<String, SkuGuideModel> guides;

    public static void put(@NonNull String spuId, @NonNull SkuGuideModel guideModel) {
        if (guides == null) {
            guides = new HashMap<>();
        }

        if (guides.containsKey(spuId)) {
            guides.remove(spuId);
        }

        guides.put(spuId, guideModel);
    }

    @Nullable
    public static SkuGuideModel get(@NonNull String spuId) {
        if (guides == null) {
            return null;
        }

        return guides.get(spuId);
    }
}
