/*
 * Drives the shop detail screen. At creation it reads the shop id and an optional cached shop
 * entity from the scope bundle and starts a repository load. On the first resume it shows the
 * cached entity and subscribes for repository results. Each entity shown fills seven list sections
 * in the order registered by initDataManagers. Both photo lists persist across results and only
 * gain photos not already held. User actions also run through here: calls go either straight to
 * the dialer or through a virtual-number flow, photo taps open a preview page with a comma-joined
 * URL list, and links open a web page.
 */
package com.didi.soda.business.component.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.didi.app.nova.skeleton.repo.Action1;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataItemManager;
import com.didi.app.nova.support.view.recyclerview.data.ChildDataListManager;
import com.didi.phone.protection.callback.PhoneResultListener;
import com.didi.phone.protection.model.CallResultModel;
import com.didi.soda.business.detail.BusinessRepo;
import com.didi.soda.business.model.BusinessDetailHeaderItem;
import com.didi.soda.business.model.BusinessDetailModel;
import com.didi.soda.business.model.EmptyModel;
import com.didi.soda.business.model.LoadingModel;
import com.didi.soda.business.model.PhotoModel;
import com.didi.soda.customer.R;
import com.didi.soda.customer.repo.Resource2;
import com.didi.soda.customer.phoneprotect.PhoneProtectionHelper;
import com.didi.soda.customer.provider.BusinessLog;
import com.didi.soda.customer.provider.log.Logger2;
import com.didi.soda.customer.rpc.entity.BusinessInfoEntity;
import com.didi.soda.customer.rpc.entity.LicenseEntity;
import com.didi.soda.customer.rpc.entity.SubTitleEntity;
import com.didi.soda.customer.tracker.Tracker2;
import com.didi.soda.customer.util.CustomerSystemUtil;
import com.didi.soda.customer.util.ResourceUtil;
import com.didi.soda.customer.widget.dialog.DialogManager;
import com.didi.soda.router.PageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * showBusinessInfo writes into the managers created by initDataManagers, and onResume relies on
 * shopId and businessRepo having been set in onCreate.
 */
class BusinessDetailPresenter extends BusinessDetailContract.Presenter {

    private static final String TAG = "BusinessDetailPresenter";

    /**
     * 是否已执行过首次 onResume
     */
    private boolean resumedOnce = false;

    /**
     * 店铺id
     */
    private String shopId = "";

    /**
     * 业务对象
     */
    private BusinessRepo businessRepo = null;

    /**
     * 商家头部信息数据
     */
    private ChildDataItemManager<BusinessDetailModel> businessInfoItem = null;

    /**
     * 认证头部分割线数据
     * loading 分割线
     */
    private ChildDataItemManager<LoadingModel> certificationHeaderItem = null;

    /**
     * 认证头部标题数据
     */
    private ChildDataItemManager<BusinessDetailHeaderItem> certificationTitleItem = null;

    /**
     * 商家认证图片数据
     */
    private ChildDataListManager<PhotoModel> certificationPhotoList = null;

    /**
     * 食品安全公示头部数据
     */
    private ChildDataItemManager<BusinessDetailHeaderItem> foodSafetyItem = null;

    /**
     * 食品安全公示图片数据
     */
    private ChildDataListManager<PhotoModel> foodSafetyPhotoList = null;

    /**
     * footer占位数据
     */
    private ChildDataItemManager<EmptyModel> footerItem = null;

    /**
     * 店铺信息实体类
     */
    private BusinessInfoEntity businessInfo = null;

    /**
     * 认证图片信息
     */
    private List<PhotoModel> certificationPhotos = new ArrayList<>();

    /**
     * 食品示范公示图片信息
     */
    private List<PhotoModel> foodSafetyPhotos = new ArrayList<>();

    /**
     * Kept from onCreate so the phone-call listener callbacks can open the dialer.
     */
    private Context context;

    public BusinessDetailPresenter() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getContext();
        // readArguments must run before initRepository, because the load request uses shopId.
        readArguments();
        initRepository();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Tracker2.EventBuilder.create("soda_c_x_shopdetail_common_sw", this.getScopeContext())
                .addParam("shop_id", shopId)
                .addCommonParams()
                .build()
                .track();
    }

    @Override
    public void refresh() {
        // Only records a tracking event and does not reload anything; onRefreshClick does the
        // reload. goBack calls this before finishing the page.
        Tracker2.EventBuilder.create("soda_c_x_shopdetail_return_ck", this.getScopeContext())
                .addParam("shop_id", shopId)
                .build()
                .track();
    }

    @Override
    public void initDataManagers() {
        businessInfoItem = createChildDataItemManager();
        certificationHeaderItem = createChildDataItemManager();
        certificationTitleItem = createChildDataItemManager();
        certificationPhotoList = createChildDataListManager();
        foodSafetyItem = createChildDataItemManager();
        foodSafetyPhotoList = createChildDataListManager();
        footerItem = createChildDataItemManager();
        // The order of managers passed here sets the on-screen order: shop header, divider,
        // certification title, certification photos, food-safety header, food-safety photos,
        // footer.
        addDataManagers(businessInfoItem, certificationHeaderItem, certificationTitleItem, certificationPhotoList, foodSafetyItem, foodSafetyPhotoList, footerItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!resumedOnce) {
            resumedOnce = true;
            // Showing the bundle's entity first gives the page content without waiting for the
            // repository. Subscribing afterwards lets a later result rebind over it.
            if (null != businessInfo) {
                showBusinessInfo(businessInfo);
            }
            businessRepo.subscribe(getScopeContext(), businessCallback);
        }
    }

    private void readArguments() {
        Bundle bundle = getScopeContext().getBundle();
        shopId = bundle.getString("shopid");
        // getSerializable returns null when the key is absent. In that case nothing is shown until
        // the repository delivers an entity.
        businessInfo = (BusinessInfoEntity) bundle.getSerializable("businessdata");
    }

    private void initRepository() {
        businessRepo = new BusinessRepo();
        businessRepo.loadBusinessDetail(shopId);
    }

    @Override
    public void goBack() {
        refresh();
        createTracker("goBack", "c-act|").build().send();
        // Finishing the page comes last, so the back-tracking event and log are sent while the
        // scope is still alive.
        getScopeContext().getNavigator().finish();
    }

    @Override
    public void onCallClicked(String numberPhone) {
        Tracker2.EventBuilder.create("soda_c_x_shopdetail_contact_ck", this.getScopeContext())
                .addParam("shop_id", shopId)
                .build()
                .track();
        createTracker("onCallClicked", "c-act|").build().send();
        // A number that qualifies for virtual dialing takes the protected path. Any other number
        // goes straight to the system dialer.
        boolean dialNumber = CustomerSystemUtil.canUseVirtualNumber(numberPhone);
        if (dialNumber) {
            boolean showProtectTip = PhoneProtectionHelper.shouldShowProtectTip();
            // When the protection tip is due, the contact dialog is shown with the bound phone (or
            // a default) instead of placing a call now.
            if (showProtectTip) {
                String phone = PhoneProtectionHelper.getBindPhoneOrDefault();
                getLogicView().showContactDialog(phone, numberPhone);
            } else {
                callVirtualPhone(numberPhone);
            }
            return;
        } else {
            CustomerSystemUtil.callPhone(getContext(), numberPhone);
        }
    }

    @Override
    public void callVirtualPhone(final String numberPhone) {
        // Both outcomes close the loading dialog opened below and still place a call. Success
        // dials the number returned in the result, and failure falls back to the number that was
        // passed in.
        PhoneResultListener phoneResultListener = new PhoneResultListener() {
            @Override
            public void onSuccess(@NonNull CallResultModel callResultModel) {
                if (DialogManager.isLoadingShowing()) {
                    DialogManager.dismissLoading();
                }
                CustomerSystemUtil.callPhone(context, callResultModel.phone);
                // A status of 1 is tracked as is_virtual_suc=1; any other status is tracked as 0.
                if (null != callResultModel && callResultModel.status == 1) {
                    Tracker2.EventBuilder.create("soda_c_x_shopdetail_contact_callback_ck", getScopeContext())
                            .addParam("shop_id", shopId)
                            .addParam("is_virtual_suc", 1)
                            .build()
                            .track();
                } else {
                    Tracker2.EventBuilder.create("soda_c_x_shopdetail_contact_callback_ck", getScopeContext())
                            .addParam("shop_id", shopId)
                            .addParam("is_virtual_suc", 0)
                            .build()
                            .track();
                }
            }

            @Override
            public void onFailure(CallResultModel callResultModel) {
                if (DialogManager.isLoadingShowing()) {
                    DialogManager.dismissLoading();
                }
                CustomerSystemUtil.callPhone(context, numberPhone);
                Tracker2.EventBuilder.create("soda_c_x_shopdetail_contact_callback_ck", getScopeContext())
                        .addParam("shop_id", shopId)
                        .addParam("is_virtual_suc", 0)
                        .build()
                        .track();
                BusinessLog.LogBuilder.create().tag(TAG).event("onCallClicked-->onFailure").category("c-act|").param("CallResultModel", callResultModel.toString()).build().send();
            }
        };
        // The loading dialog is shown before the request so that either listener callback can
        // dismiss it.
        DialogManager.showLoading(getScopeContext().getNavigator(), ResourceUtil.getString(R.string.loading_title));
        PhoneProtectionHelper.directCall(getScopeContext(), shopId, numberPhone, phoneResultListener);
    }

    @Override
    public void dialNumber(@NonNull String phone) {
        // Only stores a non-empty phone as the bound phone, which onCallClicked later reads
        // through getBindPhoneOrDefault. An empty or null value is ignored.
        if (!TextUtils.isEmpty(phone)) {
            PhoneProtectionHelper.saveBindPhone(phone);
        }
    }

    @Override
    public void openPhotoPreview(@PhotoModel.PhotoType int photoType, int currentPosition) {
        // The preview page gets the type's title, every non-empty URL of that type joined by
        // commas, and the tapped index passed through unchanged.
        PageRouter.getInstance()
                .path("businessCertificationPage")
                .putExtra("titlename", getTitleName(photoType))
                .putExtra("photourls", getPhotoUrls(photoType))
                .putExtra("photoindex", currentPosition)
                .open();
    }

    private String getTitleName(@PhotoModel.PhotoType int photoType) {
        String titleName;
        switch (photoType) {
            case PhotoModel.PHOTO_TYPE_1: // 商家认证图片
                titleName = getContext().getResources().getString(R.string.customer_business_certification);
                break;
            case PhotoModel.PHOTO_TYPE_2: // 食品安全公示图片
                titleName = getContext().getResources().getString(R.string.customer_business_security_level_notices);
                break;
            // Any type other than the two photo types gets the generic photo-view title.
            default:
                titleName = getContext().getResources().getString(R.string.customer_photo_view);
                break;
        }
        return titleName;
    }

    @Override
    public void openWebPage(String url) {
        Logger2.log(TAG, "url=" + url);
        // Every URL is logged, but only a non-empty one opens the web page.
        if (!TextUtils.isEmpty(url)) {
            PageRouter.getInstance()
                    .path("webPage")
                    .putExtra("url", url)
                    .open();
        }
    }

    private String getPhotoUrls(@PhotoModel.PhotoType int photoType) {
        // Example: images "a", "" and "b" build "a,b,", and the last character is then removed to
        // give "a,b". No non-empty images, or an unknown type, gives "".
        StringBuilder builder = new StringBuilder();
        final String nextChar = ",";
        switch (photoType) {
            case PhotoModel.PHOTO_TYPE_1: // 商家认证图片
                // Reads the stored businessInfo, so the URLs come from the last entity shown
                // rather than from the photo models.
                for (LicenseEntity entity : businessInfo.licenses) {
                    if (!TextUtils.isEmpty(entity.img)) {
                        builder.append(entity.img).append(nextChar);
                    }
                }
                break;
            case PhotoModel.PHOTO_TYPE_2: // 食品安全公示图片
                for (LicenseEntity entity : businessInfo.foodSafety.imgs) {
                    if (!TextUtils.isEmpty(entity.img)) {
                        builder.append(entity.img).append(nextChar);
                    }
                }
                break;
        }
        return builder.length() > 0 ? builder.deleteCharAt(builder.length() - 1).toString() : "";
    }

    /**
     * 监听商家详情数据刷新事件
     */
    private Action1<Resource2<BusinessInfoEntity>> businessCallback = new Action1<Resource2<BusinessInfoEntity>>() {
        @Override
        public void call(@Nullable Resource2<BusinessInfoEntity> businessEntityResource) {
            onBusinessDetailCallback(businessEntityResource);
        }

        public void onBusinessDetailCallback(@Nullable Resource2<BusinessInfoEntity> businessEntityResource) {
            createTracker("mBusinessAction", "c-data|").build().send();
            // A null resource is dropped for every status. Null data is ignored by showBusinessInfo.
            if (null != businessEntityResource) {
                switch (businessEntityResource.status) {
                    case SUCCESS:
                    // CHANGE is handled exactly like SUCCESS: the delivered data rebinds every
                    // section.
                    case CHANGE:
                        createTracker("mBusinessDetailCallback-->onBusinessDetailCallbackSuccess", "c-data|").build().send();
                        showBusinessInfo(businessEntityResource.data);
                        break;
                    case ERROR:
                        createTracker("mBusinessDetailCallback-->onBusinessDetailCallbackFailure", "c-act|").build().send();
                        // With no entity yet, the error only clears the loading state. With a
                        // cached or earlier entity, that entity is rebound so the page keeps its
                        // content.
                        if (null == businessInfo) {
                            getLogicView().hideLoading();
                        } else {
                            showBusinessInfo(businessInfo);
                        }
                        createTracker("onBusinessDetailCallbackFailure", "c-data|").build().send();
                        break;
                }
            }
        }
    };

    @Override
    public void onRefreshClick() {
        createTracker("onRefreshClick", "c-act|").build().send();
        // Reuses the same repository. The subscription made in onResume delivers the new result to
        // businessCallback.
        businessRepo.loadBusinessDetail(shopId);
    }

    /**
     * 显示商家详情信息
     */
    private void showBusinessInfo(BusinessInfoEntity businessEntity) {
        // A null entity leaves every section and the stored businessInfo untouched.
        if (null != businessEntity) {
            businessInfo = businessEntity;
            bindBusinessItem(businessEntity);
            bindCertificationPhotos(businessEntity);
            bindFoodSafety(businessEntity);
            // The footer is bound last, as a trailing placeholder after the content sections.
            bindFooter();
        }
    }

    /**
     * 绑定商家头部数据
     */
    private void bindBusinessItem(BusinessInfoEntity businessEntity) {
        BusinessDetailModel businessDetailModel = new BusinessDetailModel(businessEntity);
        businessInfoItem.setItem(businessDetailModel);
    }

    /**
     * 绑定商家认证图片等信息
     */
    private void bindCertificationPhotos(BusinessInfoEntity businessEntity) {
        if (businessEntity.licenses != null) {
            if (businessEntity.licenses.size() > 0) {
                // Null entries and entries with an empty img are skipped, but i still counts them.
                // For example, licenses [empty, "x"] gives "x" index 1, its position in licenses.
                for (int i = 0; i < businessEntity.licenses.size(); i++) {
                    if (businessEntity.licenses.get(i) != null && !TextUtils.isEmpty(businessEntity.licenses.get(i).img)) {
                        // 1: 商家认证图片
                        PhotoModel businessPhoto = new PhotoModel(PhotoModel.PHOTO_TYPE_1, businessEntity.licenses.get(i).img, i);
                        addPhotoIfAbsent(certificationPhotos, businessPhoto);
                    }
                }
                // The divider, title and photo list are set only when at least one photo is held.
                // Otherwise those three sections are left as they were.
                if (certificationPhotos.size() > 0) {
                    LoadingModel headerLoadingModel = new LoadingModel();
                    certificationHeaderItem.setItem(headerLoadingModel);
                    BusinessDetailHeaderItem headerModel = new BusinessDetailHeaderItem(getContext().getResources().getString(R.string.customer_business_certification), "", null);
                    certificationTitleItem.setItem(headerModel);
                    certificationPhotoList.set(certificationPhotos);
                }
            }
        }
    }

    /**
     * 绑定食品安全公示数据
     */
    private void bindFoodSafety(BusinessInfoEntity businessEntity) {
        // The section is built when there is at least one non-empty subtitle or at least one
        // non-empty image.
        if (!hasFoodSafetyInfo(businessEntity)) { // 没有食品安全头部及图片信息
            return;
        }

        List<String> sumTitles = new ArrayList<>();
        int subTitlesSize = 0;
        if (businessEntity.foodSafety.subtitles != null && businessEntity.foodSafety.subtitles.size() > 0) {
            subTitlesSize = businessEntity.foodSafety.subtitles.size();
        }
        // Null subtitle entries are skipped, but subtitles whose title is empty are still added.
        // The emptiness check exists only in hasFoodSafetyInfo.
        for (int i = 0; i < subTitlesSize; i++) {
            if (businessEntity.foodSafety.subtitles.get(i) != null) {
                sumTitles.add(businessEntity.foodSafety.subtitles.get(i).title);
            }
        }

        String title = businessEntity.foodSafety.title;
        // An empty server title falls back to the localized food-safety notice title.
        String titleName = TextUtils.isEmpty(title) ? getContext().getResources().getString(R.string.customer_business_security_level_notices) : title;
        BusinessDetailHeaderItem headerModel = new BusinessDetailHeaderItem(titleName, businessEntity.foodSafety.link, sumTitles);
        // The null check is part of the loop condition, so a null imgs list runs zero iterations.
        for (int i = 0; businessEntity.foodSafety.imgs != null && i < businessEntity.foodSafety.imgs.size(); i++) {
            if (businessEntity.foodSafety.imgs.get(i) != null && !TextUtils.isEmpty(businessEntity.foodSafety.imgs.get(i).img)) {
                // 2: 食品安全公示图片
                PhotoModel foodSafetyPhoto = new PhotoModel(PhotoModel.PHOTO_TYPE_2, businessEntity.foodSafety.imgs.get(i).img, i);
                addPhotoIfAbsent(foodSafetyPhotos, foodSafetyPhoto);
            }
        }

        // The header is set even with no photos, for example when only subtitles exist. The photo
        // list is set only when it holds at least one photo.
        foodSafetyItem.setItem(headerModel);
        if (foodSafetyPhotos.size() > 0) {
            foodSafetyPhotoList.set(foodSafetyPhotos);
        }
    }

    /**
     * 绑定 footer 信息 用于占位
     */
    private void bindFooter() {
        EmptyModel emptyModel = new EmptyModel();
        footerItem.setItem(emptyModel);
    }

    /**
     * 当图片数据源中不包含当前图片才添加新图片
     */
    private void addPhotoIfAbsent(List<PhotoModel> dataSet, PhotoModel businessPhoto) {
        if (dataSet == null) {
            List<PhotoModel> list = new ArrayList<>();
            list.add(businessPhoto);
        } else {
            if (dataSet.size() == 0) {
                dataSet.add(businessPhoto);
            } else {
                // Membership is decided by PhotoModel.equals against every stored photo, so a
                // photo delivered again in a later result is not added twice.
                boolean hadPhoto = false;
                for (PhotoModel photoModel : dataSet) {
                    if (photoModel.equals(businessPhoto)) {
                        hadPhoto = true;
                    }
                }
                if (!hadPhoto) {
                    dataSet.add(businessPhoto);
                }
            }
        }
    }

    private boolean hasFoodSafetyInfo(BusinessInfoEntity businessInfoEntity) {
        boolean hasSubTitle = false;
        // Returns false when there is no entity or it has no foodSafety block.
        if (businessInfoEntity == null || businessInfoEntity.foodSafety == null) {
            return false;
        } else {
            if (businessInfoEntity.foodSafety.subtitles != null && businessInfoEntity.foodSafety.subtitles.size() > 0) {
                for (SubTitleEntity subTitle : businessInfoEntity.foodSafety.subtitles) {
                    if (!TextUtils.isEmpty(subTitle.title)) {
                        hasSubTitle = true;
                        break;
                    }
                }
            }

            // The first non-empty image returns true directly. hasSubTitle decides the result only
            // when no non-empty image exists.
            if (businessInfoEntity.foodSafety.imgs != null && businessInfoEntity.foodSafety.imgs.size() > 0) {
                for (LicenseEntity licenseEntity : businessInfoEntity.foodSafety.imgs) {
                    if (!TextUtils.isEmpty(licenseEntity.img)) {
                        return true;
                    }
                }
            }
        }
        return hasSubTitle;
    }

    private BusinessLog.LogBuilder createTracker(String method, @Nullable String modelName) {
        // Each log built here carries the class tag, the given event name and category, and the
        // shop id. Callers finish it with build().send().
        return BusinessLog.LogBuilder.create().tag(TAG).event(method).category(modelName).param("mBusinessId", shopId);
    }

}
