/*
 * Detects when the app returns to the foreground and calls CatchLogSdk.doUpload at that point.
 * init registers lifecycle callbacks on the Application, on API 14 and above only. Each started
 * activity is added to a static list and removed again when it stops, so the list holds the
 * activities currently started. A start that finds the list empty marks a move to the foreground,
 * except the first such start at launch, which only clears firstStart.
 */
package com.didichuxing.afanty.catchlog.Util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.didi.hotpatch.Hack;
import com.didichuxing.afanty.catchlog.catchlog.CatchLogSdk;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

    /**
     * Filled only by onActivityStarted and emptied only by onActivityStopped, so an empty list
     * means no activity is visible.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();
    private static Boolean firstStart=true;

    public ActivityCollector() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * A null application is ignored; each call registers another set of callbacks.
     */
    public static void init(Application application) {
        if (application != null) {
            registerLifecycleCallbacks(application);
        }
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static void registerLifecycleCallbacks(Application application) {
        // Below ICE_CREAM_SANDWICH nothing is registered, so the list stays empty and doUpload is
        // never triggered from here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // app came back to foreground: upload, except on the very first start
                    if(activities.isEmpty()) {
                        // Trace: launch activity A, with the list empty and firstStart true, so
                        // firstStart becomes false and nothing is uploaded; A stops and the list
                        // empties; A starts again, finds the list empty with firstStart false, and
                        // calls doUpload.
                        if(firstStart==false){
                            CatchLogSdk.doUpload();
                        }else{
                            firstStart=!firstStart;
                        }
                    }
                    // Added after the emptiness check, so the check sees only the activities that
                    // were started before this one.
                    activities.add(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // Removes one matching entry; stopping an activity that is not in the list
                    // leaves the list unchanged.
                    activities.remove(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }
}
