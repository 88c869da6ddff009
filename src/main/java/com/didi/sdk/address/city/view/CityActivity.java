/*
 * Builds a city picker in code: a header with a search field and a cancel action on top, and below
 * it a frame that a CityFragment fills. After each edit, the search text goes to the fragment's
 * filter. Tapping a city returns it as the "ExtraCityResult" extra with RESULT_OK and closes the
 * screen. Cancel closes without setting a result. Every close goes through finish, which plays the
 * slide-out animation.
 */
package com.didi.sdk.address.city.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.sdk.address.R;
import com.didi.sdk.address.city.entity.City;
import com.didi.sdk.address.city.widget.CityHeaderView;
import com.didi.sdk.fastframe.view.BaseActivity;

/**
 * The city picker: a search field over the city list; the tapped city goes back as
 * "ExtraCityResult".
 */
public class CityActivity extends BaseActivity {

    private CityFragment cityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarVisibility(View.GONE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        CityHeaderView headerView = new CityHeaderView(this);
        root.addView(headerView);
        FrameLayout listLayout = new FrameLayout(this);
        listLayout.setId(R.id.one_address_city_list);
        // Height 0 with weight 1 lets the list take all the height the header leaves.
        root.addView(listLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        cityFragment = new CityFragment();
        // Set before the fragment is added, so it is in place by the time the list can be tapped.
        cityFragment.setCitySelectedListener(new CityFragment.OnCitySelectedListener() {
            @Override
            public void onCitySelected(City city) {
                Intent intent = new Intent();
                intent.putExtra("ExtraCityResult", city);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        headerView.addSearchCityTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; the fragment trims the text and redraws the list.
                cityFragment.filterView(s.toString());
            }
        });
        headerView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // commitAllowingStateLoss lets the commit run even after state has been saved, at the cost
        // of the transaction not being restored with that state.
        getSupportFragmentManager().beginTransaction().replace(R.id.one_address_city_list, cityFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Left empty because the content view is built in onCreate.
     */
    @Override
    public void loadContentView(Bundle savedInstanceState) {
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this exit animation replaces the default; 0 gives the
        // screen underneath no enter animation.
        overridePendingTransition(0, R.anim.one_address_bottom_out);
    }
}
