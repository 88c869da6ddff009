/*
 * Tracks live activities by registering lifecycle callbacks on the Application. Each created
 * activity is appended to a shared stack and removed again when it is destroyed, so the stack
 * follows creation order with the newest at the end. The lazily created singleton is the usual
 * entry point. init must run before the queries give useful answers, because activities created
 * before registration are never recorded. The query methods read that stack and match by simple
 * class name. clearServices is separate and only clears the address service fetched from the
 * service layer.
 */
package com.didi.soda.customer.app;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.didi.hotpatch.Hack;
import com.didi.soda.onesdk.layer.ServiceLayer;
import com.didi.soda.onesdk.layer.serviceinterface.AddressLayer;

import java.util.Stack;

public class ActivityStackManager {
    /**
     * Creation-ordered list of tracked activities: index 0 is the oldest still alive, and the last
     * index is the most recently created.
     */
    private Stack<Activity> activityStack = new Stack<>();
    private static ActivityStackManager instance;

    public ActivityStackManager() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Creates the instance on the first call. The second null check inside the class lock stops a
     * thread that waited on the lock from creating another one.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            synchronized (ActivityStackManager.class) {
                if (instance == null) {
                    instance = new ActivityStackManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call registers a further callback set, so calling init twice would push every new
     * activity twice.
     */
    public void init(Application application) {
        registerLifecycleCallbacks(application);
    }

    public void clearServices() {
        AddressLayer service = ServiceLayer.getService(AddressLayer.class);
        service.clear();
    }

    /**
     * 判断activity是否在栈中
     */
    public boolean hasActivity(Class cls) {
        boolean has = false;
        // Matching uses the simple name only, so classes with the same simple name in different
        // packages count as equal. For example, with [MainActivity, CartActivity] tracked,
        // hasActivity(CartActivity.class) stops at index 1 and returns true.
        if (activityStack != null && !activityStack.empty()) {
            for (int i = 0; i < activityStack.size(); i++) {
                if (activityStack.get(i).getClass().getSimpleName().equals(cls.getSimpleName())) {
                    has = true;
                    break;
                }
            }
        }
        return has;
    }

    public boolean isTopActivity(Class cls) {
        if (activityStack != null && !activityStack.empty()) {
            // The last element is the newest created activity still alive, not necessarily the one
            // in the foreground, because the resume and pause callbacks never reorder the stack.
            Activity top = activityStack.get(activityStack.size() - 1);
            return top.getClass().getSimpleName().equals(cls.getSimpleName());
        }
        return false;
    }

    /**
     * 判断是否为空
     */
    public boolean isStackEmpty() {
        return activityStack == null || activityStack.empty();
    }

    private void registerLifecycleCallbacks(Application application) {
        // Below API level 14 no callbacks are registered and the stack stays empty, so every query
        // returns false or reports empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {
                        }
                    }
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    pushActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    popActivity(activity);
                }
            });
        }
    }

    private void pushActivity(Activity activity) {
        if (activity != null) {
            // Appends at the end, which is the position isTopActivity reads.
            activityStack.add(activity);
        }
    }


    private void popActivity(Activity activity) {
        if (activity != null) {
            // Removes the first equal entry wherever it sits, so activities destroyed out of
            // creation order are still dropped. An untracked activity leaves the stack unchanged.
            activityStack.remove(activity);
        }
    }
}
