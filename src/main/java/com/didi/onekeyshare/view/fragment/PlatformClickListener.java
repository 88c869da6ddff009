package com.didi.onekeyshare.view.fragment;

import com.didi.onekeyshare.entity.SharePlatform;

/**
 * Told which platform the user picked in the share panel.
 */
public interface PlatformClickListener {
    void onClick(SharePlatform platform);
}
