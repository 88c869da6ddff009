package com.didi.soda.customer.component.profile;

import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.repo.Repo;
import com.didi.app.nova.skeleton.repo.Resource;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.GetUserInfoEntity;
import com.didi.soda.customer.rpc.entity.UpdateUserInfoEntity;
import com.didi.soda.customer.storage.UserInfoConfig;
import com.didi.soda.customer.storage.UserInfoStorage;
import com.didi.soda.customer.repo.EventBus2;
import com.didi.soda.customer.util.OneSdkUtil;

// 统一管理用户信息
public class UserProfileRepo extends Repo {

    private CustomerRpcService rpcService = CustomerRpcFactory.getService();

    /**
     * Values posted through the generic setter must be Resource2<GetUserInfoEntity>. Anything else
     * fails the cast.
     */
    @Override
    public void setValue(Object value) {
        setResource((Resource2<GetUserInfoEntity>) value);
    }

    public void fetchUserInfo() {
        rpcService.getUserInfo(new RpcCallback<GetUserInfoEntity>() {

            @Override
            public void onRpcSuccess(GetUserInfoEntity userInfo, long requestId) {
                setResource(Resource2.success(userInfo));
            }

            @Override
            public void onRpcFailure(SFRpcException e) {
                setResource(Resource2.<GetUserInfoEntity>error(e.getCode(), e.getMessage()));
            }
        });
    }

    /**
     * Overwrites name, nick and head URL with the stored config. Other fields keep their current
     * values, or their defaults when no info is loaded. setResource then saves the same values
     * back. A config stored for another user (or none) is not used: the signed-in user's own
     * profile is fetched instead.
     */
    public void syncFromStorage() {
        UserInfoStorage infoCache = EventBus2.get(UserInfoStorage.class);
        UserInfoConfig infoConfig = infoCache.getConfig();
        if (!TextUtils.equals(infoConfig.uid, OneSdkUtil.getDeviceId())) {
            fetchUserInfo();
            return;
        }
        GetUserInfoEntity userInfo = getUserInfo();
        if (userInfo == null) {
            userInfo = new GetUserInfoEntity();
        }
        userInfo.name = infoConfig.name;
        userInfo.nick = infoConfig.nick;
        userInfo.head_url = infoConfig.headUrl;
        setResource(Resource2.success(userInfo));
    }

    public GetUserInfoEntity getUserInfo() {
        // Only a successful resource yields data. Loading, error or no value all give null.
        return getValue() != null && ((Resource2) getValue()).status == Resource.Status.SUCCESS
                ? (GetUserInfoEntity) ((Resource2) getValue()).data : null;
    }

    /**
     * Merges a server update. Null fields in the update keep the current values. With no current
     * info a new entity is started.
     */
    public void applyUpdate(UpdateUserInfoEntity updateUserInfoEntity) {
        GetUserInfoEntity userInfoEntity = getUserInfo();
        if (userInfoEntity == null) {
            userInfoEntity = new GetUserInfoEntity();
        }
        if (updateUserInfoEntity.headUrl != null) {
            userInfoEntity.head_url = updateUserInfoEntity.headUrl;
        }
        if (updateUserInfoEntity.nickName != null) {
            userInfoEntity.nick = updateUserInfoEntity.nickName;
        }
        setResource(Resource2.success(userInfoEntity));
    }

    public void updateUserInfo(String nickname, String image, RpcCallback<UpdateUserInfoEntity> callback) {
        rpcService.updateUserInfo(nickname, image, callback);
    }

    /**
     * Every successful resource that has data is also written to UserInfoStorage, as the signed-in
     * user's, so the store follows the repo. Errors and empty data leave the store untouched.
     */
    public void setResource(Resource2<GetUserInfoEntity> resource) {
        super.setValue(resource);
        if (resource != null && resource.data != null && resource.status == Resource.Status.SUCCESS) {
            // 成功后存入store
            UserInfoStorage infoCache = EventBus2.get(UserInfoStorage.class);
            infoCache.getConfig().uid = OneSdkUtil.getDeviceId();
            infoCache.getConfig().name = resource.data.name;
            infoCache.getConfig().nick = resource.data.nick;
            infoCache.getConfig().headUrl = resource.data.head_url;
            infoCache.save();
        }
    }
}
