package com.didi.soda.marker;

/**
 * binder holder model 都未指定时使用的默认实现
 */

public final class NoOpComponent implements HolderContract, BinderContract, ModelContract {
}
