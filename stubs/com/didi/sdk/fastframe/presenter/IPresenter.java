/*
 * Stand-in for the common SDK's MVP framework (com.didi.sdk.fastframe.presenter): the presenter marker.
 */
package com.didi.sdk.fastframe.presenter;

public interface IPresenter {
}
