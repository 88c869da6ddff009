/*
 * Runs a full-screen address picker: it reads an AddressParam and an optional theme from the
 * launching Intent, then shows a search header, a result list topped by home and company
 * shortcuts, a progress panel, an empty or error panel and a city list. Typing, the keyboard
 * search action, retries and city picks all go through loadAddressData, which asks the
 * AddressPresenter for data. The presenter calls back through the IAddressView methods here to
 * swap which panel is visible and to fill the list. A picked address ends in setResultBack, which
 * stores an AddressResult on the result Intent and closes the screen. Home and company entries
 * that are still unset are filled by starting this picker again and reading its reply in
 * onActivityResult.
 */
package com.didi.sdk.address.address.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.didi.one.login.LoginFacade;
import com.didi.one.login.store.LoginListeners;
import com.didi.sdk.address.AddressException;
import com.didi.sdk.address.DidiAddressApiFactory;
import com.didi.sdk.address.DidiAddressTheme;
import com.didi.sdk.address.R;
import com.didi.sdk.address.address.AddressParam;
import com.didi.sdk.address.address.AddressResult;
import com.didi.sdk.address.address.entity.Address;
import com.didi.sdk.address.address.entity.CommonAddress;
import com.didi.sdk.address.address.presenter.AddressPresenter;
import com.didi.sdk.address.address.presenter.IAddressPresenter;
import com.didi.sdk.address.address.track.AddressTrack;
import com.didi.sdk.address.address.widget.AddressHeaderView;
import com.didi.sdk.address.address.widget.CommonAddressView;
import com.didi.sdk.address.address.widget.EditTextErasable;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.view.CityFragment;
import com.didi.sdk.address.util.CityUtil;
import com.didi.sdk.address.util.LogUtils;
import com.didi.sdk.address.widget.EmptyView;
import com.didi.sdk.fastframe.util.CollectionUtil;
import com.didi.sdk.fastframe.view.BaseActivity;
import com.didi.sdk.fastframe.view.SavedInstance;
import com.didi.sdk.log.Logger;

import java.util.ArrayList;

/**
 * Keeps its view state in its own fields; the presenter only reaches the screen through the
 * IAddressView callbacks below.
 */
public class AddressActivity extends BaseActivity implements IAddressView {

    private AddressHeaderView headerView = null;

    private ViewGroup contentLayout = null;
    private ListView contentList = null;
    private AddressAdapter adapter = null;

    private ViewGroup commonAddressLayout = null;
    private CommonAddressView commonAddressView = null;

    private ViewGroup progressLayout = null;

    private EmptyView emptyView = null;

    private ViewGroup cityListLayout = null;
    private CityFragment cityFragment = null;

    /**
     * The fields marked SavedInstance are what loadAddressData redraws from when the activity is
     * recreated, instead of asking the presenter again.
     */
    @SavedInstance
    private DidiAddressTheme theme = null;
    @SavedInstance
    private AddressParam addressParam = null;
    @SavedInstance
    private ArrayList<Address> addressList = null;
    @SavedInstance
    private CommonAddress homeAddress = null;
    @SavedInstance
    private CommonAddress companyAddress = null;

    /**
     * Created only after addressParam is known to be non-null, so every later call can rely on
     * both.
     */
    private IAddressPresenter presenter = null;

    /**
     * True while the header is in city-search mode; hideCityContent reads it and will not hide the
     * city list while it is set.
     */
    private boolean isSearchingCity = false;

    /**
     * Request codes for the nested picker started from the home and company shortcuts;
     * onActivityResult switches on them to tell the two replies apart.
     */
    public static final int REQUEST_HOME_ADDRESS = 10;

    public static final int REQUEST_COMPANY_ADDRESS = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.one_address_activity_address);
        setToolbarVisibility(View.GONE);
        // initialize params
        Intent intent = getIntent();
        if (intent != null) {
            addressParam = (AddressParam)intent.getSerializableExtra("ExtraAddressParam");
            // When current and target are the same object, target is replaced by a clone, so that
            // setCurrentCity's writes to targetAddress do not reach currentAddress through a
            // shared reference.
            if (addressParam != null && addressParam.currentAddress != null
                    && addressParam.currentAddress == addressParam.targetAddress) {
                addressParam.targetAddress = addressParam.currentAddress.clone();
            }
            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }

        // Nothing can be searched without a param. super.finish() skips this class's finish
        // override, so no exit animation is played on this path.
        if (addressParam == null) {
            super.finish();
            Logger.t("mAddressParam is null , finish the activity and return");
            return;
        }

        presenter = new AddressPresenter(this, this);

        // initialize views
        headerView = (AddressHeaderView) findViewById(R.id.header_view_title);

        // The initial query is put in the field before searchAddressWatcher is attached below, so
        // the watcher cannot fire for it; the first load happens in loadContentView.
        headerView.setSearchAddressEditText(addressParam.queryMessage);
        headerView.setSearchAddressEditHint(addressParam.getAddressTypeDescribe(AddressActivity.this));

        headerView.setSearchAddressEditClearListener(new EditTextErasable.ClearListener() {
            @Override
            public void onClear() {
                AddressTrack.trackAddressClear(addressParam);
            }
        });

        // The header city is taken from the target address; if there is none, the header keeps
        // whatever city it already shows.
        if (addressParam.targetAddress != null) {
            headerView.setCity(CityUtil.getDisplayCityName(this, addressParam.targetAddress.cityName));
        }

        headerView.setSelectCityEnable(addressParam.canSelectCity);

        headerView.addSearchAddressTextWatcher(searchAddressWatcher);
        headerView.setOnSearchAddressEditActionListener(editorActionListener);
        headerView.addSearchCityTextWatcher(searchCityWatcher);
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackCancelClick(addressParam, headerView.getSearchAddressEditText());
                AddressActivity.this.finish();
            }
        });
        // Switching modes records the mode first, because hideCityContent checks isSearchingCity
        // and would otherwise ignore the request.
        headerView.setChangeModeListener(new AddressHeaderView.OnChangeModeListener() {
            @Override
            public void onSearchAddress() {
                isSearchingCity = false;
                hideCityContent();
            }

            @Override
            public void onSearchCity() {
                isSearchingCity = true;
                showCityContent();
            }
        });
        headerView.setCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressTrack.trackCityClick(addressParam, headerView.getSearchAddressEditText());
            }
        });
        contentLayout = (ViewGroup) findViewById(R.id.layout_content);
        if (theme != null) {
            contentLayout.setBackgroundColor(theme.defaultBackgroundColor);
        }
        contentList = (ListView) findViewById(R.id.list_content);

        LayoutInflater inflater = LayoutInflater.from(this);
        // The shortcut row is inflated as a list header, so it scrolls together with the results.
        // On older Android releases it must be added before setAdapter is called, which the order
        // below keeps.
        ViewGroup headerContainer = (ViewGroup) inflater.inflate(
                R.layout.one_address_address_list_header_view, contentList, false);

        commonAddressLayout = (ViewGroup) headerContainer.findViewById(R.id.layout_common_address_header);

        commonAddressView = (CommonAddressView) headerContainer.findViewById(R.id.common_address_header);
        // Three cases. With no token in the param and no active login, the user is sent to log in.
        // With a stored home, it is returned at once as result type 2. Otherwise a cloned param
        // with addressType 3 opens a nested picker, and its reply comes back to onActivityResult
        // under REQUEST_HOME_ADDRESS.
        commonAddressView.setHomeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(addressParam.token) && !LoginFacade.isLoginNow()) {
                    toLogin();
                } else if (commonAddressView.hasHomeAddress()) {
                    CommonAddress home = commonAddressView.getHomeAddress();
                    if (home != null) {
                        AddressTrack.trackHomeClick(addressParam, home.displayName);
                    }
                    setResultBack(2,
                            new Address(home));
                } else {
                    // Cloning keeps the nested picker's addressType change away from this screen's
                    // own param.
                    AddressParam homeParam = addressParam.clone();
                    homeParam.addressType = 3;
                    try {
                        DidiAddressApiFactory.createDidiAddress(AddressActivity.this)
                                .selectAddress(AddressActivity.this, homeParam, REQUEST_HOME_ADDRESS,
                                false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Works like the home listener: login if there is no token, return type 3 if a company is
        // stored, else a nested picker with addressType 4 and REQUEST_COMPANY_ADDRESS.
        commonAddressView.setCompanyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(addressParam.token) && !LoginFacade.isLoginNow()) {
                    toLogin();
                } else if (commonAddressView.hasCompanyAddress()) {
                    CommonAddress company = commonAddressView.getCompanyAddress();
                    if (company != null) {
                        AddressTrack.trackCompanyClick(addressParam, company.displayName);
                    }
                    setResultBack(3,
                            new Address(commonAddressView.getCompanyAddress()));
                } else {
                    AddressParam companyParam = addressParam.clone();
                    companyParam.addressType = 4;
                    try {
                        DidiAddressApiFactory.createDidiAddress(AddressActivity.this)
                                .selectAddress(AddressActivity.this, companyParam, REQUEST_COMPANY_ADDRESS,
                                false);
                    } catch (AddressException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The shortcut row starts hidden and stays so until setCommonAddressViewShow(true) is
        // called, and it is never shown if hideHomeCompany is set.
        setCommonAddressViewShow(false);
        contentList.addHeaderView(headerContainer);

        adapter = new AddressAdapter();
        adapter.setOnItemSelectedListener(itemSelectedListener);
        contentList.setAdapter(adapter);

        progressLayout = (ViewGroup) findViewById(R.id.layout_progress);

        emptyView = (EmptyView) findViewById(R.id.empty_view_error);
        // Retry searches again with whatever is in the address field now; an empty field loads the
        // default lists.
        emptyView.setEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAddressData(true, headerView.getSearchAddressEditText(), false);
            }
        });
        // An address picked from the empty panel is returned as result type 1, the same type used
        // for ordinary list picks.
        emptyView.setSelectAddressListener(new EmptyView.OnSelectAddressListener() {
            @Override
            public void onSelect(Address address) {
                setResultBack(1, address);
            }
        });

        cityListLayout = (ViewGroup) findViewById(R.id.layout_city_list);

        // The fragment is set up here but attached only in showCityContent, which may override the
        // product id, hot-city gathering and city list depending on addressType.
        cityFragment = new CityFragment();
        cityFragment.setProductId(addressParam.productid);
        cityFragment.setFirstClassCity(addressParam.showAllCity);
        cityFragment.setGatherHotCity(false);
        if (addressParam.currentAddress != null) {
            cityFragment.setCity(addressParam.currentAddress.getCity());
        }
        // A non-null city becomes the target city and the current text is searched again within
        // it. Focus goes back to the address field even when the city is null.
        cityFragment.setCitySelectedListener(new CityFragment.OnCitySelectedListener() {
            @Override
            public void onCitySelected(City city) {
                AddressTrack.trackSelectCity(addressParam, city, headerView.getSearchAddressEditText(),
                        headerView.getSearchCityEditText());
                LogUtils.d("TAG_ADDRESS", "city:%s, search address:%s, search city:%s", city,
                        headerView.getSearchAddressEditText(), headerView.getSearchCityEditText());
                if (city != null) {
                    setCurrentCity(city);
                    loadAddressData(true, headerView.getSearchAddressEditText(), false);
                }
                headerView.searchAddressEditRequestFocus();
            }
        });

        loadContentView(savedInstanceState);
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A first start (no saved state) searches for the passed query; a recreated activity
        // redraws the saved fields. The query is then cleared so that it is used only once.
        loadAddressData(savedInstanceState == null, addressParam.queryMessage, false);
        addressParam.queryMessage = null;
    }

    /**
     * isNewSearch picks between asking the presenter and redrawing stored state. The keyword is
     * trimmed, so "  " becomes empty and loads either the POI list or the recommended list, each
     * together with the common addresses, depending on isGetPoi(). A keyword such as " cafe " is
     * sent to getSuggestPoiList as "cafe", with citySelected passed along.
     */
    private void loadAddressData(boolean isNewSearch, String keyword, boolean citySelected) {
        if (isNewSearch) {
            if (keyword != null) {
                keyword = keyword.trim();
            }

            if (TextUtils.isEmpty(keyword)) {
                if (addressParam.isGetPoi()) {
                    presenter.getPoiList(addressParam);
                    presenter.getCommonAddress(addressParam);
                } else {
                    presenter.getRecommendPoiList(addressParam);
                    presenter.getCommonAddress(addressParam);
                }
            } else {
                presenter.getSuggestPoiList(addressParam, keyword, citySelected);
            }
        } else {
            // Redraws from the saved list and the saved home and company entries without any new
            // request.
            updateContentView(addressList);
            updateHomeAddress(homeAddress);
            updateCompanyAddress(companyAddress);
        }
    }

    private TextWatcher searchAddressWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Every edit starts a new search with citySelected false; clearing the field falls back to
        // the default lists because the empty keyword takes that branch.
        public void afterTextChanged(Editable s) {
            String keyword = s == null ? "" : s.toString();

            loadAddressData(true, keyword, false);

        }

    };


    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search action is handled. It searches with citySelected true and
            // hides the keyboard. Returning false leaves the event unconsumed, so the default
            // editor handling still runs.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (headerView != null) {
                    loadAddressData(true, headerView.getSearchAddressEditText(), true);
                    headerView.hideSearchAddressEditInputWindow();
                }
            }
            return false;
        }
    };

    private TextWatcher searchCityWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // Each change in the city field is tracked, then used to filter the fragment, but only
            // once the fragment is attached, which happens in showCityContent.
            String keyword = s.toString();
            AddressTrack.trackQueryCity(addressParam,
                    headerView.getSearchAddressEditText(), keyword);
            if (cityFragment != null && cityFragment.isAdded()) {
                cityFragment.filterView(keyword);
            }
        }

    };


    private AddressAdapter.OnItemSelectedListener itemSelectedListener =
            new AddressAdapter.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Address address, int position, int subPostion) {
                    LogUtils.d("TAG_ADDRESS",
                            "address:%s, position:%d, subPosition:%d", address, position, subPostion);

                    AddressTrack.trackAddressClick(addressParam, address,
                            headerView.getSearchAddressEditText(),
                            String.valueOf(position),
                            String.valueOf(subPostion));

                    // In the addressType 3 and 4 flows (the values the home and company shortcuts
                    // set on their nested pickers), the pick goes to presenter.setCommonAddress
                    // instead of being returned directly; every other type returns it as result
                    // type 1.
                    if (addressParam.addressType == 3
                            || addressParam.addressType == 4) {
                        presenter.setCommonAddress(addressParam, address);
                    } else {
                        setResultBack(1, address);
                    }
                }
            };

    @Override
    public void updateContentView(ArrayList<Address> addressList) {
        // Stores the list for later redraws, then installs a new adapter each time rather than
        // reusing the old one.
        this.addressList = addressList;
        showContentView();
        adapter = new AddressAdapter();
        adapter.setOnItemSelectedListener(itemSelectedListener);
        contentList.setAdapter(adapter);
        adapter.updateAddress(addressList);
        // For addressType 1 or 2, a cross-city param with city selection allowed moves the header
        // into city search. The flag is cleared first, so this happens only on the first result
        // update.
        if (addressParam != null
                && (addressParam.addressType == 1 || addressParam.addressType == 2)) {
            if (addressParam.isCrossCity && addressParam.canSelectCity) {
                addressParam.isCrossCity = false;
                headerView.setSearchCity();
            }
        }
    }


    @Override
    public void showContentView() {
        progressLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        hideCityContent();
        contentList.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCommonAddressViewShow(boolean isShow) {
        if (addressParam != null) {
            // hideHomeCompany wins over the caller's request, so the row stays hidden for such
            // params.
            if (addressParam.hideHomeCompany) {
                isShow = false;
            }
        }

        commonAddressLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateHomeAddress(CommonAddress address) {
        // The value is kept in a field as well as shown, so that a redraw without a search can
        // show it again.
        this.homeAddress = address;
        if (commonAddressView != null) {
            commonAddressView.setHome(address);
        }
    }

    @Override
    public void updateCompanyAddress(CommonAddress address) {
        this.companyAddress = address;
        if (commonAddressView != null) {
            commonAddressView.setCompany(address);
        }
    }

    @Override
    public void showCityContent() {
        cityListLayout.setVisibility(View.VISIBLE);
        // For the 3 and 4 flows the fragment gets product id -1, hot-city gathering and a null
        // city list. Otherwise it uses the param's product id and sets the param's cities only
        // when that list is non-empty, so an empty list does not overwrite what the fragment
        // already holds.
        if (addressParam != null && (addressParam.addressType == 3 || addressParam.addressType == 4)) {
            cityFragment.setProductId(-1);
            cityFragment.setGatherHotCity(true);
            cityFragment.setCities(null);
        } else {
            cityFragment.setProductId(addressParam.productid);
            cityFragment.setGatherHotCity(false);
            if (!CollectionUtil.isEmpty(addressParam.getCities())) {
                cityFragment.setCities(addressParam.getCities());
            }
        }
        FragmentManager fm = getSupportFragmentManager();
        // The replace is skipped once the manager is destroyed. commitAllowingStateLoss lets it
        // run even after the activity state has been saved.
        if (!fm.isDestroyed() && cityFragment != null){
            fm.beginTransaction().replace(R.id.layout_city_list, cityFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void hideCityContent() {
        // Does nothing while in city-search mode, so the panel-switch methods cannot hide a city
        // list the user is working in.
        if (!isSearchingCity) {
            cityListLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void showErrorView(String errorMsg) {
        progressLayout.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
        hideCityContent();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showEmpty();
        showToastError(errorMsg);
    }

    @Override
    public void showNoSearchView() {
        progressLayout.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
        hideCityContent();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showNoSearch();
    }

    @Override
    public void showStartErrorView(ArrayList<Address> addList) {
        progressLayout.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
        hideCityContent();
        emptyView.setVisibility(View.VISIBLE);
        // The start-side empty panel also gets the current address alongside the fallback items;
        // the end-side version below passes only the items.
        emptyView.setStartItems(addList, addressParam.currentAddress);
    }


    @Override
    public void showEndErrorView(ArrayList<Address> addList) {
        progressLayout.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
        hideCityContent();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setEndItems(addList);
    }

    @Override
    public void showProgressView() {
        emptyView.setVisibility(View.GONE);
        contentList.setVisibility(View.GONE);
        hideCityContent();
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResultBack(int addressType, Address address) {
        // Fills a missing city from the target address, for example an address with an empty
        // cityName picked while the target city is set gets that city's name. The address is then
        // uploaded before the result is built.
        if (address != null && TextUtils.isEmpty(address.cityName) && addressParam.targetAddress != null) {
            address.cityName = addressParam.targetAddress.cityName;
        }
        LogUtils.d("TAG_ADDRESS", "addressType:%d, address:%s", addressType, address);
        presenter.uploadPoi(addressParam, address);

        Intent intent = new Intent();
        AddressResult result = new AddressResult();
        result.type = addressType;
        result.address = address;
        // Runs after result.address is assigned, but on the same object, so the result carries
        // fullName as its displayName whenever fullName is non-empty.
        if (address != null && !TextUtils.isEmpty(address.fullName)) {
            address.displayName = address.fullName;
        }
        intent.putExtra("ExtraAddressResult", result);

        // Goes through this class's finish, so the exit animation is applied.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void toLogin() {
        // The current coordinates, when known, are passed to the login screen as strings under
        // key_lat and key_lng.
        Bundle options = new Bundle();
        if (addressParam.currentAddress != null) {
            options.putString("key_lat", String.valueOf(addressParam.currentAddress.latitude));
            options.putString("key_lng", String.valueOf(addressParam.currentAddress.longitude));
        }
        // The listener removes itself on success and on failure, so each call to toLogin leaves no
        // listener behind. On success the param gets the new token, uid and phone, so the next
        // home or company tap gets past the empty-token check.
        LoginFacade.addLoginListener(new LoginListeners.LoginListener() {
            @Override
            public void onSucc() {
                LoginFacade.removeLoginListener(this);

                if (addressParam != null) {
                    addressParam.token = LoginFacade.getToken();
                    addressParam.uid = LoginFacade.getUid();
                    addressParam.phoneNumber = LoginFacade.getPhone();
                }

            }

            @Override
            public void onFail() {
                LoginFacade.removeLoginListener(this);
            }
        });
        LoginFacade.go2LoginActivity(this, getPackageName(), options);
    }

    @Override
    public void setCurrentCity(City city) {
        if (city != null) {
            // Creates the target if none exists, then writes the display name and id of the chosen
            // city. When the result is the same city as the current address, the current
            // coordinates are copied onto the target as well.
            if (addressParam.targetAddress == null) {
                addressParam.targetAddress = new Address();
            }
            addressParam.targetAddress.cityName = CityUtil.getDisplayCityName(this, city.name);

            addressParam.targetAddress.cityId = city.cityId;
            if (addressParam.targetAddress.isSameCity(addressParam.currentAddress)) {
                addressParam.targetAddress.setLatitude(addressParam.currentAddress.getLatitude());
                addressParam.targetAddress.setLongitude(addressParam.currentAddress.getLongitude());
            }
        }

        // Shows the target's stored city name in the header.
        headerView.setCity(addressParam.targetAddress.cityName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty replies are ignored, so a shortcut stays unset if the nested picker
        // is backed out of.
        if (data == null || RESULT_OK != resultCode) {
            return;
        }
        AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
        switch (requestCode) {
            case REQUEST_COMPANY_ADDRESS: {
                // Wraps the returned address as the company shortcut, named from a string
                // resource, and stores and shows it through updateCompanyAddress; the home case
                // below works the same way.
                CommonAddress primitiveAddress = new CommonAddress(result.address);
                primitiveAddress.name = getString(R.string.one_address_company);
                updateCompanyAddress(primitiveAddress);
                break;
            }
            case REQUEST_HOME_ADDRESS:{
                CommonAddress primitiveHomeAddress = new CommonAddress(result.address);
                primitiveHomeAddress.name = getString(R.string.one_address_home);
                updateHomeAddress(primitiveHomeAddress);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // A zero enter animation plus the bottom-out exit animation is applied on every finish
        // that goes through this override.
        overridePendingTransition(0,R.anim.one_address_bottom_out);
    }
}
