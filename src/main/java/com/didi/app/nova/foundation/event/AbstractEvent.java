/*
 * Base for events that carry a source object and an Android Context. The event keeps the
 * application context rather than the context passed in.
 */
package com.didi.app.nova.foundation.event;

import android.content.Context;

import com.didi.hotpatch.Hack;

import java.util.EventObject;

public abstract class AbstractEvent extends EventObject {

    private static final long serialVersionUID = 4753367489177023281L;

    private final Context mContext;

    public AbstractEvent(final Object source, final Context context) {
        super(source);

        // Context must be non-null. Storing the application context means an event kept after
        // dispatch does not hold on to a shorter-lived context.
        mContext = context.getApplicationContext();
        
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public Context getContext() {
        return mContext;
    }
}
