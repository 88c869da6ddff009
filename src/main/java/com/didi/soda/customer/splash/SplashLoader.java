/*
 * Fetches the open-screen (splash) configuration in the background and keeps the stored item list
 * in sync with it. It downloads images for items not yet cached and selects the item to show. On
 * RPC success, the response is narrowed to exclusive or normal items, merged with the stored
 * items, saved, and then each item with cachedFlag 0 gets a download whose listener writes the
 * flag back by id. advance and getCurrent share currentItem, so getCurrent returns whatever the
 * last advance picked, or null before any advance.
 */
package com.didi.soda.customer.splash;

import android.net.Uri;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.soda.customer.download.DownloadListener;
import com.didi.soda.customer.download.DownloadManager;
import com.didi.soda.customer.download.DownloadTask;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.OpenScreenEntity;
import com.didi.soda.customer.storage.SplashConfig;
import com.didi.soda.customer.util.MainHandler;

import java.util.List;

/**
 * One instance per process, created on the first getInstance call by the holder class's static
 * initializer.
 */
public class SplashLoader {

    private static final class InstanceHolder {
        private static final SplashLoader INSTANCE = new SplashLoader();
    }

    public static SplashLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private SplashLoader() {
    }

    /**
     * 刷新开屏数据，马上更新，后台静默执行
     */
    public void refresh() {
        requestSplash(0);
    }

    /**
     * 请求开屏
     * @param delay 延时单位毫秒，等于0时马上执行
     */
    public void requestSplash(int delay) {
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CustomerRpcFactory.getService().getOpenScreen(new RpcCallback() {
                    public void handleResult(OpenScreenEntity entity, long requestTime) {
                        // Exclusive items win over normal ones. The merged list replaces the
                        // stored list before any download starts, so listeners update entries that
                        // are already saved.
                        List<SplashConfig.SplashConfigItem> items = SplashUtils.mergeItems(SplashUtils.getItemsWithFallback(entity));
                        SplashUtils.saveItems(items);
                        downloadImages(items);
                    }

                    @Override
                    public void onRpcSuccess(Object result, long requestTime) {
                        handleResult((OpenScreenEntity) result, requestTime);
                    }

                    @Override
                    public void onRpcFailure(SFRpcException exception) {
                        // 开屏失败不处理
                    }
                });
            }
        }, delay);
    }

    /**
     * 下载开屏图片
     */
    private void downloadImages(List<SplashConfig.SplashConfigItem> items) {
        for (final SplashConfig.SplashConfigItem item : items) {
            // 如果还没有下载
            if(item.cachedFlag == 0){
                DownloadTask task = new DownloadTask(Uri.parse(item.imageUrl))
                        .setSavePath(item.imagePath)
                        .setListener(new DownloadListener() {

                            @Override
                            public void onSuccess(DownloadTask task) {
                                item.cachedFlag = 1;
                                SplashUtils.updateItem(item);
                            }

                            @Override
                            public void onProgress(DownloadTask task, long bytesWritten, long totalSize, int percent) {

                            }

                            @Override
                            public void onFailure(DownloadTask task) {
                                // Failure leaves the flag at 0, so the next downloadImages call
                                // retries this item.
                                item.cachedFlag = 0;
                                SplashUtils.updateItem(item);
                            }
                        });
                // The manager is created the first time it is needed and reused for all later
                // downloads.
                if (downloader == null){
                    downloader = new DownloadManager();
                }
                downloader.enqueue(task);
            }
        }
    }

    // 图片下载管理
    private DownloadManager downloader;

    // 当前的
    SplashConfig.SplashConfigItem currentItem = null;

    /**
     * 推进，挑选一个，用于展示
     */
    public SplashConfig.SplashConfigItem advance() {
        // Each call runs the full filter chain, which may mark an item shown and update the last
        // show time, so two calls can return different items or null.
        currentItem = SplashUtils.pickSplash();
        return currentItem;
    }

    /**
     * 获取当前选中的开屏
     */
    public SplashConfig.SplashConfigItem getCurrent() {
        return currentItem;
    }

}
