package com.didi.app.nova.foundation.net;

import com.didi.hotpatch.Hack;

/**
 * Response 数据，去掉了整个 JsonObject 的最外层，直接进入 Data 数据。
 * <p>
 * 同时抽象了所有可能的 Data 数据，如果自定义的请求反回数据类型中包含以下内容： <p>
 * * 网络请求的返回码 * 错误信息 * 原始的响应数据 * 数据响应的时间
 */
public abstract class SFRpcResult<T> {

    /**
     * 默认的状态码
     */
    public static final int CODE_UNKNOWN = -1;
    /**
     * 成功时的状态码
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * Subclasses map their own response shape onto these getters. SFRpcCallback treats only
     * CODE_SUCCESS as success; every other code becomes an SFRpcException.
     */
    public SFRpcResult() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 网络请求返回的数据状态码
     *
     * @return 状态码
     */
    public abstract int getCode();

    /**
     * 对应错误的异常信息
     *
     * @return 错误信息
     */
    public abstract String getMessage();

    /**
     * 返回的数据
     *
     * @return {@link T} 类型的数据
     */
    public abstract T getData();

    /**
     * 服务器响应数据的时间戳
     *
     * @return 响应时间
     */
    public abstract long getServiceTime();
}
