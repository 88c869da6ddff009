package com.didi.app.nova.skeleton.image;

import android.app.Application;
import android.content.Context;

import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.app.nova.skeleton.image.glide.SkeletonGlide;

/**
 * Entry of image loading: set up once with the application, then with(...) a context or a scope.
 */
public final class Fly {

    private Fly() {
    }

    public static void setup(Application application) {
        SkeletonGlide.init(application);
    }

    public static SKRequestManager with(Context context) {
        return new SKRequestManager(context);
    }

    public static SKRequestManager with(ScopeContext scopeContext) {
        return new SKRequestManager(scopeContext);
    }
}
