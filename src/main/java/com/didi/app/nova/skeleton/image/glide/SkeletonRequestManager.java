/*
 * Glide RequestManager subclass that adds nothing beyond passing its context, lifecycle and tree
 * node to the superclass; SkeletonRequestTreeNode creates it with a SkeletonLifecycle.
 */
package com.didi.app.nova.skeleton.image.glide;

import android.content.Context;
import android.support.annotation.RestrictTo;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * RequestManager的子类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SkeletonRequestManager extends RequestManager{

    public SkeletonRequestManager(Context context, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
        super(context, lifecycle, treeNode);
    }
}
