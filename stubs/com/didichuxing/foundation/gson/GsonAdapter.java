// Stand-in for the maker's foundation Gson bridge: holds the Gson the (de)serializers use.
package com.didichuxing.foundation.gson;

import com.google.gson.Gson;

public class GsonAdapter {

    private static final Gson GSON = new Gson();

    public Gson getGson() {
        return GSON;
    }
}
