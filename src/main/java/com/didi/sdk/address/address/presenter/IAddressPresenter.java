/*
 * Requests the address picker screen makes of its presenter, each given the current AddressParam.
 * Every method returns void, so results reach the screen by some path other than a return value.
 */
package com.didi.sdk.address.address.presenter;

import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.fastframe.presenter.IPresenter;

/**
 * What the address picker screen asks of its presenter.
 */
public interface IAddressPresenter extends IPresenter {

    void getPoiList(AddressParam param);

    void getRecommendPoiList(AddressParam param);

    void getSuggestPoiList(AddressParam param, String keyword, boolean isManualSearch);

    void uploadPoi(AddressParam param, Address address);

    void getCommonAddress(AddressParam param);

    void setCommonAddress(AddressParam param, Address address);
}
