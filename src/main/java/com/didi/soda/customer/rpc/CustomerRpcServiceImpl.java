/*
 * Implements the customer RPC methods by passing each argument, unchanged and in the same order,
 * to a service object that SFRpcServiceFactory returns for CustomerRpcService and
 * ServerUrls.getBaseUrl(). No request state is kept here. Each method looks the service up through
 * getService and returns its value: an Rpc handle for the callback methods, or an RpcFuture for
 * queryAddress and calculateBill. createService gives the same lookup to the ServiceProvider2
 * base. CustomerRpcFactory either hands out an instance directly or wraps one in its debug proxy,
 * which calls these methods reflectively only when no mock result exists.
 */
package com.didi.soda.customer.rpc;

import android.support.annotation.NonNull;

import com.didi.app.nova.foundation.net.SFRpcServiceFactory;
import com.didi.hotpatch.Hack;
import com.didi.soda.customer.component.shoppingcart.model.BusinessAccountBillParam;
import com.didi.soda.customer.rpc.callback.RpcFuture;
import com.didi.soda.customer.rpc.callback.RpcCallback;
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
import com.didichuxing.foundation.rpc.Rpc;
import com.didichuxing.foundation.rpc.RpcService;

import java.util.List;

class CustomerRpcServiceImpl extends ServiceProvider2 implements CustomerRpcService {
    /**
     * Package-private, so only code in this package, such as CustomerRpcFactory, can create one.
     */
    CustomerRpcServiceImpl() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e1) {}
        }
    }

    /**
     * Reuses getService, so the base class and the forwarding methods below reach a service from
     * the same factory call.
     */
    @Override
    protected RpcService createService() {
        return getService();
    }

    /**
     * Every forwarding method goes through here, so a subclass that overrides it redirects all
     * calls at once. It calls ServerUrls.getBaseUrl() each time instead of storing a URL.
     */
    protected CustomerRpcService getService() {
        return SFRpcServiceFactory.getRpcService(CustomerRpcService.class, ServerUrls.getBaseUrl());
    }

    /**
     * The coordinates arrive as Strings, and num and page pass straight through with no range
     * check.
     */
    @Override
    public Rpc getFeed(int userLocationType, String userLocationValue, int num, int page, String lat, String lng, @NonNull RpcCallback<HomeFeedEntity> callback) {
        return getService().getFeed(userLocationType, userLocationValue, num, page, lat, lng, callback);
    }

    @Override
    public Rpc refreshFeedModule(RpcCallback<HomeFeedEntity> callback) {
        return getService().refreshFeedModule(callback);
    }

    /**
     * Arguments pass by position, so if the interface reorders same-typed parameters such as num
     * and page without a matching change here, the values swap silently and the code still
     * compiles.
     */
    @Override
    public Rpc getFeedTag(String latitude, int cityId, String location, int num, int page, RpcCallback<HomeClassifyEntity> callback) {
        return getService().getFeedTag(latitude, cityId, location, num, page, callback);
    }

    @Override
    public Rpc getShopIndex(String shopId, String poiId, @NonNull RpcCallback<BusinessInfoEntity> callback) {
        return getService().getShopIndex(shopId, poiId, callback);
    }

    @Override
    public Rpc getShopDetail(String shopId, @NonNull RpcCallback<BusinessInfoEntity> callback) {
        return getService().getShopDetail(shopId, callback);
    }

    @Override
    public Rpc searchRecommend(@NonNull RpcCallback<SearchRecommendEntity> callback) {
        return getService().searchRecommend(callback);
    }

    /**
     * Thirteen arguments pass by position, and many share a type (six Strings and five ints
     * besides the long and the callback). A swapped pair would still compile, so keep the order
     * exactly as in the interface.
     */
    @Override
    public Rpc searchList(String lng, int cityId, int page, int searchAll, String lat, String keyWord, int isFeatured, int isDelivery, long deliveryTime, String location, String poiName, String cityName, @NonNull RpcCallback<SearchListEntity> callback) {
        return getService().searchList(lng, cityId, page, searchAll, lat, keyWord, isFeatured, isDelivery, deliveryTime, location, poiName, cityName, callback);
    }

    @Override
    public Rpc getAddressList(RpcCallback<AddressListEntity> callback) {
        return getService().getAddressList(callback);
    }

    @Override
    public Rpc getAddressListAll(@NonNull RpcCallback<AddressListEntity> callback) {
        return getService().getAddressListAll(callback);
    }

    @Override
    public Rpc fetchPoiList(RpcCallback<PoiListEntity> callback) {
        return getService().fetchPoiList(callback);
    }

    /**
     * Unlike getFeed and searchList, lat and lng are doubles here. The thirteen values before the
     * callback go through in declared order.
     */
    @Override
    public Rpc createAddress(String name, String phone, String sex, int channelType, String country, String priOrderAddress, String address, double lat, double lng, String aptInfo, String feature, String riderRemark, String translateInfo, RpcCallback<AddressInfoEntity> callback) {
        return getService().createAddress(name, phone, sex, channelType, country, priOrderAddress, address, lat, lng, aptInfo, feature, riderRemark, translateInfo, callback);
    }

    @Override
    public Rpc deleteAddress(String id, @NonNull RpcCallback<List<AddressInfoEntity>> callback) {
        return getService().deleteAddress(id, callback);
    }

    /**
     * Coordinates are doubles, matching createAddress.
     */
    @Override
    public Rpc getNearRecommendAddress(double lat, double lng, @NonNull RpcCallback<NearRecommendAddressEntity> callback) {
        return getService().getNearRecommendAddress(lat, lng, callback);
    }

    /**
     * There is no callback argument, so under the debug proxy a mock for this name is returned
     * directly as the value of the call instead of being posted.
     */
    @Override
    public RpcFuture<AddressEntity> queryAddress(String keyword, int cityId) {
        return getService().queryAddress(keyword, cityId);
    }

    @Override
    public Rpc getOrderDetail(String orderId, String queryId, @NonNull RpcCallback<OrderDetailInfoEntity> callback) {
        return getService().getOrderDetail(orderId, queryId, callback);
    }

    @Override
    public Rpc getUnfinishedOrders(@NonNull RpcCallback<OrderListEntity> callback) {
        return getService().getUnfinishedOrders(callback);
    }

    @Override
    public Rpc getItemDetail(String shopId, int isReturnAddress, String latLng, int status, @NonNull RpcCallback<GoodsItemEntity> callback) {
        return getService().getItemDetail(shopId, isReturnAddress, latLng, status, callback);
    }

    /**
     * Also future-based. The params list is passed as the same reference, without copying or
     * checking.
     */
    @Override
    public RpcFuture<BusinessAccountBillListEntity> calculateBill(List<BusinessAccountBillParam> params, int deliveryType) {
        return getService().calculateBill(params, deliveryType);
    }

    /**
     * The cart and the address travel as whole entity objects, not as ids, together with the sign
     * and the payer string.
     */
    @Override
    public Rpc createOrder(BusinessAccountBillEntity cart, AddressInfoEntity address, int cityId, String sign, String businessLocation, String confirmPayerInfo, @NonNull RpcCallback<OrderDetailInfoEntity> callback) {
        return getService().createOrder(cart, address, cityId, sign, businessLocation, confirmPayerInfo, callback);
    }

    @Override
    public Rpc getOrderDetailBatch(String shopId, @NonNull RpcCallback<OrderListEntity> callback) {
        return getService().getOrderDetailBatch(shopId, callback);
    }

    @Override
    public Rpc getRemarkTags(@NonNull RpcCallback<RemarkTagsEntity> callback) {
        return getService().getRemarkTags(callback);
    }

    /**
     * Three int codes precede the free-text reason. Like every method here, it forwards them
     * without validation.
     */
    @Override
    public Rpc cancelOrder(String orderId, int cancelId, int appealFee, int cancelType, String cancelReason, @NonNull RpcCallback<OrderCancelEntity> callback) {
        return getService().cancelOrder(orderId, cancelId, appealFee, cancelType, cancelReason, callback);
    }

    /**
     * The callback is typed as Object, as in deleteOrder and joinPush, so no entity type is named
     * for the reply.
     */
    @Override
    public Rpc reportLocation(float offset, float ratio, String windowHeight, @NonNull RpcCallback<Object> callback) {
        return getService().reportLocation(offset, ratio, windowHeight, callback);
    }

    /**
     * Takes only a callback and yields ServerConfigEntity.
     */
    @Override
    public Rpc request(RpcCallback<ServerConfigEntity> callback) {
        return getService().request(callback);
    }

    @Override
    public Rpc getRedEnvelopes(int showPage, RpcCallback<RedEnvelopesEntity> callback) {
        return getService().getRedEnvelopes(showPage, callback);
    }

    @Override
    public Rpc getIdentity(RpcCallback<IdentityEntity> callback) {
        return getService().getIdentity(callback);
    }

    /**
     * Here page is a String while size is an int, unlike the int page of getFeed.
     */
    @Override
    public Rpc getOrderList(String page, int size, RpcCallback<HistoryOrderListEntity> callback) {
        return getService().getOrderList(page, size, callback);
    }

    @Override
    public Rpc deleteOrder(String orderId, RpcCallback<Object> callback) {
        return getService().deleteOrder(orderId, callback);
    }

    @Override
    public Rpc getUserInfo(RpcCallback<GetUserInfoEntity> callback) {
        return getService().getUserInfo(callback);
    }

    @Override
    public Rpc getOpenScreen(RpcCallback<OpenScreenEntity> callback) {
        return getService().getOpenScreen(callback);
    }

    @Override
    public Rpc joinPush(String pushChannelId, RpcCallback<Object> callback) {
        return getService().joinPush(pushChannelId, callback);
    }

    @Override
    public Rpc updateUserInfo(String name, String pic, RpcCallback<UpdateUserInfoEntity> callback) {
        return getService().updateUserInfo(name, pic, callback);
    }

    @Override
    public Rpc checkUser(RpcCallback<UserCheckEntity> callback) {
        return getService().checkUser(callback);
    }

    /**
     * The three virtual-phone methods below each take orderId first and forward their remaining
     * Strings in order.
     */
    @Override
    public Rpc bindVirtualTel(String orderId, String aNumberType, String virtualPhoneBind, RpcCallback<NumProtectAxbEntity> callback) {
        return getService().bindVirtualTel(orderId, aNumberType, virtualPhoneBind, callback);
    }

    @Override
    public Rpc changeVirtualPhone(String orderId, String phone, RpcCallback<NumProtectChangePhoneEntity> callback) {
        return getService().changeVirtualPhone(orderId, phone, callback);
    }

    @Override
    public Rpc preCallVirtualTel(String orderId, String caller, String bindId, String stage, String role, RpcCallback<NumProtectPreCallEntity> callback) {
        return getService().preCallVirtualTel(orderId, caller, bindId, stage, role, callback);
    }

    /**
     * Two int ids pick the question and the answer for the order. The reply is an
     * EvaluateResultEntity.
     */
    @Override
    public Rpc submitAnswer(String orderId, int questionId, int answerId, RpcCallback<EvaluateResultEntity> callback) {
        return getService().submitAnswer(orderId, questionId, answerId, callback);
    }
}
