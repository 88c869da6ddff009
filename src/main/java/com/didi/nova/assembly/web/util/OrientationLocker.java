/*
 * Sets an activity to portrait, or lets it follow the sensor when the caller allows this and the
 * system auto-rotate setting is on. A ContentObserver watches that setting and re-runs
 * updateOrientation(false) on each change while it is registered. enable registers the observer
 * and disable unregisters it. setUseSensor applies its new flag at once.
 */
package com.didi.nova.assembly.web.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.didi.hotpatch.Hack;

public class OrientationLocker {

    /**
     * Matches the auto-rotate setting value that means rotation is off.
     */
    private final static int NONE = 0;
    private boolean useSensor = false;

    private Activity activity;
    private RotationObserver observer;

    public OrientationLocker(Activity activity) {
        this.activity = activity;
        // new Handler() binds to the looper of the constructing thread, so construction needs a
        // thread with a Looper; onChange callbacks run there.
        observer = new RotationObserver(new Handler());
        // 热补丁占位引用，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setUseSensor(boolean use) {
        useSensor = use;
        updateOrientation(false);
    }

    public void enable() {
        observer.register();
    }

    public void disable() {
        observer.unregister();
    }

    /**
     * 根据设备的方向自动设置横竖屏;如果允许了重力感应，在sensor和portrait之间切换；若没有允许则设置为portrait
     */
    public void updateOrientation(boolean force) {
        // force overrides useSensor and the system setting and always gives portrait.
        if (force) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (useSensor && isAutoRotateEnabled(activity) != NONE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private int isAutoRotateEnabled(Context context) {
        int value = NONE;
        try {
            // If the setting is missing, value stays NONE, which leads to portrait.
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    private class RotationObserver extends ContentObserver {

        /**
         * This initializer runs when the observer is created, after activity has already been
         * assigned in the outer constructor.
         */
        ContentResolver resolver = activity.getContentResolver();

        public RotationObserver(Handler handler) {
            super(handler);
            // 热补丁占位引用，不会执行
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateOrientation(false);
        }

        public void register() {
            // notifyForDescendants is false, so only changes to this exact setting URI trigger
            // onChange.
            resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, this);
        }

        public void unregister() {
            resolver.unregisterContentObserver(this);
        }
    }

}
