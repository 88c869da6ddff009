/*
 * Shows a list of countries and lets the user pick one; the choice is saved through
 * CountryManager, not returned in the Intent. The first selection comes from CountryManager and
 * can be replaced by an Intent extra. The screen registers a listener before asking for a fresh
 * list from the network. When the list arrives, the listener rebuilds the adapter; onDestroy
 * removes the listener.
 */
package com.didi.one.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.didi.one.login.model.CountryRule;
import com.didi.one.login.publiclib.R;
import com.didi.one.login.store.CountryManager;
import com.didi.one.login.view.adapter.CountryAdapter;
import com.didi.sdk.view.titlebar.CommonTitleBar;
import com.didichuxing.omega.sdk.init.OmegaSDK;

import java.util.List;

public class CountryListActivity extends Activity {
    public static final String KEY_SELECT_COUNTRY = "key_select_country";
    public static final String KEY_NEED_SAVE = "key_need_save";
    public static final int RESULT_COUNTRY_LIST_OK = 101;

    private ListView listView;
    private CountryAdapter adapter;
    private CommonTitleBar titleBar;
    private CountryManager.GetCoutryFinishListener finishListener;

    /**
     * This defaults to true, so a picked country is saved to storage unless the caller passes
     * KEY_NEED_SAVE as false.
     */
    private boolean needSave = true;
    private CountryRule selectedCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        selectedCountry =CountryManager.getInstance().getSelectContry(getApplicationContext());
        Intent intent = getIntent();
        if(intent!=null) {
            needSave = intent.getBooleanExtra(KEY_NEED_SAVE, true);
            // A CountryRule passed in the Intent overrides the stored selection. If the extra is
            // missing or null, the stored selection is kept.
            CountryRule sel = (CountryRule)intent.getSerializableExtra(KEY_SELECT_COUNTRY);
            if(sel!=null){
                selectedCountry = sel;
            }
        }

        // The listener is added before the network request so it cannot miss a fast reply. It must
        // be removed in onDestroy so the manager does not keep a finished activity.
        finishListener = new CountryFinishListener();
        CountryManager.getInstance().addGetCoutryFinishListener(finishListener);
        CountryManager.getInstance().getCountryListFromNet(getApplicationContext());
        setContentView(R.layout.activity_country_list);
        listView = (ListView) findViewById(R.id.lv_country);
        titleBar =(CommonTitleBar)findViewById(R.id.country_title_bar);
        titleBar.setTitle(R.string.one_login_str_country_title);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The first adapter shows whatever countries the manager already holds. The network result
        // replaces it later through updateView.
        adapter = new CountryAdapter(CountryManager.getInstance().getCountries(this), selectedCountry,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.notifyDataSetChanged();

                CountryRule selected = (CountryRule) adapter.getItem(i);
                // With needSave, the choice is saved through CountryManager. Without it, the
                // choice is only set as the temporary country.
                if (needSave) {
                    CountryManager.getInstance().setSelectContry(getApplicationContext(), selected);
                }else{
                    CountryManager.getInstance().setTemporaryCountry(selected);
                }
                // The result Intent is empty. A caller that sees RESULT_COUNTRY_LIST_OK must read
                // the chosen country from CountryManager.
                setResult(RESULT_COUNTRY_LIST_OK, new Intent());
                CountryListActivity.this.finish();
            }
        });

        OmegaSDK.trackEvent("country_select_sw");
    }

    public void updateView() {
        // A new adapter is built, not the old one updated, so the list reflects the manager's
        // current countries. The selection is still the one fixed in onCreate.
        adapter = new CountryAdapter(CountryManager.getInstance().getCountries(this), selectedCountry,this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the same listener instance that onCreate added.
        CountryManager.getInstance().removeGetCoutryFinishListener(finishListener);
    }

    class CountryFinishListener implements CountryManager.GetCoutryFinishListener{

        @Override
        public void finish(List<CountryRule> countries) {
            updateView();
        }
    }

}
