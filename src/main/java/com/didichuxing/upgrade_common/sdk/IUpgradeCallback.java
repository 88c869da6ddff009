/*
 * Receives the outcome of an upgrade request: a parsed response or an error code.
 */
package com.didichuxing.upgrade_common.sdk;

import com.didichuxing.upgrade_common.bean.UpdateResponse;

public interface IUpgradeCallback {

  void onRequestSuccess(UpdateResponse response);

  void onRequestFailed(int errorCode);
}
