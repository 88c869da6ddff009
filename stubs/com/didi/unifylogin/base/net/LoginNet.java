package com.didi.unifylogin.base.net;

import com.didi.unifylogin.base.net.pojo.request.ForgetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.GetIdentityParam;
import com.didi.unifylogin.base.net.pojo.request.ResetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.ResetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.RutParam;
import com.didi.unifylogin.base.net.pojo.request.SendCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SetCellParam;
import com.didi.unifylogin.base.net.pojo.request.SetEmailParam;
import com.didi.unifylogin.base.net.pojo.request.SetPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByCodeParam;
import com.didi.unifylogin.base.net.pojo.request.SignInByPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.SignOffParam;
import com.didi.unifylogin.base.net.pojo.request.SimpleParam;
import com.didi.unifylogin.base.net.pojo.request.VerifyPasswordParam;
import com.didi.unifylogin.base.net.pojo.request.WanderParam;
import com.didi.unifylogin.base.net.pojo.response.BaseLoginSuccessResponse;
import com.didi.unifylogin.base.net.pojo.response.BaseResponse;
import com.didi.unifylogin.base.net.pojo.response.GetEmailInfoResponse;
import com.didi.unifylogin.base.net.pojo.response.RutResponse;
import com.didi.unifylogin.base.net.pojo.response.SetEmailResponse;
import com.didichuxing.foundation.gson.GsonFormSerializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.Map;

/**
 * Stand-in for the new login kit's passport calls: each posts its request as JSON in "q" and reads
 * the JSON reply, on the main thread; LoginNetInterceptor logs each call.
 */
@Interception(LoginNetInterceptor.class)
public interface LoginNet extends RpcService {

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/sendCode")
    void sendCode(@BodyParameter("q") SendCodeParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/signInByCode")
    void signInByCode(@BodyParameter("q") SignInByCodeParam param, @TargetThread(ThreadType.MAIN) Callback<BaseLoginSuccessResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/signInByPassword")
    void signInByPassword(@BodyParameter("q") SignInByPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseLoginSuccessResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/forgetPassword")
    void forgetPassword(@BodyParameter("q") ForgetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseLoginSuccessResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/resetPassword")
    void resetPassword(@BodyParameter("q") ResetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/setPassword")
    void setPassword(@BodyParameter("q") SetPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/setCell")
    void setCell(@BodyParameter("q") SetCellParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/getIdentity")
    void getIdentity(@BodyParameter("q") GetIdentityParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/setEmail")
    void setEmail(@BodyParameter("q") SetEmailParam param, @TargetThread(ThreadType.MAIN) Callback<SetEmailResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/resetEmail")
    void resetEmail(@BodyParameter("q") ResetEmailParam param, @TargetThread(ThreadType.MAIN) Callback<SetEmailResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/getEmailInfo")
    void getEmailInfo(@BodyParameter("q") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<GetEmailInfoResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/activateEmail")
    void activateEmail(@BodyParameter("q") SimpleParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/signOff")
    void signOff(@BodyParameter("q") SignOffParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/rut")
    void rut(@BodyParameter("q") RutParam param, @TargetThread(ThreadType.MAIN) Callback<RutResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/verifyPassword")
    void verifyPassword(@BodyParameter("q") VerifyPasswordParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/validate")
    void validate(@BodyParameter("q") Map<String, String> ticket, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);

    @Post @Serialization(GsonFormSerializer.class)
    @Path("/unify/wander")
    void wander(@BodyParameter("q") WanderParam param, @TargetThread(ThreadType.MAIN) Callback<BaseResponse> callback);
}
