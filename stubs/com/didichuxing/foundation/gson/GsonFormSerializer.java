// Stand-in for the maker's foundation Gson bridge: a form body whose non-plain values are sent as Gson JSON text.
package com.didichuxing.foundation.gson;

import com.didichuxing.foundation.net.rpc.http.FormSerializer;

public class GsonFormSerializer extends FormSerializer {

    private final GsonAdapter gsonAdapter = new GsonAdapter();

    @Override
    protected String toText(Object value) {
        if (value instanceof CharSequence || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return gsonAdapter.getGson().toJson(value);
    }
}
