package com.didi.sdk.address.util;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetUtil {

    /**
     * True when the request failed for want of a network rather than on the server's answer.
     */
    public static boolean isNetException(IOException e) {
        return e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException;
    }
}
