// Stand-in for the IM (chat) SDK: holds the app context and the host's IMContext given at engine start.
package com.didi.beatles.im;

import android.content.Context;

import com.didi.beatles.im.access.IMContext;

public class IMContextInfoHelper {
    private static Context context;
    private static IMContext imContext;

    public static void init(Context ctx, IMContext host) {
        context = ctx;
        imContext = host;
    }

    public static Context getContext() {
        return context;
    }

    public static IMContext getIMContext() {
        return imContext;
    }
}
