/*
 * Pairs each profile screen's view with its presenter: EditView and EditPresenter for the
 * nickname-and-avatar edit screen, ProfileView and ProfilePresenter for the header that shows
 * avatar and phone. The methods are package-private abstract, so only classes in this package can
 * implement or call them.
 */
package com.didi.soda.customer.component.profile;

import android.graphics.Bitmap;

import com.didi.soda.customer.feedbase.ButterKnifeBaseView;
import com.didi.soda.customer.feedbase.FeedBasePresenter;

interface ProfileContract {
    abstract class EditView extends ButterKnifeBaseView<EditPresenter> {
        abstract void setNickname(String nickname);

        abstract String getNickname();

        abstract void setAvatarUrl(String avatarUrl);

        abstract void setAvatar(Bitmap bitmap);
    }

    abstract class ProfileView extends ButterKnifeBaseView<ProfilePresenter> {
        abstract void setAvatarUrl(String avatarUrl);

        abstract void setPhone(String phone);
    }

    abstract class EditPresenter extends FeedBasePresenter<EditView> {
        abstract void onConfirm();

        abstract void onCancel();

        abstract void onAvatarClick();
    }

    abstract class ProfilePresenter extends FeedBasePresenter<ProfileView> {
        abstract void setEditable(boolean editable);
    }
}
