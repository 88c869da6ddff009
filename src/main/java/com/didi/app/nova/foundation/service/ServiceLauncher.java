/*
 * Eager singleton that holds the app's services in a Register keyed by interface class.
 * registerService must run before start or getService. It builds the TTS, location and push
 * implementations by reflection and stores them under ITtsPlayer, ILocation and IPushManger. start
 * calls startService on each with the same context and Business. destroy calls stopService on
 * each, then empties the register. Visiting order follows the hash map, not registration order.
 */
package com.didi.app.nova.foundation.service;

import android.content.Context;

import com.didi.app.nova.foundation.Business;
import com.didi.app.nova.foundation.location.ILocation;
import com.didi.app.nova.foundation.location.LocationServiceImpl;
import com.didi.app.nova.foundation.push.PushServiceImpl;
import com.didi.app.nova.foundation.tts.ITtsPlayer;
import com.didi.app.nova.foundation.tts.TtsServiceImpl;
import com.didi.hotpatch.Hack;
import com.didi.push.IPushManger;

import java.lang.reflect.Constructor;

public class ServiceLauncher {

    private final static ServiceLauncher instance = new ServiceLauncher();

    private Register<Class,IService> services;

    private ServiceLauncher() {
        services = new Register<>();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public static ServiceLauncher getInstance() {
        return instance;
    }

    public void registerService(){
        // Calling this again still constructs new instances, but the register keeps the ones
        // already stored and discards the new ones.
        services.register(ITtsPlayer.class, createService(TtsServiceImpl.class));
        services.register(ILocation.class,createService(LocationServiceImpl.class));
        services.register(IPushManger.class,createService(PushServiceImpl.class));
    }

    public void start(final Context context, final Business business){
        services.start(new Register.EntryVisitor<Class, IService>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void visit(Class s, IService service) {
                service.startService(context, business);
            }
        });
    }

    /**
     * Uses the declared no-argument constructor, made accessible so package-private ones work; on
     * any failure it prints the error and returns null.
     */
    private IService createService(Class clazz) {
        IService service = null;
        try {
            Constructor constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            service = (IService) constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return service;
    }

    public <T> T getService(Class<T> clazz) {
        // Unchecked cast: the key must be the interface used at registration, such as
        // IPushManger.class; PushServiceImpl.class returns null.
        return (T) services.get(clazz);
    }

    public void destroy(){
        // Afterwards getService returns null until registerService runs again.
        services.destroy(new Register.EntryVisitor<Class,IService>() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void visit(Class s, IService service) {
                service.stopService();
            }
        });
    }
}
