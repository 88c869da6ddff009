/*
 * Entry point of the upgrade SDK: a process-wide singleton, configured through Builder, that asks
 * the upgrade service for an offer and then downloads either a patch or the full package.
 * fetchUpgradeInfo stores the converted offer in the static sDownloadEntity, which Statistical
 * also reads, before handing it to the callback. enqueue downloads through the engine, wrapping
 * the caller's callback in a PatchDownloadCallback that also receives the entity, the context and
 * the patch merger. release shuts down the engine and clears the singleton, the offer and the
 * context, so a later build creates a fresh instance.
 */
package com.didi.upgrade.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.upgrade.sdk.engine.DownloadEngine;
import com.didi.upgrade.sdk.engine.DownloadFactory;
import com.didi.upgrade.sdk.patch.HPatch;
import com.didi.upgrade.sdk.patch.Patch;
import com.didi.upgrade.sdk.utlis.Utils;
import com.didichuxing.upgrade_common.bean.UpdateResponse;
import com.didichuxing.upgrade_common.sdk.IUpgradeCallback;
import com.didichuxing.upgrade_common.sdk.UpgradeConfig;
import com.didichuxing.upgrade_common.sdk.UpgradeSDK;

import java.io.File;
import java.util.Map;

/**
 * 检查更新逻辑<br>
 * 1：需要先fetchUpgradeInfo()，如果返回结果不为null，再调用enqueue()<br>
 * 2: 需要在退出程序调用release()
 */
public class Upgrade {

    /**
     * Latest offer received; it is static so Statistical can read it, overwritten by each
     * successful fetch and set to null by release.
     */
    public static DownloadEntity sDownloadEntity;
    private DownloadEngine engine;
    /**
     * Lazily created singleton; only Builder.build reaches getInstance.
     */
    private static Upgrade instance;
    private Context context;
    private Patch patch;


    /**
     * Creates the patch merger and the download engine once per instance; the engine comes from a
     * factory built on the given context.
     */
    private Upgrade(Context context) {
        this.context = context;
        patch = new HPatch();
        engine = new DownloadFactory(context).create();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument until release clears it.
     */
    private static Upgrade getInstance(Context context) {
        if (instance == null) {
            synchronized (Upgrade.class) {
                if (instance == null) {
                    instance = new Upgrade(context);
                }
            }
        }
        return instance;
    }


    /**
     * Results arrive asynchronously through callBack; nothing is returned here.
     */
    public void fetchUpgradeInfo(CallBack<DownloadEntity> callBack) {
        requestUpgradeInfo(callBack);
    }

    /**
     * 请求升级逻辑
     */
    private void requestUpgradeInfo(final CallBack<DownloadEntity> callBack) {
        UpgradeSDK sdk = new UpgradeSDK(context, new IUpgradeCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onRequestSuccess(UpdateResponse response) {
                // A null response calls neither success nor fail, so the caller gets no callback
                // at all in that case.
                if (response != null) {

                    Logger.logger("download", "" + response);
                    // The offer is stored before the callback runs, so Statistical calls made
                    // inside success already see it.
                    sDownloadEntity = Utils.convert(response);
                    if (callBack != null) {
                        callBack.success(sDownloadEntity);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code) {
                if (callBack != null) {
                    callBack.fail(code);
                }
            }
        });

        // Routes the service library's log lines into Logger under the download tag, so a sink set
        // through Builder.setLogger receives them too.
        sdk.setLogger(new UpgradeConfig.ILog() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void i(String msg) {
                Logger.logger("download", "" + msg);
            }
        });

        // Each optional parameter is passed to the request only when it was set on the Builder;
        // unset ones are not set on the request.
        if (builder.phone != null) {
            sdk.setPhoneNumber(builder.phone);
        }

        if (builder.cityId != null) {
            sdk.setCityCode(builder.cityId);
        }

        if (builder.latitude != null) {
            sdk.setLatitude(builder.latitude);
        }

        if (builder.longitude != null) {
            sdk.setLongitude(builder.longitude);
        }

        if (builder.customParams != null) {
            sdk.setCustomParams(builder.customParams);
        }

        if (builder.uid != null) {
            sdk.setUid(builder.uid);
        }

        sdk.enableLog(true);
        // Starts the request asynchronously; its result comes back through the callback registered
        // above.
        sdk.AsyncInit(100L);
    }

    /**
     * 接收下载请求（无论全量包还是补丁都会回调下面的方法）
     *
     * @param entity
     * @param callback
     */
    public void enqueue(DownloadEntity entity, DownloadCallback callback) {
        // The engine only ever sees the wrapper, so both completion and failure reach callback
        // through PatchDownloadCallback.
        PatchDownloadCallback mergeCallback = new PatchDownloadCallback(callback, entity, context, patch);
        // A non-empty patch URL wins. For example, an empty mPatchUrl with mUrl set downloads
        // mUrl, while both set downloads only the patch.
        engine.downloadFile((TextUtils.isEmpty(entity.mPatchUrl)) ? entity.mUrl : entity.mPatchUrl, mergeCallback);
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // Cancels every download in the engine, not just the one for a single enqueued entity.
        if (engine != null) {
            engine.cancelAll();
        }
    }

    /**
     * 获取已经下载好的apk
     *
     * @param name
     * @return
     */
    public File getDownloadFile(String name) {
        return engine.getDownloadFile(name);
    }

    /**
     * 释放资源
     */
    public void release() {
        // After this, instance is null, so the next build makes a new Upgrade with a new engine;
        // this object keeps its released engine and a null context.
        if (engine != null) {
            engine.release();
        }
        sDownloadEntity = null;
        context = null;
        instance = null;
    }

    /**
     * Replaced on each build, so the most recently built Builder supplies the parameters for later
     * requests.
     */
    private Builder builder;

    public static class Builder {
        private String phone;
        private Context context;
        private String cityId;
        private String latitude;
        private String longitude;
        private Map<String, String> customParams;
        private Logger.Log logger;
        private String uid;

        public Builder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * 返回日志信息
         *
         * @param logger
         */
        public Builder setLogger(Logger.Log logger) {
            this.logger = logger;
            return this;
        }

        /**
         * 经纬度
         *
         * @param latitude
         * @param longitude
         * @return
         */
        public Builder setLocation(double latitude, double longitude) {
            // Coordinates are kept as decimal strings because the request setters take strings;
            // for example, 39.9 and 116.4 become "39.9" and "116.4".
            this.latitude = String.valueOf(latitude);
            this.longitude = String.valueOf(longitude);
            return this;
        }

        /**
         * 城市id
         *
         * @param cityId
         * @return
         */
        public Builder setCityId(String cityId) {
            this.cityId = cityId;
            return this;
        }

        /**
         * 手机号
         *
         * @param phone
         * @return
         */
        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        /**
         * 自定义参数
         *
         * @param param
         * @return
         */
        public Builder setCustomParam(Map<String, String> param) {
            this.customParams = param;
            return this;
        }

        /**
         * 设置uid
         *
         * @param uid
         * @return
         */
        public Builder setUid(String uid) {
            this.uid = uid;
            return this;
        }


        /**
         * Throws when no context was set. Because the instance is shared, a second build with
         * other settings replaces the builder and the global log sink but keeps the first context
         * and engine.
         */
        public Upgrade build() {
            if (context == null) {
                throw new IllegalArgumentException("mContext 不能为空");
            }
            Upgrade upgrade = Upgrade.getInstance(context);
            // The sink is replaced only when one was given, so a Builder without a logger leaves
            // any earlier sink in place.
            if (logger != null) {
                Logger.setLog(logger);
            }
            upgrade.builder = this;
            return upgrade;
        }
    }

    /**
     * 请求升级信息
     */
    public interface CallBack<T> {
        void success(T response);

        void fail(int errCode);
    }


}
