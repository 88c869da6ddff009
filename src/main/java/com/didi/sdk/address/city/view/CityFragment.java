/*
 * Shows a tappable list of city names and narrows it by keyword. The cities come from setCities if
 * that ran before the view was created. Otherwise they are loaded through the address API with the
 * product id and the hot-city and first-class flags. show rebuilds the adapter's names and the
 * parallel shown list together, so a row's position always maps to the City at the same index. The
 * setters only store values, so they must run before onViewCreated to affect the load.
 */
package com.didi.sdk.address.city.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.didi.sdk.address.DidiAddressApiFactory;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.fastframe.model.ResultCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The city list: the given cities, or the product's list from the POI service; filterView keeps
 * the cities whose name holds the keyword; a tap hands the city to the listener.
 */
public class CityFragment extends Fragment {

    private int productId;
    private boolean firstClassCity;
    private boolean gatherHotCity;
    private String city;
    /**
     * Null until given or loaded; show treats null as no cities.
     */
    private ArrayList<City> cities;
    /**
     * Kept so that a load finishing after the user typed still applies the current filter.
     */
    private String keyword = "";
    private OnCitySelectedListener citySelectedListener;
    /**
     * Parallel to the adapter rows: entry i is the City whose name is row i.
     */
    private final List<City> shown = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setFirstClassCity(boolean firstClassCity) {
        this.firstClassCity = firstClassCity;
    }

    public void setGatherHotCity(boolean gatherHotCity) {
        this.gatherHotCity = gatherHotCity;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }

    public void setCitySelectedListener(OnCitySelectedListener listener) {
        this.citySelectedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (citySelectedListener != null) {
                    // The position indexes shown directly, which works because show fills shown
                    // and the row names in the same pass.
                    citySelectedListener.onCitySelected(shown.get(position));
                }
            }
        });
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Given cities skip the network load entirely.
        if (cities != null) {
            show();
            return;
        }
        DidiAddressApiFactory.createDidiAddress(getContext()).getCityList(getContext(), productId, gatherHotCity,
                firstClassCity, new ResultCallback<ArrayList<City>>() {
                    @Override
                    public void success(ArrayList<City> result) {
                        cities = result;
                        // The answer can arrive after the fragment has left its activity; the
                        // result is kept, but the list is only drawn while attached.
                        if (isAdded()) {
                            show();
                        }
                    }

                    @Override
                    public void failure(IOException e) {
                    }
                });
    }

    public void filterView(String keyword) {
        // Null becomes "" and spaces at both ends are dropped; "" matches every named city, since
        // every string contains it.
        this.keyword = keyword == null ? "" : keyword.trim();
        show();
    }

    private void show() {
        // Before onCreateView there is no adapter; the keyword is kept and applied once the view
        // exists and cities are known.
        if (adapter == null) {
            return;
        }
        shown.clear();
        List<String> names = new ArrayList<>();
        if (cities != null) {
            for (City c : cities) {
                // A case-sensitive substring test: keyword "jing" keeps "Beijing" and "Nanjing"
                // but not "BEIJING".
                if (c != null && c.name != null && c.name.contains(keyword)) {
                    shown.add(c);
                    names.add(c.name);
                }
            }
        }
        // Clearing first keeps the rows in step with shown, which was cleared above.
        adapter.clear();
        adapter.addAll(names);
        adapter.notifyDataSetChanged();
    }

    public interface OnCitySelectedListener {
        void onCitySelected(City city);
    }
}
