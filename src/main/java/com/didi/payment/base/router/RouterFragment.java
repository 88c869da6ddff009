/*
 * Keeps request code to callback pairs so several launches can be pending at once: each launch
 * draws a random code, stores its callback and starts the activity; the result looks that callback
 * up and removes it.
 */
package com.didi.payment.base.router;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Random;

/**
 * The platform-Fragment twin of RouterFragmentV4, for plain Activities: starts an activity for its result and hands
 * that result to the callback it was started with.
 */
public class RouterFragment extends Fragment {
    private SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    private Random random = new Random();

    public static RouterFragment newInstance() {
        return new RouterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the pending callbacks survive the host activity being recreated on a
        // configuration change.
        setRetainInstance(true);
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    private int generateRequestCode() {
        int code = 0;
        int loop = 0;
        do {
            // nextInt(0xffff) gives 0 to 65534, within the 16 bits a request code may use.
            code = random.nextInt(0xffff);
            loop++;
        } while (callbacks.indexOfKey(code) >= 0 && loop < 10);
        return code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        // Removed before the call so each callback runs at most once; a code with no callback is
        // ignored.
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
