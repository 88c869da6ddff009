/*
 * Guards navigation to the goods detail page by checking the route's Bundle before the page opens.
 * A request passes only when it carries a GoodsItemEntity under "GoodsItemEntity" with a non-empty
 * goodsId. If an "itemid" string is also present, it must equal that goodsId. Each failed check
 * logs its own reason and then falls through to one shared error toast.
 */
package com.didi.soda.goods.page;

import android.os.Bundle;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.soda.customer.R;
import com.didi.soda.customer.app.AppContextHolder;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.util.ToastUtil2;
import com.didi.soda.router.Event2;
import com.didi.soda.router.RouteGuard;
import com.didi.soda.router.RouteRequest;

public class GoodsDetailPageInterceptor implements RouteGuard {

    private static final String TAG = "GoodsDetailPageInterceptor";

    public GoodsDetailPageInterceptor() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public boolean intercept(RouteRequest request, Event2 event) {
        Bundle params = request.getParams();
        boolean block = false;

        // A request with no Bundle at all fails at once, and none of the key lookups below run.
        if (params == null) {
            Logger2.error(TAG, "未传入商品信息");
            block = true;
        } else {
            GoodsItemEntity item = (GoodsItemEntity) params
                    .getSerializable("GoodsItemEntity");
            String goodsId = params.getString("itemid");
            // Without "itemid", the entity alone must identify the goods, so a missing entity or
            // an empty entity goodsId fails.
            if (TextUtils.isEmpty(goodsId)) {
                if (item == null) {
                    Logger2.error(TAG, "未添加参数 GoodsItemEntity 或 GoodsId");
                    block = true;
                } else {
                    if (TextUtils.isEmpty(item.goodsId)) {
                        Logger2.error(TAG, "参数 GoodsItemEntity 的 goodsId 不能为空");
                        block = true;
                    }
                }
            } else {
                // With "itemid" set, the entity is still required and must match. For example,
                // itemid "42" passes with goodsId "42" but fails with "7" or with no entity.
                if ((item != null && !goodsId.equals(item.goodsId)) || item == null) {
                    Logger2.error(TAG, "参数 GoodsItemEntity 的 goodsId 与 "
                            + "参数 GoodsId 不同 或者goodsItemEntity为null "
                            + "goodsId="
                            + goodsId);
                    block = true;
                }
            }
        }

        // The toast is shown once however many checks failed, and the method returns true exactly
        // in this case.
        if (block) {
            ToastUtil2
                    .showError(AppContextHolder.getAppContext(),
                            ResourceUtil
                                    .getString(R.string.customer_goods_interceptor_error_msg));
        }
        return block;
    }
}
