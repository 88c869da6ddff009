/*
 * Application entry class that prepares class loading and patching, then hands lifecycle work to
 * ApplicationDelegateImpl, loaded by name through reflection. The delegate is created only in the
 * main process, inside onCreate. The other callbacks look up the matching delegate method by name
 * and parameter types on every call and forward the Application with their own arguments.
 */
package com.didi.app.nova.foundation.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDex;

import com.didi.sdk.onehotpatch.ONEPatchFacade;
import com.didi.sofa.utils.ProcessUtils;

import java.lang.reflect.Method;

public class FoundationApplication extends Application {
    /**
     * Must name a class with a public no-argument constructor and methods matching the signatures
     * looked up below; a rename fails at runtime, not at compile time.
     */
    public static final String DELEGATE_CLASS = "com.didi.app.nova.foundation.application.ApplicationDelegateImpl";
    private Class delegateClass;
    private Object delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Below Lollipop the platform does not load secondary dex files on its own, so MultiDex
        // installs them before other classes are needed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MultiDex.install(this);
        }
        // Called after MultiDex.install, so on older devices any classes it needs from secondary
        // dex files can already be loaded.
        ONEPatchFacade.launch(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Other processes of the app skip the delegate entirely, leaving delegateClass and
        // delegate null.
        if(ProcessUtils.isMainProcess(this)){
            try {
                delegateClass = Class.forName(DELEGATE_CLASS, true, getClassLoader());
                delegate = delegateClass.newInstance();
                Method method = delegateClass.getDeclaredMethod("onCreate", new Class[]{Application.class});
                method.setAccessible(true);
                method.invoke(delegate,this);
            }catch (Exception e){
                // Wrapping in RuntimeException makes any delegate failure crash startup instead of
                // letting the app run without its listeners.
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In a process where onCreate skipped the delegate, delegateClass is null here; the
        // NullPointerException is caught and printed, so only super's work takes effect.
        try {
            Method method = delegateClass.getDeclaredMethod("onConfigurationChanged", new Class[]{Application.class, Configuration.class});
            method.setAccessible(true);
            method.invoke(delegate, this, newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            Method method = delegateClass.getDeclaredMethod("onLowMemory", new Class[]{Application.class});
            method.setAccessible(true);
            method.invoke(delegate, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // int.class, not Integer.class, is needed to match the primitive parameter of
            // onTrimMemory(Application, int).
            Method method = delegateClass.getDeclaredMethod("onTrimMemory", new Class[]{Application.class, int.class});
            method.setAccessible(true);
            method.invoke(delegate, this, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            Method method = delegateClass.getDeclaredMethod("onTerminate", new Class[]{Application.class});
            method.setAccessible(true);
            method.invoke(delegate, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
