/*
 * Joins the share-result callback and platform-click listener into one type that ShareHelper
 * passes for both roles.
 */
package com.didi.soda.customer.share;

import com.didi.onekeyshare.callback.ICallback;
import com.didi.onekeyshare.view.fragment.PlatformClickListener;

public interface ShareCallback extends ICallback.IPlatformShareCallback, PlatformClickListener {
}
