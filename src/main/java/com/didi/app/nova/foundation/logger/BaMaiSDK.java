/*
 * Starts the logging library once per process from a BaMaiConfiguration found through
 * ServiceLoader, and hands out its shared ILogger. The configuration is looked up lazily, and the
 * first one found is kept. initLogger reads each setting through a getter that caches it in a
 * static field, so later calls reuse the value until reSetInitLogState clears the cache and starts
 * again. The class also passes phone and id updates to the library and turns upload requests into
 * local broadcasts.
 */
package com.didi.app.nova.foundation.logger;

import android.support.annotation.RestrictTo;

import com.didi.sdk.logging.FileLoggerInit;
import com.didi.sdk.logging.LoggerConfig;
import com.didichuxing.foundation.spi.ServiceLoader;
import com.selvatra.sofalogger.LoggerFactory;
import com.selvatra.sofalogger.biz.ILogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 八麦SDK的初始化
 */
public final class BaMaiSDK {
    /**
     * First BaMaiConfiguration the service loader returned; stays null when none is registered,
     * and then initLogger does nothing.
     */
    private static BaMaiConfiguration configuration;
    /**
     * Set before startup and cleared if startup throws; isInitialized also needs LoggerFactory to
     * hold an instance.
     */
    private static AtomicBoolean initialized = new AtomicBoolean(false);
    private static ILogger logger;

    /**
     * Cached settings; null means not read yet or the configuration threw, so the next getter call
     * tries again.
     */
    private static Boolean fileMode;
    private static Boolean logCatMode;
    private static Boolean useAES;
    private static Boolean useStandard;
    private static String phoneNumber;
    private static File logDirectory;

    private BaMaiSDK() {
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static boolean hasConfiguration() {
        return !isConfigurationMissing();
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static BaMaiConfiguration getBaMaiConfiguration() {
        if (configuration != null) {
            return configuration;
        }
        // Only the first provider is kept; any others are ignored.
        for (BaMaiConfiguration lc : ServiceLoader.load(BaMaiConfiguration.class)) {
            configuration = lc;
            break;
        }
        return configuration;
    }

    private static boolean isConfigurationMissing() {
        synchronized (BaMaiSDK.class) {
            return getBaMaiConfiguration() == null;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static boolean isInitialized() {
        return (initialized.get() && LoggerFactory.getInstance() != null);
    }

    //初始化日志
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static void initLogger() {
        if (isInitialized() || isConfigurationMissing()) {
            return;
        }
        initialized.set(true);
        try {
            // If any step throws, initialized is reset so a later call can retry; settings already
            // cached stay cached.
            LoggerFactory.initLogger(getFileMode(), getLogCatMode(), getUseAES(), getUseStandard(),
                    getUserPhoneNumber(), getLogDirectory());
            // configuration is non-null here because isConfigurationMissing returned false above.
            FileLoggerInit.init(LoggerConfig.LogMode.MODE_UPLOAD, configuration.getLogDirectory());
            FileLoggerInit.setUploadLogReg(configuration.getUpLoadLogRegulation());
        } catch (Exception e) {
            initialized.set(false);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    static ILogger getLogger() {
        // Caches the first non-null instance; a null result is not cached, so calls made before
        // startup try again.
        if (logger != null) {
            return logger;
        }
        logger = LoggerFactory.getInstance();
        return logger;
    }

    private static Boolean getFileMode() {
        if (fileMode != null) {
            return fileMode;
        }
        try {
            fileMode = getBaMaiConfiguration().isFileMode();
        } catch (Exception e) {
            fileMode = null;
        }
        return fileMode;
    }

    private static Boolean getLogCatMode() {
        if (logCatMode != null) {
            return logCatMode;
        }
        try {
            logCatMode = getBaMaiConfiguration().isLogCatMode();
        } catch (Exception e) {
            logCatMode = null;
        }
        return logCatMode;
    }

    private static Boolean getUseAES() {
        if (useAES != null) {
            return useAES;
        }
        try {
            useAES = getBaMaiConfiguration().isUseAES();
        } catch (Exception e) {
            useAES = null;
        }
        return useAES;
    }

    private static Boolean getUseStandard() {
        if (useStandard != null) {
            return useStandard;
        }
        try {
            useStandard = getBaMaiConfiguration().isUseStandard();
        } catch (Exception e) {
            useStandard = null;
        }
        return useStandard;
    }

    private static String getUserPhoneNumber() {
        if (phoneNumber != null) {
            return phoneNumber;
        }
        try {
            phoneNumber = getBaMaiConfiguration().getUserPhoneNumber();
        } catch (Exception e) {
            phoneNumber = null;
        }
        return phoneNumber;
    }

    private static File getLogDirectory() {
        if (logDirectory != null) {
            return logDirectory;
        }
        try {
            logDirectory = getBaMaiConfiguration().getLogDirectory();
        } catch (Exception e) {
            logDirectory = null;
        }
        return logDirectory;
    }

    /**
     * Clears the flag and every cached setting, then starts again so fresh values are read from
     * the same configuration object.
     */
    public static void reSetInitLogState() {
        initialized.set(false);
        resetCache();
        initLogger();
    }

    private static void resetCache() {
        fileMode = null;
        logCatMode = null;
        useAES = null;
        useStandard = null;
        phoneNumber = null;
        logDirectory = null;
    }

    public static void updateUserPhoneNumber(String phone) {
        LoggerFactory.setPhoneNum(phone);
    }

    public static void updateId(String id) {
        LoggerFactory.resetTrip(id);
    }

    /**
     * 上传日志接口
     * 参数:HashMap<String, String>
     * key: 发送的本地广播 action
     * value: 随广播一起发送的内容
     */
    public synchronized static void upLoadBaMaiLogs(HashMap<String, String> event) {
        // Each entry becomes one local broadcast, with the key as action and the value as extra; a
        // null or empty map sends nothing.
        if (event != null && event.size() >= 1) {
            for (Map.Entry<String, String> entry : event.entrySet()) {
                LogBroadcaster.sendUploadBroadcast(entry.getKey(), entry.getValue());
            }
        }
    }
}
