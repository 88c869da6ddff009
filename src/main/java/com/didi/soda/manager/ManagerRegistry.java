/*
 * Holds every service component in two static stores keyed by interface class. The managers store
 * is filled from ServiceLoader in init, and the defaults store is filled with fixed
 * implementations right after. Each component is wrapped and created before it is stored.
 * getService prefers the loaded wrapper and falls back to the default registered for the same
 * class. startAll, stopAll and destroyAll walk only managers, so default components are created
 * but never started, stopped or destroyed here. destroyAll also empties managers, so later lookups
 * reach the defaults.
 */
package com.didi.soda.manager;

import com.didi.soda.address.repo.AddressServiceImpl;
import com.didi.soda.goods.manager.GoodsManager;
import com.didi.soda.home.feed.HomeDataService;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.manager.service.GoodsService;
import com.didi.soda.manager.service.HomeService;
import com.didi.soda.manager.service.ManagedComponent;
import com.didi.soda.manager.service.OrderService;
import com.didi.soda.manager.service.SearchService;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.order.action.cancel.OrderServiceImpl;
import com.didi.soda.search.history.SearchHistoryService;
import com.didichuxing.foundation.spi.ServiceLoader;

/**
 * 生命周期管理器
 */
public class ManagerRegistry {

    private static KeyedStore<Class, CustomerManagerWrapper> managers = new KeyedStore<>();
    private static KeyedStore<Class, CustomerManagerWrapper> defaults = new KeyedStore<>();

    private ManagerRegistry() {
    }

    public static void init() {
        loadService(SearchService.class);
        loadService(ShoppingCartService.class);
        loadService(HomeService.class);
        loadService(GoodsService.class);
        loadService(AddressService.class);
        loadService(OrderService.class);

        registerDefaults();
    }

    private static void registerDefaults() {
        // No default is registered for ShoppingCartService, which makes it the one loaded
        // interface without a fallback.
        register(HomeService.class, new HomeDataService());
        register(GoodsService.class, new GoodsManager());
        register(AddressService.class, new AddressServiceImpl());
        register(SearchService.class, new SearchHistoryService());
        register(OrderService.class, new OrderServiceImpl());
    }

    private static void loadService(Class<? extends ManagedComponent> serviceClass) {
        ManagedComponent managerObject = (ManagedComponent) ServiceLoader.load(serviceClass).get();
        // A null result skips this class, which leaves lookups for it to its default.
        if (managerObject != null) {
            CustomerManagerWrapper manager = new CustomerManagerWrapper(managerObject);
            manager.create();
            // create runs before putIfAbsent, so calling init again creates fresh components even
            // though the store keeps the first wrapper for each class.
            managers.putIfAbsent(serviceClass, manager);
        }
    }

    private static void register(Class<? extends ManagedComponent> serviceClass, ManagedComponent managerObject) {
        if (managerObject != null) {
            CustomerManagerWrapper manager = new CustomerManagerWrapper(managerObject);
            manager.create();
            defaults.putIfAbsent(serviceClass, manager);
        }
    }

    public static <T extends ManagedComponent> T getService(Class<T> serviceClass) {
        CustomerManagerWrapper manager = managers.get(serviceClass);
        // Both casts to T are unchecked, so the stored component's type is not verified here.
        return manager == null ? (T) defaults.get(serviceClass).getService() : (T) manager.getService();
    }

    public static void startAll() {
        managers.forEach(new KeyedStore.EntryVisitor<Class, CustomerManagerWrapper>() {
            @Override
            public void accept(Class serviceClass, CustomerManagerWrapper manager) {
                manager.start();
            }
        });
    }

    public static void stopAll() {
        managers.forEach(new KeyedStore.EntryVisitor<Class, CustomerManagerWrapper>() {
            @Override
            public void accept(Class serviceClass, CustomerManagerWrapper manager) {
                manager.stop();
            }
        });
    }

    public static void destroyAll() {
        managers.forEach(new KeyedStore.EntryVisitor<Class, CustomerManagerWrapper>() {
            @Override
            public void accept(Class serviceClass, CustomerManagerWrapper manager) {
                manager.destroy();
            }
        });
        // After this clear, a later startAll, stopAll or destroyAll finds nothing to walk.
        managers.clear();
    }
}
