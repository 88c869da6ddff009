/*
 * Declares the remote calls of the login flow as RpcService interfaces. Each method's annotations
 * give the HTTP verb, the relative path, how parameters are encoded and how the reply is decoded.
 * Every method returns nothing and hands its decoded result to a Callback. Paths are relative, so
 * the host comes from whatever address a service is built against. There are separate interfaces
 * for passport, common, KD, country, captcha and XJ calls, and most passport calls post one model
 * object as form field q and decode the reply with Gson into ResponseInfo.
 */
package com.didi.one.login.net;

import com.didi.hotpatch.Hack;
import com.didi.one.login.model.CaptchaVerifyParam;
import com.didi.one.login.model.ContryListResponse;
import com.didi.one.login.model.CountryRequseParam;
import com.didi.one.login.model.GetCodeParam;
import com.didi.one.login.model.GetKeeperParam;
import com.didi.one.login.model.GetOttParam;
import com.didi.one.login.model.GetPublicKeyParam;
import com.didi.one.login.model.GetServerCode4Test;
import com.didi.one.login.model.GetTokenParamV2;
import com.didi.one.login.model.PasswordParam;
import com.didi.one.login.model.PostChangePhoneNumber;
import com.didi.one.login.model.PostChangePhoneNumberVerify;
import com.didi.one.login.model.PostCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseCheckChangePhoneNumber;
import com.didi.one.login.model.ResponseInfo;
import com.didi.one.login.model.SetPasswordParam;
import com.didi.one.login.model.SmsVerifyParam;
import com.didi.one.login.model.TicketExchangeParam;
import com.didi.one.login.model.TicketRefreshParam;
import com.didi.one.login.model.UserInfo;
import com.didi.one.login.model.UserWithdrawParam;
import com.didi.one.login.utils.io.BitmapDeserializer;
import com.didi.one.login.utils.io.KDJsonSerializer;
import com.didichuxing.foundation.gson.GsonDeserializer;
import com.didichuxing.foundation.gson.GsonFormSerializer;
import com.didichuxing.foundation.io.StringDeserializer;
import com.didichuxing.foundation.net.rpc.http.annotation.Get;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.QueryParameter;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;
import com.didichuxing.foundation.rpc.annotation.Timeout;

import java.util.Map;

public class LoginNet {

    public LoginNet() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    @Timeout(readTimeout = 5000L, writeTimeout = 5000L, connectTimeout = 5000L)
    public interface PassportService extends RpcService {

        /**
         * Sets the shape shared by most methods below: GsonFormSerializer encodes the param object
         * into form field q, and GsonDeserializer turns the reply into the callback's type.
         */
        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/sms")
        void fetchTokenV2(@BodyParameter("q") GetTokenParamV2 param,
                          Callback<ResponseInfo> callback);

        /**
         * The only passport call with a second body field, sig, which is sent next to q.
         */
        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/smsMt")
        void fetchCode(@BodyParameter("q") GetCodeParam param,
                       @BodyParameter("sig") String sig, Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/ott")
        void getOtt(@BodyParameter("q") GetOttParam param,
                    Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/gatekeeper")
        void fetchLoginWay(@BodyParameter("q") GetKeeperParam param,
                           Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/getpublickey")
        void fetchPublicKey(@BodyParameter("q") GetPublicKeyParam param,
                            Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/setpassword")
        void setPassword(@BodyParameter("q") SetPasswordParam param,
                         Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/smsVerify")
        void smsVerify(@BodyParameter("q") SmsVerifyParam param,
                       Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/refreshTicket")
        void ticketRefresh(@BodyParameter("q") TicketRefreshParam param,
                           Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/echo/ticketrefresh")
        void ticketExchange(@BodyParameter("q") TicketExchangeParam param,
                            Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/password")
        void loginByPassword(@BodyParameter("q") PasswordParam param,
                             Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/captchaverify")
        void verifyCaptcha(@BodyParameter("q") CaptchaVerifyParam param,
                           Callback<ResponseInfo> callback);

        /**
         * Takes a plain string map instead of a model class, but still sends it under field q.
         */
        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/logout")
        void loginOut(@BodyParameter("q") Map<String, String> param,
                      Callback<ResponseInfo> callback);

        /**
         * This call and the next two pin their callbacks to the main thread, while the other
         * passport calls name no target thread. This one also decodes into
         * ResponseCheckChangePhoneNumber rather than ResponseInfo.
         */
        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/changeCellCheck")
        void checkChangePhoneNumber(@BodyParameter("q") PostCheckChangePhoneNumber param,
                                    @TargetThread(ThreadType.MAIN) Callback<ResponseCheckChangePhoneNumber> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/smsMtNcu")
        void changePhoneNumber(@BodyParameter("q") PostChangePhoneNumber param,
                               @TargetThread(ThreadType.MAIN) Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/changeCell")
        void changePhoneNumberVerify(@BodyParameter("q") PostChangePhoneNumberVerify param,
                                     @TargetThread(ThreadType.MAIN) Callback<ResponseInfo> callback);

        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/v2/userWithdraw")
        void userWithdraw(@BodyParameter("q") UserWithdrawParam param,
                          Callback<ResponseInfo> callback);

        /**
         * Shares its name with XJService.fetchServerCode, but this one posts a GetServerCode4Test
         * body to the passport paths under field q.
         */
        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/smsgetmo")
        void fetchServerCode(@BodyParameter("q") GetServerCode4Test param,
                             Callback<ResponseInfo> callback);


    }

    /**
     * Carries no timeout or thread annotations, so both of its calls rely on whatever the
     * framework applies when none are given.
     */
    public interface CommonService extends RpcService {

        /**
         * Uses GET, so the map is declared as query parameters with an empty parameter name rather
         * than as a body field named q.
         */
        @Get
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/passenger/getprofile")
        void fetchUserInfo(@QueryParameter("") Map<String, String> param,
                           Callback<UserInfo> callback);

        /**
         * Posts the map as the body with an empty field name, unlike the passport calls that wrap
         * everything in q.
         */
        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/passenger/login")
        void login(@BodyParameter("") Map<String, String> param,
                   Callback<ResponseInfo> callback);

    }

    public interface KDService extends RpcService {

        /**
         * The only call that sends JSON: KDJsonSerializer writes the data map as the body, the
         * param map is declared as query parameters, and the two headers are fixed.
         * StringDeserializer leaves the reply as raw text, so the callback must parse it itself.
         */
        @Post(contentType = "application/json", headers = {"Cache-Control:no-cache", "Accept:*/*"})
        @Serialization(KDJsonSerializer.class)
        @Deserialization(StringDeserializer.class)
        @Path("/gateway")
        void fetchKDToken(@QueryParameter("") Map<String, String> param,
                          @BodyParameter("") Map<String, String> data,
                          Callback<String> callback);
    }

    public interface CountrySrevice extends RpcService {

        /**
         * Posts the request under q and delivers the decoded list on the main thread.
         */
        @Post
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/login/getCountryList")
        void getCountries(@BodyParameter("q") CountryRequseParam param,
                          @TargetThread(ThreadType.MAIN) Callback<ContryListResponse> callback);
    }

    public interface CaptchaService extends RpcService {

        @Get
        @Serialization(GsonFormSerializer.class)
        @Deserialization(BitmapDeserializer.class)
        void getCaptcha(@QueryParameter("") Map<String, String> param,
                        Callback<BitmapDeserializer.BitmapWapper> callback);
    }

    /**
     * Like CaptchaService, it declares only a GET call driven by a query map, with no timeout or
     * thread annotation.
     */
    public interface XJService extends RpcService {

        /**
         * Same name as the passport fetchServerCode, but this is a GET to /getloginsms with the
         * map sent as query parameters instead of a posted model.
         */
        @Get
        @Serialization(GsonFormSerializer.class)
        @Deserialization(GsonDeserializer.class)
        @Path("/getloginsms")
        void fetchServerCode(@QueryParameter("") Map<String, String> param,
                             Callback<ResponseInfo> callback);
    }

}
