/*
 * Gathers settings for the FusionEngine hybrid web engine in one lazily created instance, then
 * starts the engine and registers JavaScript bridge modules. The setters write into a
 * FusionInitConfig.Builder or into fields, and each returns the instance so calls can be chained.
 * init then publishes the business agent through BusinessAgentHolder, calls FusionEngine.init with
 * the built config when autoInit is on, and exports the global bridge and every added module. Any
 * setter that writes to the builder must run before the first buildConfig call, because the built
 * config is cached.
 */
package com.didi.nova.assembly.web;

import android.app.Application;
import android.content.res.Resources;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;

import com.didi.app.nova.assemblyunit.R;
import com.didi.hotpatch.Hack;
import com.didi.onehybrid.BaseHybridModule;
import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.FusionInitConfig;

import java.util.HashMap;
import java.util.Map;

public final class FusionEngineConfigurator {

    public static final String BRIDGE_NAME = "Soda";

    private static FusionEngineConfigurator instance;

    private Application application;

    private HashMap<String, Class<? extends BaseHybridModule>> modules = new HashMap<>();

    private FusionInitConfig.Builder configBuilder;
    private FusionInitConfig config;


    private boolean autoInit = true;// default as true

    private BusinessAgentHolder.AgentBuilder agentBuilder;

    private Class<? extends GlobalJsBridge> globalJsBridgeClass;

    private WebBusinessAgent businessAgent;

    /**
     * Seeds the builder with default title bar and progress bar colours read from resources;
     * setProgressBarColor and the deprecated title bar setters later pass new values under these
     * same keys.
     */
    private FusionEngineConfigurator(Application application) {
        Resources resources = application.getApplicationContext().getResources();
        agentBuilder = new BusinessAgentHolder.AgentBuilder();
        configBuilder = new FusionInitConfig.Builder();
        configBuilder.addExtraAttr("title_bar_background_color", resources.getColor(R.color.assembly_color_titleBar));
        configBuilder.addExtraAttr("title_bar_text_color", resources.getColor(R.color.white));
        //默认组件库颜色 蟹黄
        configBuilder.addExtraAttr("progressbar_color", resources.getColor(R.color.assembly_unit_color_fffc9153));
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Only the Application from the first call is kept; later calls return that same instance and
     * ignore their argument.
     */
    public static FusionEngineConfigurator getInstance(Application application) {
        if (instance == null) {
            instance = new FusionEngineConfigurator(application);
            instance.application = application;
        }
        return instance;
    }


    public FusionEngineConfigurator setPhone(String phone) {
        configBuilder.setPhone(phone);
        return this;
    }

    public FusionEngineConfigurator setCityId(int cityId) {
        configBuilder.setCityId(cityId);
        return this;
    }

    public FusionEngineConfigurator setBusinessAgent(WebBusinessAgent businessAgent) {
        this.businessAgent = businessAgent;
        return this;
    }

    public FusionEngineConfigurator setAppKey(String appKey) {
        configBuilder.setAppKey(appKey);
        return this;
    }

    public FusionEngineConfigurator setProgressBarColor(@ColorInt int progressBarColor) {
        configBuilder.addExtraAttr("progressbar_color", progressBarColor);
        return this;
    }

    public FusionEngineConfigurator setGlobalJsBridge(@NonNull Class<? extends GlobalJsBridge> clazz) {
        this.globalJsBridgeClass = clazz;
        return this;
    }

    public FusionEngineConfigurator setAutoInit(boolean autoInit) {
        this.autoInit = autoInit;
        return this;
    }


    /**
     * the init method will execute a lot of works, including:
     * 1.apply business agent
     * 2.init fusion engine (when auto init is on)
     * 3.export all js bridge
     */
    public void init() {
        // The agent is published even when autoInit is off or no agent was set, in which case
        // BusinessAgentHolder then holds null.
        agentBuilder.setAgent(businessAgent);
        BusinessAgentHolder.applyBuilder(agentBuilder);
        // With autoInit false the engine is not started here, but modules are still exported
        // below; the caller can start the engine with the public buildConfig result.
        if (autoInit) {
            configBuilder.setBusinessAgent(businessAgent);
            FusionEngine.init(application, buildConfig());
        }
        exportAll();
    }

    /**
     * Builds only once: after the first call, changes made through the setters reach the builder
     * but not the cached config this returns.
     */
    public FusionInitConfig buildConfig() {
        if (config == null) {
            config = configBuilder.build();
        }
        return config;
    }

    /**
     * The global bridge is exported under BRIDGE_NAME first, then each added module in HashMap
     * iteration order, which follows no insertion order.
     */
    private void exportAll() {
        if (globalJsBridgeClass != null) {
            exportModule(BRIDGE_NAME, globalJsBridgeClass);
        }
        if (modules.size() > 0) {
            for (Map.Entry<String, Class<? extends BaseHybridModule>> e : modules.entrySet()) {
                exportModule(e.getKey(), e.getValue());
            }
        }

    }

    @Deprecated
    public FusionEngineConfigurator setTitleBarBackgroundColor(@ColorRes int color) {
        // The colour is resolved from resources immediately, so it uses the application kept by
        // getInstance.
        configBuilder.addExtraAttr("title_bar_background_color", application.getApplicationContext().getResources().getColor(color));
        return this;
    }

    private void exportModule(String alias, Class module) {
        FusionEngine.export(alias, module);
    }


    @Deprecated
    public FusionEngineConfigurator setTitleBarTextColor(@ColorRes int color) {
        configBuilder.addExtraAttr("title_bar_text_color", application.getApplicationContext().getResources().getColor(color));
        return this;
    }

    /**
     * Adding a second module under an existing alias replaces the first; nothing is exported until
     * init runs.
     */
    public FusionEngineConfigurator addModule(String alias, Class<? extends BaseHybridModule> module) {
        modules.put(alias, module);
        return this;
    }

    @Deprecated
    public FusionEngineConfigurator addModules(HashMap<String, Class<? extends BaseHybridModule>> modulesSet) {
        this.modules.putAll(modulesSet);
        return this;
    }

    /**
     * Adds an extra attribute to the fusion init config.
     */
    @Deprecated
    public FusionEngineConfigurator addExtraAttr(String key, Object param) {
        configBuilder.addExtraAttr(key, param);
        return this;
    }

}
