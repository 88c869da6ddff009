/*
 * Headless support fragment that launches activities with generated request codes and routes each
 * result to the callback stored under its code in a SparseArray. Retaining the instance keeps that
 * map across activity recreation.
 */
package com.didi.payment.base.router;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import java.util.Random;

public class RouterFragmentV4 extends Fragment {
    private SparseArray<ActivityLauncher.Callback> callbacks = new SparseArray<>();
    private Random random = new Random();

    public static RouterFragmentV4 newInstance() {
        return new RouterFragmentV4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public void startActivityForResult(Intent intent, ActivityLauncher.Callback callback) {
        int requestCode = generateRequestCode();
        callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    // Picks a random request code not yet in use, giving up after 10 tries
    private int generateRequestCode() {
        int code = 0;
        int loop = 0;
        do {
            // Codes 0 to 65534 stay within the 16 bits a support fragment may use; after ten
            // collisions the last pick is reused.
            code = random.nextInt(0xffff);
            loop++;
        } while (callbacks.indexOfKey(code) >= 0 && loop < 10);
        return code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removing the callback after lookup delivers each code once; codes without a callback are
        // ignored.
        ActivityLauncher.Callback callback = callbacks.get(requestCode);
        callbacks.remove(requestCode);
        if (callback != null) {
            callback.onActivityResult(resultCode, data);
        }
    }
}
