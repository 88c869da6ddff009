package com.didi.soda.marker;

/**
 * holder的契约类
 */
public interface HolderContract {
}
