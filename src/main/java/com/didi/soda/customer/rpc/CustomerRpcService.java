/*
 * Declares the customer-side HTTP API as one interface: each method maps to a POST endpoint named
 * by @Path, and each @BodyParameter argument is sent as the body field of that name. Every call
 * passes through CustomerParamsInterceptor, which is declared once on the interface. Requests are
 * encoded with UrlEncodedSerializer, except createOrder, which uses FormSerializer2 because it
 * carries whole entity objects. queryAddress and calculateBill return an RpcFuture and are decoded
 * with GsonDeserializer2. Every other method returns an Rpc, is decoded with
 * GsonTypedDeserializer, and reports through an RpcCallback marked with ThreadType.MAIN, so its
 * result is typed by the callback's generic argument. getIdentity is the only endpoint declared
 * with @Retry(3).
 */
package com.didi.soda.customer.rpc;

import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.rpc.callback.RpcCallback;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.codec.FormSerializer2;
import com.didi.soda.customer.rpc.codec.GsonDeserializer2;
import com.didi.soda.customer.rpc.codec.GsonTypedDeserializer;
import com.didi.soda.customer.rpc.codec.UrlEncodedSerializer;
import com.didi.soda.customer.rpc.entity.AddressInfoEntity;
import com.didi.soda.customer.rpc.entity.AddressListEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillEntity;
import com.didi.soda.customer.rpc.entity.BusinessAccountBillListEntity;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.EvaluateResultEntity;
import com.didi.soda.customer.rpc.entity.GetUserInfoEntity;
import com.didi.soda.customer.rpc.entity.GoodsItemEntity;
import com.didi.soda.customer.rpc.entity.HistoryOrderListEntity;
import com.didi.soda.customer.rpc.entity.HomeClassifyEntity;
import com.didi.soda.customer.rpc.entity.HomeFeedEntity;
import com.didi.soda.customer.rpc.entity.IdentityEntity;
import com.didi.soda.customer.rpc.entity.NearRecommendAddressEntity;
import com.didi.soda.customer.rpc.entity.NumProtectAxbEntity;
import com.didi.soda.customer.rpc.entity.NumProtectChangePhoneEntity;
import com.didi.soda.customer.rpc.entity.NumProtectPreCallEntity;
import com.didi.soda.customer.rpc.entity.OpenScreenEntity;
import com.didi.soda.customer.rpc.entity.OrderCancelEntity;
import com.didi.soda.customer.rpc.entity.OrderDetailInfoEntity;
import com.didi.soda.customer.rpc.entity.OrderListEntity;
import com.didi.soda.customer.rpc.entity.PoiListEntity;
import com.didi.soda.customer.rpc.entity.RedEnvelopesEntity;
import com.didi.soda.customer.rpc.entity.RemarkTagsEntity;
import com.didi.soda.customer.rpc.entity.SearchListEntity;
import com.didi.soda.customer.rpc.entity.SearchRecommendEntity;
import com.didi.soda.customer.rpc.entity.ServerConfigEntity;
import com.didi.soda.customer.rpc.entity.UpdateUserInfoEntity;
import com.didi.soda.customer.rpc.entity.UserCheckEntity;
import com.didi.soda.customer.rpc.entity.address.AddressEntity;
import com.didi.soda.customer.rpc.interceptor.CustomerParamsInterceptor;
import com.didichuxing.foundation.net.rpc.http.annotation.Post;
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.annotation.BodyParameter;
import com.didichuxing.foundation.rpc.annotation.Deserialization;
import com.didichuxing.foundation.rpc.annotation.Interception;
import com.didichuxing.foundation.rpc.annotation.Path;
import com.didichuxing.foundation.rpc.annotation.Retry;
import com.didichuxing.foundation.rpc.annotation.Serialization;
import com.didichuxing.foundation.rpc.annotation.TargetThread;
import com.didichuxing.foundation.rpc.annotation.ThreadType;

import java.util.List;

/**
 * 定义请求的方法
 */
@Interception(CustomerParamsInterceptor.class)
public interface CustomerRpcService extends RpcService {

    /**
     * 文本搜索地址
     *
     * @param query        关键词
     * @param queryCityId  城市id
     */
    @Post
    @Path("/address/textSearch")
    @Deserialization(GsonDeserializer2.class)
    @Serialization(UrlEncodedSerializer.class)
    RpcFuture<AddressEntity> queryAddress(@BodyParameter("query") String query,
                                                       @BodyParameter("queryCityId") int queryCityId);

    /**
     * 购物车
     *
     * @param accountBillParam 结算店铺列表
     * @param loginAction      登录动作
     */
    @Post
    @Path("/cart/format")
    @Deserialization(GsonDeserializer2.class)
    @Serialization(UrlEncodedSerializer.class)
    RpcFuture<BusinessAccountBillListEntity> calculateBill(@BodyParameter("settleShops") List<BusinessAccountBillParam> accountBillParam,
                                                        @BodyParameter("loginAction") int loginAction);

    /**
     * 获取附近推荐地址
     */
    @Post
    @Path("/address/nearRecommend")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getNearRecommendAddress(@BodyParameter("pinLng") double pinLng,
                                @BodyParameter("pinLat") double pinLat,
                                @TargetThread(ThreadType.MAIN) RpcCallback<NearRecommendAddressEntity> callback);


    /**
     * Reports the user's pin position together with the "pl" string, sending the coordinates as
     * float fields. The parameter order here is latitude then longitude, the reverse of
     * getNearRecommendAddress, which takes double longitude first. Both are plain floating-point
     * arguments, so swapping them still compiles and silently sends the wrong field values. The
     * callback is typed Object, so callers receive no specific entity for this endpoint.
     */
    @Post
    @Path("/action/tabIn")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc reportLocation(@BodyParameter("pinLat") float pinLat,
                    @BodyParameter("pinLng") float pinLng,
                    @BodyParameter("pl") String pl,
                    @TargetThread(ThreadType.MAIN) RpcCallback<Object> callback);

    /**
     * 获取红包列表
     */
    @Post
    @Path("/common/redEnvelopes")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getRedEnvelopes(@BodyParameter("popActId") int popActId,
                        @TargetThread(ThreadType.MAIN) RpcCallback<RedEnvelopesEntity> callback);

    /**
     * 首页feed流
     *
     * @param orderBy     排序方式
     * @param lastShopId  上次店铺id
     * @param page        页码
     * @param count       个数
     */
    @Post
    @Path("/feed/index")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getFeed(@BodyParameter("orderBy") int orderBy,
                @BodyParameter("lastShopId") String lastShopId,
                @BodyParameter("page") int page,
                @BodyParameter("count") int count,
                @BodyParameter("moduleRecId") String moduleRecId,
                @BodyParameter("shopRecId") String shopRecId,
                @TargetThread(ThreadType.MAIN) RpcCallback<HomeFeedEntity> callback);


    /**
     * 刷新moudle
     */
    @Post
    @Path("/feed/refreshModule")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc refreshFeedModule(@TargetThread(ThreadType.MAIN) RpcCallback<HomeFeedEntity> callback);

    /**
     * 创建订单
     *
     * @param payType 支付类型
     * @param remark  订单备注
     * @param sn      唯一标识符
     */
    @Post
    @Path("/order/create")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(FormSerializer2.class)
    Rpc createOrder(@BodyParameter("settleShop") BusinessAccountBillEntity settleShopEntity,
                    @BodyParameter("addressInfo") AddressInfoEntity addressInfoEntity,
                    @BodyParameter("payType") int payType,
                    @BodyParameter("remark") String remark,
                    @BodyParameter("sn") String sn,
                    @BodyParameter("userPhone") String userPhone,
                    @TargetThread(ThreadType.MAIN) RpcCallback<OrderDetailInfoEntity> callback);

    /**
     * Cancels an order, sending orderId, dutyType, isExempted, penalty and sign as separate body
     * fields. isExempted is an int rather than a boolean, so callers pass a numeric flag. The
     * result arrives as an OrderCancelEntity on the main-thread callback. dutyType, isExempted and
     * penalty are adjacent int parameters, so their order must match the declaration exactly.
     */
    @Post
    @Path("/order/cancel")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc cancelOrder(@BodyParameter("orderId") String orderId,
                    @BodyParameter("dutyType") int dutyType,
                    @BodyParameter("isExempted") int isExempted,
                    @BodyParameter("penalty") int penalty,
                    @BodyParameter("sign") String sign,
                    @TargetThread(ThreadType.MAIN) RpcCallback<OrderCancelEntity> callback);

    /**
     * Search result listing with twelve body fields. Paging combines page and count with the
     * lastItemId and lastShopId cursors, and lastSearchTime is sent as a long. Several
     * neighbouring parameters share a type, such as page, count and orderBy, or pageType and
     * searchFrom. A caller that swaps two of them still compiles but sends the wrong values, so
     * any change to this signature needs every call site checked in order.
     */
    @Post
    @Path("/feed/search")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc searchList(@BodyParameter("keywords") String keywords,
                   @BodyParameter("page") int page,
                   @BodyParameter("count") int count,
                   @BodyParameter("orderBy") int orderBy,
                   @BodyParameter("lastItemId") String lastItemId,
                   @BodyParameter("lastShopId") String lastShopId,
                   @BodyParameter("pageType") int pageType,
                   @BodyParameter("searchFrom") int searchFrom,
                   @BodyParameter("lastSearchTime") long lastSearchTime,
                   @BodyParameter("lastSearchWords") String lastSearchWords,
                   @BodyParameter("recId") String recId,
                   @BodyParameter("hotwordsRecId") String hotwordsRecId,
                   @TargetThread(ThreadType.MAIN) RpcCallback<SearchListEntity> callback);

    /**
     * 回答评价问题
     */
    @Post
    @Path("/comment/answerQuestion")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc submitAnswer(@BodyParameter("orderId") String orderId,
                       @BodyParameter("questionId") int questionId,
                       @BodyParameter("questionItemId") int questionItemId,
                       @TargetThread(ThreadType.MAIN) RpcCallback<EvaluateResultEntity> callback);

    /**
     * 获取历史订单
     *
     * @param timeMode 时间范围
     * @param pageNum  页码
     */
    @Post
    @Path("/order/getList")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getOrderList(@BodyParameter("timeMode") String timeMode,
                     @BodyParameter("pageNum") int pageNum,
                     @TargetThread(ThreadType.MAIN) RpcCallback<HistoryOrderListEntity> callback);

    /**
     * 分类页面的tag获取
     */
    @Post
    @Path("/feed/tag")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getFeedTag(@BodyParameter("tagId") String tagId,
                   @BodyParameter("orderBy") int orderBy,
                   @BodyParameter("lastShopId") String lastShopId,
                   @BodyParameter("page") int page,
                   @BodyParameter("count") int count,
                   @TargetThread(ThreadType.MAIN) RpcCallback<HomeClassifyEntity> callback);

    /**
     * Fetches one goods item as a GoodsItemEntity. needShopInfo and businessMode are sent as int
     * flags, and biData as a string. GoodsPriceUtils.getMaxSaleCount reads maxSale and actStock
     * from this entity type, so a change to how those fields are decoded affects purchase limits.
     */
    @Post
    @Path("/item/detail")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getItemDetail(@BodyParameter("itemId") String itemId,
                      @BodyParameter("needShopInfo") int needShopInfo,
                      @BodyParameter("biData") String biData,
                      @BodyParameter("businessMode") int businessMode,
                      @TargetThread(ThreadType.MAIN) RpcCallback<GoodsItemEntity> callback);

    /**
     * @param shopId   店铺id
     * @param callBack 回调，返回店铺详情
     */
    @Post
    @Path("/shop/detail")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getShopDetail(@BodyParameter("shopId") String shopId,
                      @TargetThread(ThreadType.MAIN) final RpcCallback<BusinessInfoEntity> callBack);

    /**
     * 店铺首页的信息
     */
    @Post
    @Path("/shop/index")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getShopIndex(@BodyParameter("shopId") String shopId,
                     @BodyParameter("biData") String biData,
                     @TargetThread(ThreadType.MAIN) final RpcCallback<BusinessInfoEntity> callBack);

    /**
     * 添加地址
     *
     * @param addrAid           地址id
     * @param name              收货人名字
     * @param addrPhone         电话
     * @param addrPoiCityId     城市id
     * @param addrCity          城市名字
     * @param houseNumber       门牌号
     * @param addrPoiId         poiId
     * @param addrPoiLat        纬度
     * @param addrPoiLng        经度
     * @param addrPoiDisplayName 名字
     * @param addrPoiAddress    地址名字
     * @param srcTag            来源标记
     * @param searchId          搜索id
     */
    @Post
    @Path("/address/create")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc createAddress(@BodyParameter("addrAid") String addrAid,
                      @BodyParameter("name") String name,
                      @BodyParameter("addrPhone") String addrPhone,
                      @BodyParameter("addrPoiCityId") int addrPoiCityId,
                      @BodyParameter("addrCity") String addrCity,
                      @BodyParameter("houseNumber") String houseNumber,
                      @BodyParameter("addrPoiId") String addrPoiId,
                      @BodyParameter("addrPoiLat") double addrPoiLat,
                      @BodyParameter("addrPoiLng") double addrPoiLng,
                      @BodyParameter("addrPoiDisplayName") String addrPoiDisplayName,
                      @BodyParameter("addrPoiAddress") String addrPoiAddress,
                      @BodyParameter("srcTag") String srcTag,
                      @BodyParameter("searchId") String searchId,
                      @TargetThread(ThreadType.MAIN) RpcCallback<AddressInfoEntity> callback);

    /**
     * 绑定用户真实号码和虚拟服务号码
     *
     * @param shopId    店铺id
     * @param shopPhone 店铺电话
     * @param userPhone 用户电话
     */
    @Post
    @Path("/virtualtel/bindab")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc bindVirtualTel(@BodyParameter("shopId") String shopId,
                       @BodyParameter("shopPhone") String shopPhone,
                       @BodyParameter("userPhone") String userPhone,
                       @TargetThread(ThreadType.MAIN) RpcCallback<NumProtectAxbEntity> callback);

    /**
     * 拨打虚拟号码前的预呼叫
     *
     * @param orderId       订单id
     * @param role          角色
     * @param pp_token      token
     * @param self_role     当前角色
     * @param virtual_token 虚拟token
     */
    @Post
    @Path("/virtualtel/preCall")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc preCallVirtualTel(@BodyParameter("orderId") String orderId,
                          @BodyParameter("role") String role,
                          @BodyParameter("pp_token") String pp_token,
                          @BodyParameter("self_role") String self_role,
                          @BodyParameter("virtual_token") String virtual_token,
                          @TargetThread(ThreadType.MAIN) RpcCallback<NumProtectPreCallEntity> callback);

    /**
     * 获取推荐搜索
     *
     * @param callback 回调，返回SearchRecommendEntity
     */
    @Post
    @Path("/feed/recommend")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc searchRecommend(@TargetThread(ThreadType.MAIN) RpcCallback<SearchRecommendEntity> callback);

    /**
     * 删除地址
     */
    @Post
    @Path("/address/delete")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc deleteAddress(@BodyParameter("aid") String aid,
                      @TargetThread(ThreadType.MAIN) RpcCallback<java.util.List<AddressInfoEntity>> callback);

    /**
     * 获取订单详情
     */
    @Post
    @Path("/order/detail")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getOrderDetail(@BodyParameter("uid") String uid,
                       @BodyParameter("orderId") String orderId,
                       @TargetThread(ThreadType.MAIN) RpcCallback<OrderDetailInfoEntity> callback);

    /**
     * 获取地址列表
     */
    @Post
    @Path("/address/list")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getAddressList(@TargetThread(ThreadType.MAIN) RpcCallback<AddressListEntity> callback);

    /**
     * 批量订单详情
     *
     * @param orderIds 订单id
     */
    @Post
    @Path("/order/detailBatch")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getOrderDetailBatch(@BodyParameter("orderIds") String orderIds,
                            @TargetThread(ThreadType.MAIN) RpcCallback<OrderListEntity> callback);

    /**
     * 更新用户信息
     *
     * @param nickName 用户昵称
     * @param headImg  用户头像
     */
    @Post
    @Path("/user/updateUserInfo")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc updateUserInfo(@BodyParameter("nickName") String nickName,
                       @BodyParameter("headImg") String headImg,
                       @TargetThread(ThreadType.MAIN) RpcCallback<UpdateUserInfoEntity> callback);

    /**
     * 获取所有地址
     */
    @Post
    @Path("/address/addressList")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getAddressListAll(@TargetThread(ThreadType.MAIN) RpcCallback<AddressListEntity> callback);

    /**
     * 删除历史订单
     */
    @Post
    @Path("/order/del")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc deleteOrder(@BodyParameter("orderId") String orderId,
                    @TargetThread(ThreadType.MAIN) RpcCallback<Object> callback);

    /**
     * 更换订单的用户联系电话
     *
     * @param userPhone    用户联系电话
     * @param orderId      订单id
     */
    @Post
    @Path("/virtualtel/changePhone")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc changeVirtualPhone(@BodyParameter("userPhone") String userPhone,
                           @BodyParameter("orderId") String orderId,
                           @TargetThread(ThreadType.MAIN) RpcCallback<NumProtectChangePhoneEntity> callback);

    /**
     * 获取poi列表
     */
    @Post
    @Path("/address/poiList")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc fetchPoiList(@TargetThread(ThreadType.MAIN) RpcCallback<PoiListEntity> callback);

    /**
     * 加入推送
     */
    @Post
    @Path("/push/joinpush")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc joinPush(@BodyParameter("phone") String phone,
                         @TargetThread(ThreadType.MAIN) RpcCallback<Object> callback);

    /**
     * 获取未完结订单
     */
    @Post
    @Path("/order/unfinished")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getUnfinishedOrders(@TargetThread(ThreadType.MAIN) RpcCallback<OrderListEntity> callback);

    /**
     * 获取备注标签
     */
    @Post
    @Path("/order/remarkTags")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getRemarkTags(@TargetThread(ThreadType.MAIN) RpcCallback<RemarkTagsEntity> callback);

    /**
     * 获取服务端配置
     */
    @Post
    @Path("/common/config")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc request(@TargetThread(ThreadType.MAIN) RpcCallback<ServerConfigEntity> callback);

    /**
     * 获取身份信息
     */
    @Post
    @Path("/common/identity")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    @Retry(3)
    Rpc getIdentity(@TargetThread(ThreadType.MAIN) RpcCallback<IdentityEntity> callback);

    /**
     * 获取用户信息
     */
    @Post
    @Path("/user/getUserInfo")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getUserInfo(@TargetThread(ThreadType.MAIN) RpcCallback<GetUserInfoEntity> callback);

    /**
     * 获取启动页信息
     */
    @Post
    @Path("/activity/getOpenScreen")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc getOpenScreen(@TargetThread(ThreadType.MAIN) RpcCallback<OpenScreenEntity> callback);

    /**
     * 检查用户
     */
    @Post
    @Path("/user/check")
    @Deserialization(GsonTypedDeserializer.class)
    @Serialization(UrlEncodedSerializer.class)
    Rpc checkUser(@TargetThread(ThreadType.MAIN) RpcCallback<UserCheckEntity> callback);
}
