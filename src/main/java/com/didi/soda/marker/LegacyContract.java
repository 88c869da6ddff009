package com.didi.soda.marker;

/**
 * Legacy binder结构的契约类
 */
public interface LegacyContract {
}
