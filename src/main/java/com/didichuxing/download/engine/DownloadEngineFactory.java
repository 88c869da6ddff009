package com.didichuxing.download.engine;

/**
 * Makes the download engine the upgrade uses.
 */
public interface DownloadEngineFactory {

    DownloadEngine create();
}
