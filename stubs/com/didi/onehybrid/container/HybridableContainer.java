package com.didi.onehybrid.container;

import android.app.Activity;

/**
 * Stand-in for the hybrid engine's container: the activity and web view a page lives in.
 */
public interface HybridableContainer {

    Activity getActivity();

    FusionWebView getWebView();
}
