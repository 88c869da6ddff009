/*
 * One shared fetcher that appends a tile key to the tile download host URL and returns the
 * response body, or null when the helper returns no response.
 */
package com.didi.map.config;

import com.didi.map.common.asset.NetRequestHelper;
import com.didi.map.constant.HostConstant;

/**
 * Fetches map tiles by key from the tile server.
 */
public final class MapTileNetwork {
    private static final MapTileNetwork INSTANCE = new MapTileNetwork();

    private MapTileNetwork() {
    }

    public static MapTileNetwork getInstance() {
        return INSTANCE;
    }

    public byte[] fetch(String key) throws Exception {
        NetRequestHelper.Response response = NetRequestHelper.get(HostConstant.getDownMapUrl() + key);
        return response == null ? null : response.data;
    }
}
