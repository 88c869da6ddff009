/*
 * Drives the profile edit screen. onCreate subscribes to UserProfileRepo so the view shows the
 * stored nickname and avatar URL. onAvatarClick opens the photo picker, whose PhotoDecodeTask
 * fills avatarBase64 and avatarBitmap. onConfirm sends the nickname with that Base64 image,
 * applies the reply to the repo and closes the page through onCancel.
 */
package com.didi.soda.customer.component.profile;

import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.nova.assembly.toast.ToastHelper2;
import com.didi.soda.customer.R;
import com.didi.soda.customer.page.userprofile.PhotoPickPage;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.GetUserInfoEntity;
import com.didi.soda.customer.rpc.entity.UpdateUserInfoEntity;
import com.didi.soda.customer.util.KeyboardUtil;
import com.didi.soda.customer.widget.dialog.DialogManager;

public class UserProfileEditPresenter extends ProfileContract.EditPresenter {

    /**
     * Starts empty and is overwritten by PhotoDecodeTask on each pick, with "" when decoding
     * fails. onConfirm sends whatever it holds, so an unchanged avatar goes out as the empty
     * string.
     */
    String avatarBase64 = "";
    Bitmap avatarBitmap;

    @Override
    protected void onCreate() {
        super.onCreate();
        EventBus2.get(UserProfileRepo.class).subscribe(getScopeContext(), new Action1() {
            @Override
            public void call(@Nullable Object value) {
                Resource2<GetUserInfoEntity> resource = (Resource2<GetUserInfoEntity>)value;
                handleUserInfo(resource);
            }

            public void handleUserInfo(@Nullable Resource2<GetUserInfoEntity> resource) {
                // Only successful resources update the view. An empty nick or head URL leaves the
                // current field as it is, so a partial profile does not blank what is shown.
                if (resource.status == Resource.Status.SUCCESS) {
                    GetUserInfoEntity userInfo = resource.data;
                    if (userInfo != null) {
                        if (!TextUtils.isEmpty(userInfo.head_url)) {
                            getLogicView().setAvatarUrl(userInfo.head_url);
                        }
                        if (!TextUtils.isEmpty(userInfo.nick)) {
                            getLogicView().setNickname(userInfo.nick);
                        }
                    }
                }

            }
        });
    }

    @Override
    void onAvatarClick() {
        KeyboardUtil.hideKeyboard(getContext(), null);
        PhotoPickPage.openChoice(getScopeContext(), new PhotoPickCallback(this));
    }

    @Override
    void onCancel() {
        //退出页面就隐藏软键盘
        KeyboardUtil.hideKeyboard(getContext(), null);
        getScopeContext().getNavigator().finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    void onConfirm() {
        // An empty nickname stops here with a toast; nothing is sent and no loading dialog
        // appears.
        if (TextUtils.isEmpty(getLogicView().getNickname())) {
            ToastHelper2.showShortToast(getContext(), getContext().getString(R.string.user_profile_edit_nick_check), Toast.LENGTH_SHORT);
        } else {
            DialogManager.showLoading(getScopeContext().getNavigator(), getContext().getResources().getString(R.string.loading_dialog_common_msg));
            EventBus2.get(UserProfileRepo.class).updateUserInfo(getLogicView().getNickname(), avatarBase64, new RpcCallback<UpdateUserInfoEntity>(){

                @Override
                public void onRpcSuccess(UpdateUserInfoEntity result, long requestId) {
                    DialogManager.dismissLoading();
                    // applyUpdate merges only the non-null nickname and head URL into the repo's
                    // profile and saves it to UserInfoStorage before the page closes.
                    EventBus2.get(UserProfileRepo.class).applyUpdate(result);
                    UserProfileEditPresenter.this.onCancel();
                }

                @Override
                public void onRpcFailure(SFRpcException e) {
                    DialogManager.dismissLoading();
                    // The loading dialog is closed before the default failure handling, and
                    // onCancel is not called, so the page stays open for another try.
                    super.onRpcFailure(e);
                }
            });
        }
    }
}
