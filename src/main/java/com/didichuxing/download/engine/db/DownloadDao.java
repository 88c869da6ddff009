/*
 * Stores per-segment download records, looked up by URL.
 */
package com.didichuxing.download.engine.db;

import java.util.List;

public interface DownloadDao {

    void update(DownloadInfo downloadInfo);

    List<DownloadInfo> get(String url);

    void delete(DownloadInfo info);
}
