/*
 * Shows the signed-in user's avatar and display name on the profile view. onCreate first calls
 * setEditable(true), which asks UserProfileRepo to fetch user info when logged in or blanks both
 * fields when not. It then subscribes to that repo through EventBus2 under the scope context. Each
 * delivered resource updates the view only on SUCCESS with data, and a missing nickname falls back
 * to a masked form of the uid.
 */
package com.didi.soda.customer.component.profile;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.entity.GetUserInfoEntity;
import com.didi.soda.customer.util.OneSdkUtil;

public class ProfilePresenter extends ProfileContract.ProfilePresenter {
    @Override
    public void onCreate() {
        super.onCreate();
        setEditable(true);
        // The subscription is tied to getScopeContext(), and the callback casts the untyped
        // payload to Resource2<GetUserInfoEntity>, so the repo must publish that type.
        EventBus2.get(UserProfileRepo.class)
                .subscribe(getScopeContext(), new Action1() {
                    @Override
                    public void call(@Nullable Object o) {
                        bindUserInfo((Resource2<GetUserInfoEntity>) o);
                    }

                    public void bindUserInfo(@Nullable Resource2<GetUserInfoEntity> resource) {
                        // Any status other than SUCCESS, or a null payload, is ignored and leaves
                        // whatever the view showed before.
                        if (resource.status == Resource.Status.SUCCESS
                                && resource.data != null) {
                            // 设置头像和昵称信息
                            if (!TextUtils.isEmpty(resource.data.head_url)) {
                                getLogicView().setAvatarUrl(resource.data.head_url);
                            }
                            // An empty head_url leaves the current avatar untouched, but an empty
                            // nick still overwrites the text with the masked uid.
                            if (!TextUtils.isEmpty(resource.data.nick)) {
                                getLogicView().setPhone(resource.data.nick);
                            } else {
                                getLogicView().setPhone(maskPhone(OneSdkUtil.getUid()));
                            }
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setEditable(boolean isEditable) {
        // When logged in, true calls fetchUserInfo and false calls syncFromStorage. When logged
        // out, no repo call is made and both view fields are cleared to empty strings.
        if(OneSdkUtil.isLoggedIn()) {
            if (isEditable) {
                EventBus2.get(UserProfileRepo.class).fetchUserInfo();
            } else {
                EventBus2.get(UserProfileRepo.class).syncFromStorage();
            }
        } else {
            getLogicView().setPhone("");
            getLogicView().setAvatarUrl("");
        }
    }

    /**
     * Returns "" for null or empty input. An 11-character value keeps its first three and last
     * four characters: the regex is matched against the unchanged input and stars each digit with
     * three digits before it and four after, so "12345678901" becomes "123****8901". Other lengths
     * star indices len-8 to len-5, so "1234567890" becomes "12****7890". Values of four characters
     * or fewer come back unchanged. An exception leaves the original value.
     */
    private String maskPhone(String seed) {
        if (!TextUtils.isEmpty(seed)) {
            try {
                if (seed.length() == 11) {
                    seed = seed.replaceAll("(?<=\\d{3})\\d(?=\\d{4})", "*");
                } else {
                    StringBuilder builder = new StringBuilder(seed);
                    int len = builder.length();
                    for (int i = 0; i < len; i++) {
                        if (i > len - 9 && i < len - 4) {
                            builder.setCharAt(i, '*');
                        }
                    }
                    seed = builder.toString();
                }
            } catch (Exception e) {
            }
        } else {
            seed = "";
        }
        return seed;
    }
}
