/*
 * Shows and dismisses DialogFragments through the FragmentManager passed in at construction,
 * guarding each call so it acts only on fragments in the matching state.
 */
package com.didi.soda.customer.app;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.didi.hotpatch.Hack;

public class FragmentDialogController implements DialogCallback {
    private FragmentManager fragmentManager;

    public FragmentDialogController(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void show(DialogFragment dialogFragment) {
        // Shows only when the fragment is not yet added and a manager exists, so a repeated call
        // does not add it twice. The tag is the empty string.
        if (!dialogFragment.isAdded() && fragmentManager != null) {
            dialogFragment.show(fragmentManager, "");
        }
    }

    @Override
    public void dismiss(DialogFragment dialogFragment) {
        // Dismisses only a fragment that is added and still attached to a manager; otherwise the
        // call does nothing.
        if (!dialogFragment.isAdded() || dialogFragment.getFragmentManager() == null) {
            return;
        }
        dialogFragment.dismiss();
    }
}
