/*
 * Display calls that the address picker's presenter makes on its screen: the result list, the home
 * and company entries, the city panel, the error, empty and loading states, and returning a pick.
 * setResultBack pairs an addressType code with the place, the same pairing that AddressResult
 * holds.
 */
package com.didi.sdk.address.address.view;

import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.view.IView;

import java.util.ArrayList;

/**
 * The address picker screen as its presenter drives it.
 */
public interface IAddressView extends IView {

    void updateContentView(ArrayList<Address> addressList);

    void setCommonAddressViewShow(boolean isShow);

    void updateHomeAddress(CommonAddress address);

    void updateCompanyAddress(CommonAddress address);

    void showCityContent();

    void hideCityContent();

    void showErrorView(String errorMsg);

    void showNoSearchView();

    void showStartErrorView(ArrayList<Address> addList);

    void showEndErrorView(ArrayList<Address> addList);

    void showProgressView();

    void setResultBack(int addressType, Address address);

    void toLogin();

    void setCurrentCity(City city);
}
