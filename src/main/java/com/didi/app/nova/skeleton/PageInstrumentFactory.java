package com.didi.app.nova.skeleton;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

/**
 * Makes the PageInstrument of an activity's container.
 */
public final class PageInstrumentFactory {

    private PageInstrumentFactory() {
    }

    /**
     * The saved state is not restored: pages are rebuilt by the activity.
     */
    @NonNull
    public static PageInstrument install(@NonNull Activity activity, @NonNull ViewGroup container,
                                         @Nullable Bundle savedInstanceState) {
        return new PageInstrument(activity, container);
    }
}
