/*
 * Provides GoodsService as a registered service that keeps one GoodsItemRepo for each repo id
 * chosen by the caller. fetchGoods subscribes an action to a repo, and fetchRecommend starts that
 * repo's fetch; both create the repo on first use. The map exists only between start() and stop();
 * outside that window both calls do nothing.
 */
package com.didi.soda.goods.manager;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.repo.Action;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.tracker.rec.RecParams;
import com.didi.soda.manager.service.GoodsService;
import com.didichuxing.foundation.spi.annotation.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

@ServiceProvider(GoodsService.class)
public class GoodsManager implements GoodsService {

    private static final String NAME = "GoodsManager";

    private Map<String, GoodsItemRepo> repos;

    public GoodsManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Override
    public void create() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void start() {
        // start can be called twice safely: the second call keeps the existing repos and their
        // subscribers.
        if (repos == null) {
            repos = new HashMap<>();
        }
    }

    @Override
    public void stop() {
        // stop discards every repo, and a later start begins with an empty map, so earlier
        // subscriptions are lost and must be made again.
        if (repos != null) {
            repos.clear();
            repos = null;
        }
    }

    @Override
    public void fetchRecommend(String repoId, String skuId, boolean needMerchant, int reason, RecParams recParams) {
        if (repos != null) {
            // For example, fetchGoods("a", …) followed by fetchRecommend("a", …) share one repo,
            // so the subscriber gets the result. With different ids, the fetch lands in a repo
            // that nobody observes.
            if (!repos.containsKey(repoId)) {
                GoodsItemRepo repo = new GoodsItemRepo();
                repos.put(repoId, repo);
            }
            repos.get(repoId).fetchGoodsItem(skuId, needMerchant, reason, recParams);
        }
    }

    @Override
    public void fetchGoods(String repoId, ScopeContext context, Action<Resource2<GoodsItemEntity>> action) {
        if (repos != null) {
            if (!repos.containsKey(repoId)) {
                GoodsItemRepo repo = new GoodsItemRepo();
                repos.put(repoId, repo);
            }
            // The action is tied to the given ScopeContext through Repo.subscribe.
            repos.get(repoId).subscribe(context, action);
        }

    }
}
