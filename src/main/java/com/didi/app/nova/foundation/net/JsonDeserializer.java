package com.didi.app.nova.foundation.net;

import com.didi.hotpatch.Hack;
import com.didichuxing.foundation.io.AbstractDeserializer;
import com.didichuxing.foundation.io.Streams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

/**
 * 通过 GSON 完成的 Json 对象解析。
 */
public class JsonDeserializer extends AbstractDeserializer<Object> {

    private Gson gson;
    
    public JsonDeserializer(Type type) {
        super(type);
        // Each instance builds its own Gson with default settings.
        gson = new GsonBuilder().create();
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
    
    /**
     * 解析传入的 {@code stream}，将其转为一个 Java 对象。
     *
     * @param stream 待解析的输入流
     * @return 解析结果对象
     * @throws IOException if an I/O error occurs
     */
    @Override
    public Object deserialize(InputStream stream) throws IOException {
        // Reads the whole stream into one string using the platform default charset before
        // parsing. Empty input makes Gson return null.
        return gson.fromJson(Streams.readFullyNoClose(new InputStreamReader(stream)), getType());
    }
}
