/*
 * Implements the protection library's network provider by turning its call requests into
 * CustomerRpcService calls. Both active call methods check connectivity first and report
 * onUnAvailable without any RPC when offline. Otherwise an anonymous RpcCallback casts the
 * response to the matching entity, converts it to a PreCallDataModel and reports onSuccess, or
 * reports onFailure. Every callback drops its result once the scope's live handler is destroyed.
 * oid and role come only from the four-argument constructor and are sent only by the AXYB
 * pre-call. sendChangePhone is called directly by PhoneProtectionHelper and reports through
 * ChangePhoneCallback.
 */
package com.didi.soda.customer.phoneprotect;

import android.content.Context;
import android.text.TextUtils;

import com.didi.app.nova.foundation.net.SFRpcException;
import com.didi.app.nova.skeleton.ScopeContext;
import com.didi.hotpatch.Hack;
import com.didi.phone.protection.EncryptUtils;
import com.didi.phone.protection.callback.PreCallRpcListener;
import com.didi.phone.protection.delegate.ProtectionNetworkProvider;
import com.didi.phone.protection.model.PreCallDataModel;
import com.didi.soda.customer.rpc.CustomerRpcFactory;
import com.didi.soda.customer.rpc.CustomerRpcService;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.entity.NumProtectAxbEntity;
import com.didi.soda.customer.rpc.entity.NumProtectChangePhoneEntity;
import com.didi.soda.customer.rpc.entity.NumProtectPreCallEntity;
import com.didi.soda.customer.util.NetworkUtil;
import com.didi.soda.order.component.card.callback.ChangePhoneCallback;

public class PhoneProtectionNetworkImpl implements ProtectionNetworkProvider {

    /**
     * Obtained from CustomerRpcFactory in both constructors.
     */
    private CustomerRpcService mRpcService = null;
    private ScopeContext mScopeContext = null;
    private Context mContext = null;

    /**
     * Both stay empty when the two-argument constructor is used; only actualAxybPreCall sends
     * them.
     */
    private String oid = "";
    private String role = "";
    public PhoneProtectionNetworkImpl(ScopeContext scopeContext, Context context) {
        mRpcService = CustomerRpcFactory.getService();
        this.mScopeContext = scopeContext;
        this.mContext = context;
        // hotpatch占位，不会执行
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * PhoneProtectionHelper passes the order id as oid and "shop" or "rider" as role.
     */
    public PhoneProtectionNetworkImpl(ScopeContext scopeContext, Context context, String oid, String role) {
        mRpcService = CustomerRpcFactory.getService();
        this.mScopeContext = scopeContext;
        this.mContext = context;
        this.oid = oid;
        this.role = role;
    }

    /**
     * AXYB预呼，结果通过listener回调
     */
    @Override
    public void actualAxybPreCall(String ppToken, String selfRole, String virtualToken, final PreCallRpcListener listener) {
        // Offline requests end here with onUnAvailable and no RPC. listener is dereferenced
        // directly on this path, so it must be non-null even though the callbacks below check for
        // null.
        if (!NetworkUtil.isNetworkConnected(this.mContext)) {
            listener.onUnAvailable();
            return;
        }

        // The oid and role fixed at construction go out together with the token, self role and
        // virtual token the library passes in.
        this.mRpcService.preCallVirtualTel(this.oid, this.role, ppToken, selfRole, virtualToken, new RpcCallback() {
            {
                // hotpatch占位，不会执行
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(Object responseObject, long requestId) {
                // The cast assumes the service delivers a NumProtectPreCallEntity for this
                // request; any other type throws ClassCastException.
                onPreCallSuccess((NumProtectPreCallEntity) responseObject, requestId);
            }

            public void onPreCallSuccess(NumProtectPreCallEntity numProtectPreCallEntity, long requestId) {
                // A null scope skips the check and always delivers. A destroyed scope makes the
                // result vanish, with no callback at all.
                if (mScopeContext != null && mScopeContext.getLiveHandler()
                        .isDestroyed()) {
                    return;
                }
                PreCallDataModel preCallDataModel = numProtectPreCallEntity.convertDataModel();
                if (listener != null) {
                    listener.onSuccess(preCallDataModel);
                }
            }

            @Override
            public void onRpcFailure(final SFRpcException exception) {
                // The parent's failure handling runs even for a destroyed scope; only the listener
                // notification is skipped.
                super.onRpcFailure(exception);
                if (mScopeContext != null && mScopeContext.getLiveHandler()
                        .isDestroyed()) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    @Override
    public void actualAxbPreCall(String userPhone, String orderId, final PreCallRpcListener listener) {

    }

    /**
     * AXB直呼，使用加密后的绑定手机号，结果通过listener回调
     */
    @Override
    public void actualAxbDirectCall(String userPhone, String orderId, final PreCallRpcListener listener) {
        if (!NetworkUtil.isNetworkConnected(this.mContext)) {
            listener.onUnAvailable();
            return;
        }

        // userPhone and orderId from the library are forwarded as given. The bind phone comes from
        // saved prefs or the OneSdk uid, not from the library.
        String bindPhone = PhoneProtectionHelper.getBindPhoneOrDefault();
        // 是否要加密
        String encryptedPhone = "";
        // An empty bind phone is sent as an empty string instead of being encrypted; this mirrors
        // PhoneProtectionHelper.encryptPhone.
        if (!TextUtils.isEmpty(bindPhone)) {
            encryptedPhone = EncryptUtils.encrypt(bindPhone);
        }

        this.mRpcService.bindVirtualTel(userPhone, orderId, encryptedPhone, new RpcCallback() {
            {
                // hotpatch占位，不会执行
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(Object responseObject, long requestId) {
                // The cast expects a NumProtectAxbEntity; the success path then matches the
                // pre-call one.
                onAxbSuccess((NumProtectAxbEntity) responseObject, requestId);
            }

            public void onAxbSuccess(NumProtectAxbEntity numProtectAxbEntity, long requestId) {
                if (mScopeContext != null && mScopeContext.getLiveHandler()
                        .isDestroyed()) {
                    return;
                }
                PreCallDataModel preCallDataModel = numProtectAxbEntity.convertDataModel();
                if (listener != null) {
                    listener.onSuccess(preCallDataModel);
                }
            }

            @Override
            public void onRpcFailure(final SFRpcException exception) {
                super.onRpcFailure(exception);
                if (mScopeContext != null && mScopeContext.getLiveHandler()
                        .isDestroyed()) {
                    return;
                }
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    /**
     * There is no connectivity check here, unlike the call methods. currentPhone arrives already
     * encrypted from changeBindPhone, while axPhone is sent as given.
     */
    public void sendChangePhone(String currentPhone, String axPhone, final ChangePhoneCallback callback) {
        this.mRpcService.changeVirtualPhone(currentPhone, axPhone, new RpcCallback() {
            {
                // hotpatch占位，不会执行
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onRpcSuccess(Object responseObject, long requestId) {
                // The cast expects a NumProtectChangePhoneEntity, which is handed to the callback
                // without conversion.
                onChangePhoneSuccess((NumProtectChangePhoneEntity) responseObject, requestId);
            }

            public void onChangePhoneSuccess(NumProtectChangePhoneEntity entity, long requestId) {
                if (mScopeContext != null && mScopeContext.getLiveHandler()
                        .isDestroyed()) {
                    return;
                }
                if (callback != null) {
                    callback.onChangeSuccess(entity);
                }
            }

            @Override
            public void onRpcFailure(final SFRpcException exception) {
                // Like the call callbacks, a destroyed scope suppresses onChangeFailure after the
                // parent handling has run.
                super.onRpcFailure(exception);
                if (mScopeContext != null && mScopeContext.getLiveHandler()
                        .isDestroyed()) {
                    return;
                }
                if (callback != null) {
                    callback.onChangeFailure();
                }
            }
        });
    }
}
