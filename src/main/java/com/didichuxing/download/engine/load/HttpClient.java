package com.didichuxing.download.engine.load;

import java.io.IOException;
import java.io.InputStream;

/**
 * One HTTP GET (or HEAD) of a URL, optionally for an inclusive byte range.
 */
public interface HttpClient {

    interface HttpFactory {
        HttpClient create(String url, long rangeStart, long rangeEnd);
    }

    void execute(boolean headRequest) throws IOException;

    boolean isSuccess();

    int getConnectionCode();

    int getContentLength();

    InputStream getBody();

    void close();
}
