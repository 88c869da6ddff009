package com.didi.onehybrid.container;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the hybrid engine's activity base: an activity that hosts a FusionWebView.
 */
public abstract class BaseHybridableActivity extends AppCompatActivity implements HybridableContainer {

    @Override
    public Activity getActivity() {
        return this;
    }
}
