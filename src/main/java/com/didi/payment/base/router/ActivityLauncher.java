/*
 * Launches an activity for result and hands the outcome to a Callback rather than to the caller's
 * onActivityResult. Each init finds or attaches a headless router fragment under one shared tag
 * and binds the launcher to it; startActivityForResult forwards the intent and callback to that
 * fragment, which owns the request codes and dispatches the results.
 */
package com.didi.payment.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class ActivityLauncher {
    private static final String FRAGMENT_TAG = "ActivityLauncher";

    private Context context;

    private RouterFragment fragment;

    private RouterFragmentV4 fragmentV4;

    /**
     * Takes the host activity, so the support path is used; the fragment must be attached, since a
     * null activity fails in the constructor.
     */
    public static ActivityLauncher init(Fragment fragment) {
        return init(fragment.getActivity());
    }

    public static ActivityLauncher init(FragmentActivity activity) {
        return new ActivityLauncher(activity);
    }

    /**
     * Overloads are picked by static type: a FragmentActivity held in an Activity reference comes
     * here and uses the platform fragment.
     */
    public static ActivityLauncher init(Activity activity) {
        return new ActivityLauncher(activity);
    }

    private ActivityLauncher(FragmentActivity activity) {
        this.context = activity;
        fragmentV4 = getOrAddFragmentV4(activity);
    }

    private ActivityLauncher(Activity activity) {
        this.context = activity;
        fragment = getOrAddFragment(activity);
    }

    /**
     * Reusing a fragment found by tag lets repeated init calls on one activity share one router.
     */
    private RouterFragmentV4 getOrAddFragmentV4(FragmentActivity activity) {
        RouterFragmentV4 fragment = findFragmentV4(activity);
        if (fragment == null) {
            fragment = RouterFragmentV4.newInstance();
            FragmentManager fm = activity.getSupportFragmentManager();
            // executePendingTransactions performs the add at once, so the fragment is attached
            // before any launch; commitAllowingStateLoss does not throw after state has been
            // saved.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    private RouterFragmentV4 findFragmentV4(FragmentActivity activity) {
        return (RouterFragmentV4) activity.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    private RouterFragment getOrAddFragment(Activity activity) {
        RouterFragment fragment = findFragment(activity);
        if (fragment == null) {
            fragment = RouterFragment.newInstance();
            android.app.FragmentManager fm = activity.getFragmentManager();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    private RouterFragment findFragment(Activity activity) {
        return (RouterFragment) activity.getFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    public void startActivityForResult(Class<?> clazz, Callback callback) {
        startActivityForResult(new Intent(context, clazz), callback);
    }

    /**
     * A constructor always sets one of the two fragment fields, so the exception is reached only
     * if neither exists.
     */
    public void startActivityForResult(Intent intent, Callback callback) {
        if (fragmentV4 != null) {
            fragmentV4.startActivityForResult(intent, callback);
            return;
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, callback);
        } else {
            throw new RuntimeException("please do init first!");
        }
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
