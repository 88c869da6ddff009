/*
 * Factory interface whose create method returns a new DownloadEngine.
 */
package com.didi.upgrade.sdk.engine;

/**
 * 只负责生产下载引擎
 */
public interface DownloadEngineFactory {
    DownloadEngine create();
}
