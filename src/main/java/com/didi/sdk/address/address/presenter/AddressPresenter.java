/*
 * Drives the address-picker screen. Each public method updates IAddressView with progress or a
 * dialog, asks SelectAddressModel for data, and turns the callback result into a content, empty or
 * error view. A failed or empty reverse-geocode list falls back to getRecommendPoiList. A failed
 * or empty recommendation falls back to the model's cached list for that city and address type
 * before an error is shown. Address types 3 and 4 never refill the home/company row and are the
 * only types setCommonAddress acts on; only type 2 uploads the chosen address.
 */
package com.didi.sdk.address.address.presenter;

import android.content.Context;

import com.didi.hotpatch.Hack;
import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.model.ISelectAddressModel;
import com.didi.sdk.address.address.model.SelectAddressModel;
import com.didi.sdk.address.address.net.entity.RpcAddress;
import com.didi.sdk.address.address.net.entity.RpcCommonAddress;
import com.didi.sdk.address.address.net.entity.RpcRecommendAddress;
import com.didi.sdk.address.address.track.AddressTrack;
import com.didi.sdk.address.address.view.IAddressView;
import com.didi.sdk.address.util.NetUtil;
import com.didi.sdk.address.util.TraceUtil;
import com.didi.sdk.fastframe.model.ResultCallback;
import com.didi.sdk.fastframe.presenter.BasePresenter;
import com.didi.sdk.fastframe.util.CollectionUtil;

import java.io.IOException;
import java.util.ArrayList;

public class AddressPresenter extends BasePresenter implements IAddressPresenter {

    /**
     * This is the same view passed to the superclass, kept here so the screen-specific calls can
     * be made on it.
     */
    private IAddressView addressView;

    private ISelectAddressModel selectAddressModel;

    public AddressPresenter(Context context, IAddressView addressView) {
        super(context, addressView);
        // The model comes from BasePresenter.getModel; every request and cache in this class goes
        // through it.
        selectAddressModel = getModel(context, SelectAddressModel.class);
        this.addressView = addressView;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * @see IAddressPresenter#getPoiList(AddressParam)
     */
    @Override
    public void getPoiList(final AddressParam param) {
        // On each path out of the callback, this progress view is replaced either by content or by
        // getRecommendPoiList's own progress and result.
        addressView.showProgressView();
        selectAddressModel.getPoiList(param, new ResultCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void success(Object obj) {
                RpcAddress rpcAddress = (RpcAddress) obj;
                handlePoiList(rpcAddress);
            }

            @Override
            public void failure(IOException e) {
                // A failure here shows no error; it hands over to the recommendation call, which
                // owns the error views. The failure is still traced with the exception text, or an
                // empty string when e is null.
                getRecommendPoiList(param);

                String err = e == null ? "" : e.toString();
                TraceUtil.regoListFail(param.currentAddress, param.targetAddress, param.phoneNumber, err);
            }

            public void handlePoiList(RpcAddress rpcAddress) {
                // A missing reply or a nonzero errno also falls back to recommendations.
                if (rpcAddress == null || rpcAddress.errno != 0) {
                    getRecommendPoiList(param);
                } else {
                    ArrayList<Address> list = new ArrayList<>();
                    if (!CollectionUtil.isEmpty(rpcAddress.getResult())) {
                        list.addAll(rpcAddress.getResult());
                    }

                    // Cross and sub-POI entries are added only when the main result is non-empty.
                    // Each is marked as a suggested departure and inserted at the front, and sub
                    // POIs go in last, so they come first. For example, result [A, B], cross [C]
                    // and sub [D] give [D, C, A, B]. With an empty result, both extra lists are
                    // dropped and the code falls back to recommendations.
                    if (!CollectionUtil.isEmpty(list)) {
                        if (!CollectionUtil.isEmpty(rpcAddress.getCrossList())) {
                            for (Address address : rpcAddress.getCrossList()) {
                                address.setSuggestDeparture(true);
                            }
                            list.addAll(0, rpcAddress.getCrossList());
                        }
                        if (!CollectionUtil.isEmpty(rpcAddress.getSubPoiList())) {
                            for (Address address : rpcAddress.getSubPoiList()) {
                                address.setSuggestDeparture(true);
                            }
                            list.addAll(0, rpcAddress.getSubPoiList());
                        }
                    }
                    if (CollectionUtil.isEmpty(list)) {
                        getRecommendPoiList(param);
                    } else {
                        addressView.showContentView();
                        addressView.updateContentView(list);

                        // Types 3 and 4 leave the home/company row as it is. Other types refill it
                        // from the model's cached common addresses without a network call.
                        if (param.addressType != 3
                                && param.addressType != 4) {
                            RpcCommonAddress commonAddress =
                                    selectAddressModel.getCommonAddressCache(param.uid);
                            updateCommonAddressViews(commonAddress);
                        }
                    }
                }
            }
        });
    }

    /**
     * @see IAddressPresenter#getRecommendPoiList(AddressParam)
     */
    @Override
    public void getRecommendPoiList(final AddressParam param) {
        addressView.showProgressView();
        selectAddressModel.getRecommendPoiList(param, new ResultCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void success(Object obj) {
                RpcRecommendAddress rpcRecommendAddress = (RpcRecommendAddress) obj;
                handleRecommendSuccess(rpcRecommendAddress);
            }

            @Override
            public void failure(IOException e) {
                // NetUtil.isNetException chooses between the network message and the generic
                // message. Either way, showRecommendError tries the cache before showing the
                // message.
                if (NetUtil.isNetException(e)) {
                    showRecommendError(addressView.getString(R.string.one_address_error_net));
                } else {
                    showRecommendError(addressView.getString(R.string.one_address_error_message));
                }

                String err = e == null ? "" : e.toString();
                TraceUtil.recFail(param.currentAddress, param.phoneNumber, err);
            }

            public void handleRecommendSuccess(RpcRecommendAddress rpcRecommendAddress) {
                // A null reply is treated like an empty list and takes the search-error path.
                ArrayList<Address> list = null;
                if (rpcRecommendAddress != null) {
                    list = rpcRecommendAddress.getResult();
                }
                if (CollectionUtil.isEmpty(list)) {
                    showRecommendError(addressView.getString(R.string.one_address_error_search));
                } else {
                    addressView.showContentView();
                    addressView.updateContentView(list);

                    // The list is cached under the first entry's cityId and the address type. A
                    // null first entry skips caching, but the list is still shown.
                    Address startAddress = list.get(0);
                    if (startAddress != null) {
                        selectAddressModel.setRecommendPoiCache(startAddress.cityId,
                                param.addressType, list);
                    }

                    if (param.addressType != 3
                            && param.addressType != 4) {
                        RpcCommonAddress commonAddress =
                                selectAddressModel.getCommonAddressCache(param.uid);
                        updateCommonAddressViews(commonAddress);
                    }
                }
            }

            // Looks up the cached recommendations for the target address's city and the address
            // type, so a failed call can still show an earlier list. With no targetAddress or an
            // empty cache, the message is shown as an error view instead.
            private void showRecommendError(String msg) {
                ArrayList<Address> list = null;
                if (param.targetAddress != null) {
                    list = selectAddressModel.getRecommendPoisCache(param.targetAddress.cityId,
                            param.addressType);
                }
                if (param == null || CollectionUtil.isEmpty(list)) {
                    addressView.showErrorView(msg);
                } else {
                    addressView.showContentView();
                    addressView.updateContentView(list);

                    if (param.addressType != 3
                            && param.addressType != 4) {
                        RpcCommonAddress commonAddress =
                                selectAddressModel.getCommonAddressCache(param.uid);
                        updateCommonAddressViews(commonAddress);
                    }
                }
            }
        });
    }

    /**
     * @see IAddressPresenter#getSuggestPoiList(AddressParam, String, boolean)
     */
    @Override
    public void getSuggestPoiList(final AddressParam param, final String keyword, final boolean isManualSearch) {
        // Hides the home/company row for a keyword search. No path below calls
        // updateCommonAddressViews, so the row stays hidden until another method shows it.
        addressView.showProgressView();
        addressView.setCommonAddressViewShow(false);

        // Taken before the request so the tracked time covers the whole round trip. For example, a
        // start of 1000 and a success at 1350 reports "350".
        final long startTime = System.currentTimeMillis();

        selectAddressModel.getSuggestPoiList(param, keyword, isManualSearch, new ResultCallback() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void success(Object obj) {
                RpcAddress rpcAddress = (RpcAddress) obj;
                handleSuggestSuccess(rpcAddress);
            }

            @Override
            public void failure(IOException e) {
                if (NetUtil.isNetException(e)) {
                    showSuggestError(addressView.getString(R.string.one_address_error_net));
                } else {
                    showSuggestError(addressView.getString(R.string.one_address_error_message));
                }

                String err = e == null ? "" : e.toString();
                TraceUtil.sugFail(param.currentAddress, param.phoneNumber, err);
            }

            public void handleSuggestSuccess(RpcAddress rpcAddress) {
                long usedTime = System.currentTimeMillis() - startTime;
                AddressTrack.trackSuggestRequest(param, rpcAddress, keyword, String.valueOf(usedTime));
                // A null reply or an empty result shows the no-search view rather than an error.
                // The cross and sub-POI lists are not used for suggestions.
                if (rpcAddress == null || CollectionUtil.isEmpty(rpcAddress.getResult())) {
                    addressView.showNoSearchView();
                } else {
                    addressView.showContentView();
                    addressView.updateContentView(rpcAddress.getResult());
                }
            }

            private void showSuggestError(String msg) {
                // On failure, the cached previously selected addresses are shown instead of a bare
                // error. addressType 1 uses the start-side error view and every other type the
                // end-side one.
                ArrayList<Address> list = selectAddressModel.getSelectedAddressesCache();
                if (param == null || CollectionUtil.isEmpty(list)) {
                    addressView.showErrorView(msg);
                } else {
                    if (param.addressType == 1) {
                        addressView.showStartErrorView(list);
                    } else {
                        addressView.showEndErrorView(list);
                    }
                }
            }
        });
    }

    /**
     * @see IAddressPresenter#uploadPoi(AddressParam, Address)
     */
    @Override
    public void uploadPoi(AddressParam param, Address address) {
        // Every non-null chosen address goes into the selected-address cache that showSuggestError
        // reads back.
        if (address != null) {
            selectAddressModel.putSelectedAddressCache(address);
        }

        // Only type 2 also sends the chosen address to the server.
        if (param.addressType == 2) {
            selectAddressModel.uploadPoi(param, address, new ResultCallback() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void success(Object obj) {
                    String result = (String) obj;
                    handleUploadSuccess(result);
                }

                @Override
                public void failure(IOException e) {
                }

                public void handleUploadSuccess(String result) {
                }
            });
        }
    }

    /**
     * @see IAddressPresenter#getCommonAddress(AddressParam)
     */
    @Override
    public void getCommonAddress(AddressParam param) {
        // Types 3 and 4 hide the row and make no request.
        if (param.addressType == 3
                || param.addressType == 4) {
            addressView.setCommonAddressViewShow(false);
        } else {
            // The cached copy is drawn first so the row fills at once; the network reply then
            // redraws it. On failure, the row stays visible with whatever the cache supplied.
            RpcCommonAddress rpcCommonAddress = selectAddressModel.getCommonAddressCache(param.uid);
            updateCommonAddressViews(rpcCommonAddress);

            selectAddressModel.getCommonAddress(param, new ResultCallback() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void success(Object obj) {
                    RpcCommonAddress rpcCommonAddress = (RpcCommonAddress) obj;
                    handleCommonAddress(rpcCommonAddress);
                }

                @Override
                public void failure(IOException e) {
                    addressView.setCommonAddressViewShow(true);
                }

                public void handleCommonAddress(RpcCommonAddress rpcCommonAddress) {
                    updateCommonAddressViews(rpcCommonAddress);
                }
            });
        }
    }

    private void updateCommonAddressViews(RpcCommonAddress rpcCommonAddress) {
        // Both slots are cleared before the loop. A null reply, a nonzero errno or a missing entry
        // therefore leaves a slot empty rather than showing an earlier value.
        addressView.setCommonAddressViewShow(true);
        addressView.updateHomeAddress(null);
        addressView.updateCompanyAddress(null);

        if (rpcCommonAddress != null && rpcCommonAddress.errno == 0
                && !CollectionUtil.isEmpty(rpcCommonAddress.commonAddresses)) {
            for (CommonAddress address : rpcCommonAddress.commonAddresses) {
                // Entries are matched by comparing name with the localized home and company
                // resource strings. A later matching entry overwrites an earlier one, and entries
                // with other names are ignored.
                if (address != null && addressView.getString(R.string.one_address_home_param)
                        .equals(address.name)) {
                    addressView.updateHomeAddress(address);
                } else if (address != null && addressView
                        .getString(R.string.one_address_company_param).equals(address.name)) {
                    addressView.updateCompanyAddress(address);
                }
            }
        }
    }

    /**
     * @see IAddressPresenter#setCommonAddress(AddressParam, Address)
     */
    @Override
    public void setCommonAddress(AddressParam param, final Address address) {
        // Only types 3 and 4 save; any other type returns without a dialog or a model call.
        if (param.addressType == 3
                || param.addressType == 4) {
            addressView.showProgressDialog(addressView.getString(R.string.one_address_waiting),
                    true);
            selectAddressModel.setCommonAddress(param, address, new ResultCallback() {
                {
                    if (Boolean.FALSE) {
                        try {
                            System.out.println(Hack.class);
                        } catch (Throwable e) {}
                    }
                }

                @Override
                public void success(Object obj) {
                    RpcCommonAddress rpcCommonAddress = (RpcCommonAddress) obj;
                    handleSetSuccess(rpcCommonAddress);
                }

                @Override
                public void failure(IOException e) {
                    // The dialog is dismissed on both outcomes, before any toast appears.
                    addressView.dismissProgressDialog();

                    if (NetUtil.isNetException(e)) {
                        addressView.showToastError(addressView.getString(R.string.one_address_error_net));
                    } else {
                        addressView.showToastError(addressView.getString(R.string.one_address_error_message));
                    }
                }

                public void handleSetSuccess(RpcCommonAddress rpcCommonAddress) {
                    addressView.dismissProgressDialog();
                    // Returns the saved address to the caller with result code 1.
                    addressView.setResultBack(1, address);
                }
            });
        }
    }
}
