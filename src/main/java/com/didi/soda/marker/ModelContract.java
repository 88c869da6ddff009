package com.didi.soda.marker;

/**
 * Model的契约类
 */
public interface ModelContract {
}
