/*
 * Keeps an in-process catalog that maps each service type to the ordered set of classes that
 * implement it, and maps each implementing class to a factory that builds a fresh instance of it.
 * The static initializer fills both maps when the class is first loaded, so every lookup already
 * sees the built-in entries; register adds more at run time, using the class's no-argument
 * constructor through reflection. Callers first ask get for the implementation classes of a
 * service, then pass each of those classes to createService to obtain an instance. All four static
 * methods are synchronized on the class, so registration and lookup are serialized against each
 * other.
 */
package com.didichuxing.foundation.spi;

import com.didi.app.nova.foundation.application.ApplicationLifecycleListener;
import com.didi.app.nova.foundation.application.FoundationApplicationListener;
import com.didi.app.nova.foundation.application.SwarmLifecycleListener;
import com.didi.app.nova.foundation.logger.BaMaiConfiguration;
import com.didi.commoninterfacelib.web.AbsPlatformWebPageProxy;
import com.didi.hotpatch.Hack;
import com.didi.nova.assembly.web.interceptor.UrlInterceptorImpl;
import com.didi.nova.assembly.web.interceptor.UrlInterceptor;
import com.didi.onekeyshare.callback.ICallbackComponent;
import com.didi.onekeyshare.wrapper.AlipayPlatform;
import com.didi.onekeyshare.wrapper.CallbackComponent;
import com.didi.onekeyshare.wrapper.IPlatform;
import com.didi.onekeyshare.wrapper.QQActivityResultProcessor;
import com.didi.onekeyshare.wrapper.QQPlatform;
import com.didi.onekeyshare.wrapper.QQShareViewAdapter;
import com.didi.onekeyshare.wrapper.QQZoneShareViewAdapter;
import com.didi.onekeyshare.wrapper.WXMomentShareViewAdapter;
import com.didi.onekeyshare.wrapper.WXShareViewAdapter;
import com.didi.onekeyshare.wrapper.WechatPlatform;
import com.didi.sdk.component.share.AliCircleShareViewAdapter;
import com.didi.sdk.component.share.AliShareViewAdapter;
import com.didi.sdk.component.share.IActivityResultProcessor;
import com.didi.sdk.component.share.IShareViewAdapter;
import com.didi.security.wireless.adapter.SignInterceptor;
import com.didi.soda.address.repo.AddressServiceImpl;
import com.didi.soda.cart.provider.CartServiceProvider;
import com.didi.soda.customer.AppLifecycleInit;
import com.didi.soda.customer.SwarmInit;
import com.didi.soda.customer.support.CustomerBaMaiConfiguration;
import com.didi.soda.goods.manager.GoodsManager;
import com.didi.soda.home.feed.HomeDataService;
import com.didi.soda.manager.service.AddressService;
import com.didi.soda.manager.service.GoodsService;
import com.didi.soda.manager.service.HomeService;
import com.didi.soda.manager.service.OrderService;
import com.didi.soda.manager.service.SearchService;
import com.didi.soda.manager.service.ShoppingCartService;
import com.didi.soda.order.action.cancel.OrderServiceImpl;
import com.didi.soda.search.history.SearchHistoryService;
import com.didi.unifiedPay.component.activity.CouponsListWebActivityIntent;
import com.didi.unifiedPay.component.activity.RearEnterprisePayIntent;
import com.didi.unifiedPay.component.activity.WebActivityIntent;
import com.didi.unifiedPay.sdk.bankPay.BankPayIntent;
import com.didi.unifylogin.base.net.LoginNetInterceptor;
import com.didichuxing.foundation.net.rpc.http.HttpClientConverter;
import com.didichuxing.foundation.net.rpc.http.HttpRpcClientFactory;
import com.didichuxing.foundation.net.rpc.http.InterceptorConverter;
import com.didichuxing.foundation.rpc.RpcClientFactory;
import com.didichuxing.foundation.rpc.RpcInterceptor;
import com.didichuxing.foundation.util.Converter;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 服务注册表
 */
public abstract class ServiceRegistry {

    /**
     * Service type to its implementation classes. Both the LinkedHashMap and its LinkedHashSet
     * values keep insertion order, so the order of the addProvider calls below is the order get
     * hands back. For example, ApplicationLifecycleListener yields FoundationApplicationListener
     * first and AppLifecycleInit second.
     */
    private static final Map<Class<?>, Set<Class<?>>> providers =
            new LinkedHashMap<Class<?>, Set<Class<?>>>();

    /**
     * Implementation class to the Callable that builds it. The key is the implementation, not the
     * service, so one entry serves every service that lists that class. Registering the same class
     * again replaces its factory, whichever service it was registered under.
     */
    private static final Map<Class<?>, Callable<?>> factories =
            new LinkedHashMap<Class<?>, Callable<?>>();

    /**
     * Combined with the abstract modifier, the private constructor means the class is never
     * instantiated or extended from outside; everything is reached through the static members.
     */
    private ServiceRegistry() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable ignored) {
            }
        }
    }

    static {
        // ApplicationLifecycleListener
        addProvider(
                ApplicationLifecycleListener.class,
                FoundationApplicationListener.class,
                new Callable<FoundationApplicationListener>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public FoundationApplicationListener call() throws Exception {
                        // Each built-in factory calls the constructor directly instead of using
                        // reflection. A missing or inaccessible no-argument constructor therefore
                        // fails at compile time rather than later inside createService.
                        return new FoundationApplicationListener();
                    }
                });

        // This is the second implementation under ApplicationLifecycleListener. Because the set
        // keeps insertion order, AppLifecycleInit follows FoundationApplicationListener in get's
        // result. Moving this call above the previous one would change the order that consumers of
        // get see.
        addProvider(
                ApplicationLifecycleListener.class,
                AppLifecycleInit.class,
                new Callable<AppLifecycleInit>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public AppLifecycleInit call() throws Exception {
                        return new AppLifecycleInit();
                    }
                });

        // BaMaiConfiguration has exactly one implementation in the static block, so get returns a
        // one-element set for it. That stays true unless register adds another class under the
        // same service.
        addProvider(
                BaMaiConfiguration.class,
                CustomerBaMaiConfiguration.class,
                new Callable<CustomerBaMaiConfiguration>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public CustomerBaMaiConfiguration call() throws Exception {
                        return new CustomerBaMaiConfiguration();
                    }
                });

        // SwarmLifecycleListener has a single implementation. Its factory, like every built-in
        // one, creates a new SwarmInit on each call rather than reusing one instance.
        addProvider(
                SwarmLifecycleListener.class,
                SwarmInit.class,
                new Callable<SwarmInit>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public SwarmInit call() throws Exception {
                        return new SwarmInit();
                    }
                });

        // This is the first of four implementations of AbsPlatformWebPageProxy. get returns them
        // in the order CouponsListWebActivityIntent, RearEnterprisePayIntent, WebActivityIntent,
        // BankPayIntent, matching the order of these four calls.
        addProvider(
                AbsPlatformWebPageProxy.class,
                CouponsListWebActivityIntent.class,
                new Callable<CouponsListWebActivityIntent>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public CouponsListWebActivityIntent call() throws Exception {
                        return new CouponsListWebActivityIntent();
                    }
                }
        );
        // This is the second AbsPlatformWebPageProxy implementation. It is added to the same set
        // object created by the previous call, not to a new one.
        addProvider(
                AbsPlatformWebPageProxy.class,
                RearEnterprisePayIntent.class,
                new Callable<RearEnterprisePayIntent>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public RearEnterprisePayIntent call() throws Exception {
                        return new RearEnterprisePayIntent();
                    }
                }
        );
        // The third AbsPlatformWebPageProxy entry. Its factory is stored under
        // WebActivityIntent.class in the factories map, independent of the service key.
        addProvider(
                AbsPlatformWebPageProxy.class,
                WebActivityIntent.class,
                new Callable<WebActivityIntent>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public WebActivityIntent call() throws Exception {
                        return new WebActivityIntent();
                    }
                }
        );
        // The last AbsPlatformWebPageProxy entry, so BankPayIntent comes at the end of the set
        // that get returns for that service.
        addProvider(
                AbsPlatformWebPageProxy.class,
                BankPayIntent.class,
                new Callable<BankPayIntent>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public BankPayIntent call() throws Exception {
                        return new BankPayIntent();
                    }
                }
        );

        // nova
        addProvider(
                UrlInterceptor.class,
                UrlInterceptorImpl.class,
                new Callable<UrlInterceptorImpl>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public UrlInterceptorImpl call() throws Exception {
                        // UrlInterceptor gets a single implementation here.
                        // createService(UrlInterceptorImpl.class) runs this call method and
                        // returns its new object.
                        return new UrlInterceptorImpl();
                    }
                }
        );

        // onekeyshare
        addProvider(ICallbackComponent.class,
                CallbackComponent.class,
                new Callable<CallbackComponent>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public CallbackComponent call() throws Exception {
                        // ICallbackComponent maps only to CallbackComponent in the static block.
                        return new CallbackComponent();
                    }
                });

        // This is the first of three IPlatform implementations. get lists QQPlatform,
        // AlipayPlatform and WechatPlatform in that order.
        addProvider(
                IPlatform.class,
                QQPlatform.class,
                new Callable<QQPlatform>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public QQPlatform call() throws Exception {
                        return new QQPlatform();
                    }
                });

        // This is the second IPlatform entry; the set for IPlatform already exists, so addProvider
        // only appends to it.
        addProvider(
                IPlatform.class,
                AlipayPlatform.class,
                new Callable<AlipayPlatform>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public AlipayPlatform call() throws Exception {
                        return new AlipayPlatform();
                    }
                });

        // This is the third and last IPlatform entry in the static block.
        addProvider(
                IPlatform.class,
                WechatPlatform.class,
                new Callable<WechatPlatform>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public WechatPlatform call() throws Exception {
                        return new WechatPlatform();
                    }
                });

        // IActivityResultProcessor has one implementation, QQActivityResultProcessor.
        addProvider(IActivityResultProcessor.class,
                QQActivityResultProcessor.class,
                new Callable<QQActivityResultProcessor>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public QQActivityResultProcessor call() throws Exception {
                        return new QQActivityResultProcessor();
                    }
                });

        // This is the first of six IShareViewAdapter implementations. get returns
        // QQShareViewAdapter, QQZoneShareViewAdapter, AliCircleShareViewAdapter,
        // AliShareViewAdapter, WXMomentShareViewAdapter and WXShareViewAdapter in that order.
        addProvider(IShareViewAdapter.class,
                QQShareViewAdapter.class,
                new Callable<QQShareViewAdapter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public QQShareViewAdapter call() throws Exception {
                        return new QQShareViewAdapter();
                    }
                });


        // The second IShareViewAdapter entry is appended after QQShareViewAdapter.
        addProvider(IShareViewAdapter.class,
                QQZoneShareViewAdapter.class,
                new Callable<QQZoneShareViewAdapter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public QQZoneShareViewAdapter call() throws Exception {
                        return new QQZoneShareViewAdapter();
                    }
                });


        // The third IShareViewAdapter entry.
        addProvider(IShareViewAdapter.class,
                AliCircleShareViewAdapter.class,
                new Callable<AliCircleShareViewAdapter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public AliCircleShareViewAdapter call() throws Exception {
                        return new AliCircleShareViewAdapter();
                    }
                });


        // The fourth IShareViewAdapter entry.
        addProvider(IShareViewAdapter.class,
                AliShareViewAdapter.class,
                new Callable<AliShareViewAdapter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public AliShareViewAdapter call() throws Exception {
                        return new AliShareViewAdapter();
                    }
                });


        // The fifth IShareViewAdapter entry.
        addProvider(IShareViewAdapter.class,
                WXMomentShareViewAdapter.class,
                new Callable<WXMomentShareViewAdapter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public WXMomentShareViewAdapter call() throws Exception {
                        return new WXMomentShareViewAdapter();
                    }
                });


        // The sixth and last IShareViewAdapter entry, so WXShareViewAdapter ends the set get
        // returns for that service.
        addProvider(IShareViewAdapter.class,
                WXShareViewAdapter.class,
                new Callable<WXShareViewAdapter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public WXShareViewAdapter call() throws Exception {
                        return new WXShareViewAdapter();
                    }
                });

        // AddressService, ShoppingCartService, GoodsService, HomeService, OrderService and
        // SearchService each map to exactly one class in the static block, starting with this one.
        addProvider(
                AddressService.class,
                AddressServiceImpl.class,
                new Callable<AddressServiceImpl>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public AddressServiceImpl call() throws Exception {
                        return new AddressServiceImpl();
                    }
                }
        );

        // ShoppingCartService is backed by CartServiceProvider; a caller looks up the class
        // through get and then builds it through createService.
        addProvider(
                ShoppingCartService.class,
                CartServiceProvider.class,
                new Callable<CartServiceProvider>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public CartServiceProvider call() throws Exception {
                        return new CartServiceProvider();
                    }
                }
        );

        // GoodsService maps to GoodsManager. Its factory creates a new object on each call, so two
        // createService calls give two distinct GoodsManager instances.
        addProvider(
                GoodsService.class,
                GoodsManager.class,
                new Callable<GoodsManager>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public GoodsManager call() throws Exception {
                        return new GoodsManager();
                    }
                }
        );
        // HomeService maps to HomeDataService.
        addProvider(
                HomeService.class,
                HomeDataService.class,
                new Callable<HomeDataService>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public HomeDataService call() throws Exception {
                        return new HomeDataService();
                    }
                }
        );
        // OrderService maps to OrderServiceImpl.
        addProvider(
                OrderService.class,
                OrderServiceImpl.class,
                new Callable<OrderServiceImpl>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public OrderServiceImpl call() throws Exception {
                        return new OrderServiceImpl();
                    }
                }
        );
        // SearchService maps to SearchHistoryService.
        addProvider(
                SearchService.class,
                SearchHistoryService.class,
                new Callable<SearchHistoryService>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public SearchHistoryService call() throws Exception {
                        return new SearchHistoryService();
                    }
                }
        );

        // RpcClientFactory has one implementation, HttpRpcClientFactory.
        addProvider(RpcClientFactory.class,
                HttpRpcClientFactory.class,
                new Callable<HttpRpcClientFactory>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public HttpRpcClientFactory call() throws Exception {
                        return new HttpRpcClientFactory();
                    }
                });
        // This is the first of two RpcInterceptor implementations. get lists LoginNetInterceptor
        // before SignInterceptor because of the order of these two calls.
        addProvider(RpcInterceptor.class,
                LoginNetInterceptor.class,
                new Callable<LoginNetInterceptor>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public LoginNetInterceptor call() throws Exception {
                        return new LoginNetInterceptor();
                    }
                });

        // The second RpcInterceptor entry follows LoginNetInterceptor in the set.
        addProvider(RpcInterceptor.class,
                SignInterceptor.class,
                new Callable<SignInterceptor>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public SignInterceptor call() throws Exception {
                        return new SignInterceptor();
                    }
                });
        // This is the first of two Converter implementations, in the order HttpClientConverter,
        // InterceptorConverter.
        addProvider(Converter.class,
                HttpClientConverter.class,
                new Callable<HttpClientConverter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public HttpClientConverter call() throws Exception {
                        return new HttpClientConverter();
                    }
                });
        // The second Converter entry, appended after HttpClientConverter.
        addProvider(Converter.class,
                InterceptorConverter.class,
                new Callable<InterceptorConverter>() {
                    {
                        if (Boolean.FALSE) {
                            try {
                                System.out.println(Hack.class);
                            } catch (Throwable ignored) {
                            }
                        }
                    }

                    @Override
                    public InterceptorConverter call() throws Exception {
                        return new InterceptorConverter();
                    }
                });

    }


    /**
     * Adds an implementation at run time. The bound P extends S makes the compiler reject a
     * provider that is not a subtype of the service. Both arguments are checked before anything is
     * stored, so a null never enters either map.
     */
    public static synchronized <S, P extends S> void register(
            Class<S> serviceClass,
            final Class<P> providerClass) {
        // A null service would become a null key in the LinkedHashMap. The check stops that before
        // addProvider runs.
        if (serviceClass == null) {
            throw new IllegalArgumentException("service class is null");
        }
        // A null provider would be added to the set and used as a factories key, so it is rejected
        // here instead.
        if (providerClass == null) {
            throw new IllegalArgumentException("provider class is null");
        }

        // The factory is only built here; it runs later, when createService is called. No instance
        // exists after register returns. providerClass is final so that the anonymous Callable can
        // capture it.
        addProvider(serviceClass, providerClass, new Callable<P>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable ignored) {
                    }
                }
            }

            @Override
            public P call() throws Exception {
                // Class.newInstance needs an accessible no-argument constructor. If there is none,
                // InstantiationException or IllegalAccessException is thrown from createService,
                // not from register. Any exception the constructor itself throws is also passed on
                // from there.
                return providerClass.newInstance();
            }
        });
    }

    /**
     * Shared by the static initializer and register. It stores the implementation under its
     * service and the factory under the implementation, so get and createService see the two
     * halves of the same registration.
     */
    private static synchronized <S, P extends S> void addProvider(
            Class<S> serviceClass,
            Class<P> providerClass,
            Callable<P> callable) {
        // Get-or-create step: the first implementation of a service starts a new ordered set, and
        // later ones are appended to the existing set.
        Set<Class<?>> classes = providers.get(serviceClass);
        if (classes == null) {
            classes = new LinkedHashSet<Class<?>>();
        }
        // LinkedHashSet.add ignores a class already present and keeps its first position. Adding X
        // twice under service S leaves one X in the set, in its original place.
        classes.add(providerClass);
        // The set is put back even when it already existed. That is harmless because it is the
        // same object, and it is what stores the set the first time.
        providers.put(serviceClass, classes);
        // The factory is overwritten without a check, so the last registration of a class decides
        // how that class is built. For example, calling register with a class from the static
        // block swaps its direct-constructor factory for the reflective one.
        factories.put(providerClass, callable);
    }

    /**
     * Returns the implementation classes of a service in registration order. The result is never
     * null.
     */
    public static synchronized <S> Set<Class<? extends S>> get(Class<S> serviceClass) {
        // The cast goes through Set<?> because the map stores raw Class<?> sets. The element type
        // holds because addProvider's bound P extends S means every class stored under key S is a
        // subtype of S.
        @SuppressWarnings("unchecked")
        Set<Class<? extends S>> classes = (Set<Class<? extends S>>) (Set<?>) providers.get(serviceClass);
        // An unknown service gives an immutable empty set instead of null, so callers can iterate
        // without a null check.
        if (classes == null) {
            return Collections.emptySet();
        }
        // The stored set is wrapped, not copied. Callers cannot add or remove classes through it,
        // and classes registered later under the same service also appear in a set that was
        // returned earlier.
        return Collections.unmodifiableSet(classes);
    }

    /**
     * provider -> service
     *
     * @param serviceClass 实现类
     * @param <S>          Service类型
     * @return Service
     */
    static synchronized <S> S createService(Class<? extends S> serviceClass) throws Exception {
        // The key is an implementation class, such as one from get's result, even though the
        // parameter is named serviceClass. Each call runs that class's factory again, so every
        // call returns a new instance and nothing is cached.
        @SuppressWarnings("unchecked")
        Callable<S> callable = (Callable<S>) factories.get(serviceClass);

        // A class with no registered factory makes the lookup return null, and the call then
        // throws NullPointerException. Any exception from the factory is passed on unchanged. The
        // factory runs while the class lock is held, so other threads wait for the constructor to
        // finish.
        return callable.call();
    }
}
