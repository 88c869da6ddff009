// Stand-in for the maker's theme SDK (com.android.didi.theme), which no registry serves: the resource a theme
// attribute points at, read from the context's theme; an attribute the theme does not set is not found.
package com.android.didi.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DidiThemeManager {
    private static final DidiThemeManager INSTANCE = new DidiThemeManager();

    public static DidiThemeManager getIns() {
        return INSTANCE;
    }

    public ResPicker getResPicker(Context context) {
        return new ResPicker(context);
    }

    public static class ResPicker {
        private final Context context;

        ResPicker(Context context) {
            this.context = context;
        }

        public int getResIdByTheme(int attr) {
            TypedValue value = new TypedValue();
            if (!context.getTheme().resolveAttribute(attr, value, true) || value.resourceId == 0) {
                throw new Resources.NotFoundException("Theme attribute not set: " + attr);
            }
            return value.resourceId;
        }
    }
}
