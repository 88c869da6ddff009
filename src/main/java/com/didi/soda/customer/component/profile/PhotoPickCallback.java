/*
 * Receives the photo picker's outcome for the profile edit presenter: a picked URI is queued for
 * decoding as a PhotoDecodeTask, a cancel does nothing, and a failure shows the edit-error toast.
 */
package com.didi.soda.customer.component.profile;

import android.widget.Toast;

import com.didi.nova.assembly.serial.SerialTaskQueue;
import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.customer.R;
import com.didi.soda.customer.page.userprofile.PhotoPickResult;

class PhotoPickCallback extends PhotoPickResult {

    final UserProfileEditPresenter presenter;

    PhotoPickCallback(UserProfileEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String photoUri) {
        SerialTaskQueue serialTaskQueue = new SerialTaskQueue();
        // No RpcCallback is passed; the result reaches the presenter only through the fields
        // PhotoDecodeTask writes.
        serialTaskQueue.append(new PhotoDecodeTask(this, null, photoUri), SerialTaskQueue.AppendMode.Normal);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure() {
        // Also reached from PhotoDecodeTask when decoding yields no bitmap.
        ToastHelper2.showShortToast(presenter.getContext(), presenter.getContext().getString(R.string.user_profile_edit_error), Toast.LENGTH_SHORT);
    }
}
