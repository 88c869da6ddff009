/*
 * Keeps the list of country rules a phone number can belong to and the country currently selected,
 * both saved as Gson JSON in the "one_login_country" shared preferences. getCountries loads the
 * saved list once and falls back to the single built-in rule. getCountryListFromNet replaces the
 * list with a usable server answer, saves it, then hands the current list to every finish
 * listener. getSelectContry resolves the selection from memory, then disk, then the list's first
 * rule, and confirmSelectCountry re-picks it when the list no longer offers its code. The
 * synchronized methods and the callback's synchronized block share the manager's lock over
 * countries and selected.
 */
package com.didi.one.login.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.didi.one.login.model.ContryListResponse;
import com.didi.one.login.model.CountryRequseParam;
import com.didi.one.login.model.CountryRule;
import com.didi.one.login.net.LoginAPI;
import com.didi.one.login.net.LoginNet;
import com.didichuxing.foundation.rpc.RpcService;
import com.didichuxing.foundation.rpc.RpcServiceFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The countries a phone may belong to and the one selected. The list is the built-in China rule
 * until the passport server's list arrives (kept on disk); the selection is kept on disk, a pick
 * not to be saved stays in memory as the temporary country.
 */
public class CountryManager {
    /**
     * KEY_LIST holds a JSON array of CountryRule and KEY_SELECTED a single CountryRule, both in
     * this preferences file.
     */
    private static final String PREFS = "one_login_country";
    private static final String KEY_LIST = "countries";
    private static final String KEY_SELECTED = "selected";
    private static final CountryManager instance = new CountryManager();

    /**
     * Copy-on-write, so a listener may add or remove listeners while onSuccess iterates; that loop
     * works on a snapshot and does not throw.
     */
    private final List<GetCoutryFinishListener> finishListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first getCountries call; every path that sets it afterwards stores a list
     * with at least one rule.
     */
    private List<CountryRule> countries;
    private CountryRule selected;
    /**
     * Memory only; it is never saved and getSelectContry never reads it.
     */
    private CountryRule temporaryCountry;

    public interface GetCoutryFinishListener {
        void finish(List<CountryRule> countries);
    }

    public static CountryManager getInstance() {
        return instance;
    }

    /**
     * Returns a new instance on each call: name "China", code "+86", an 11-character mask and the
     * prefix "1".
     */
    static CountryRule defaultCountry() {
        return new CountryRule("China", "+86", 1, null, 11, "xxx xxxx xxxx", new String[]{"1"});
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Loads once. After the first call the list is only replaced by a server answer in
     * getCountryListFromNet, never reloaded from disk.
     */
    public synchronized List<CountryRule> getCountries(Context context) {
        if (countries == null) {
            List<CountryRule> saved = null;
            // With a null context the disk is skipped, and the list stays fixed at the default
            // rule until a server answer arrives, even if later calls pass a context.
            if (context != null) {
                String json = prefs(context).getString(KEY_LIST, null);
                if (!TextUtils.isEmpty(json)) {
                    saved = new Gson().fromJson(json, new TypeToken<List<CountryRule>>() {}.getType());
                }
            }
            // A fresh ArrayList, so the list never aliases Gson's deserialized one.
            countries = new ArrayList<>();
            if (saved != null && !saved.isEmpty()) {
                countries.addAll(saved);
            } else {
                countries.add(defaultCountry());
            }
        }
        return countries;
    }

    /**
     * The context is dereferenced at once and must not be null; the call returns before the answer
     * arrives.
     */
    public void getCountryListFromNet(final Context context) {
        LoginNet.CountrySrevice service = new RpcServiceFactory(context.getApplicationContext())
                .newRpcService(LoginNet.CountrySrevice.class, LoginAPI.getPassportURL());
        service.getCountries(new CountryRequseParam(context), new RpcService.Callback<ContryListResponse>() {
            @Override
            public void onSuccess(ContryListResponse response) {
                // Only an answer with errno 0 and a non-empty list replaces the current one;
                // otherwise the list already held is kept.
                if (response != null && response.errno == 0 && response.countries != null && !response.countries.isEmpty()) {
                    // Same lock as the synchronized methods, so a concurrent getCountries never
                    // sees a half-replaced list.
                    synchronized (CountryManager.this) {
                        countries = new ArrayList<>(response.countries);
                    }
                    // Written outside the lock; apply() saves to disk asynchronously.
                    prefs(context).edit().putString(KEY_LIST, new Gson().toJson(response.countries)).apply();
                }
                // Listeners get whatever list is now held: the server's list, or the saved or
                // default one when the answer was rejected.
                List<CountryRule> list = getCountries(context);
                for (GetCoutryFinishListener l : finishListeners) {
                    l.finish(list);
                }
            }

            // Listeners are not called on failure.
            @Override
            public void onFailure(IOException e) {
            }
        });
    }

    /**
     * Example: with nothing saved and the default list, the result is the "+86" rule. That
     * fallback is kept only in memory and is not written to disk.
     */
    public synchronized CountryRule getSelectContry(Context context) {
        if (selected == null && context != null) {
            String json = prefs(context).getString(KEY_SELECTED, null);
            if (!TextUtils.isEmpty(json)) {
                selected = new Gson().fromJson(json, CountryRule.class);
            }
        }
        // Also covers saved JSON that Gson reads as null, so the result is never null.
        if (selected == null) {
            List<CountryRule> list = getCountries(context);
            selected = list.isEmpty() ? defaultCountry() : list.get(0);
        }
        return selected;
    }

    /**
     * A null country leaves the selection unchanged. A null context updates memory but not disk.
     */
    public synchronized void setSelectContry(Context context, CountryRule country) {
        if (country == null) {
            return;
        }
        selected = country;
        if (context != null) {
            prefs(context).edit().putString(KEY_SELECTED, new Gson().toJson(country)).apply();
        }
    }

    /**
     * Never fails on a null selection, but the code it returns may itself be null.
     */
    public String getelectSCountryCode(Context context) {
        return getSelectContry(context).code;
    }

    /** Keeps the selection only while the list still offers its code; else the list's first. */
    public synchronized void confirmSelectCountry(Context context) {
        // Compares by code only. A saved "+86" rule stays selected when the list has any "+86"
        // rule, even if its other fields differ. Otherwise the list's first rule is selected and
        // saved.
        CountryRule current = getSelectContry(context);
        for (CountryRule rule : getCountries(context)) {
            if (rule.code != null && rule.code.equals(current.code)) {
                return;
            }
        }
        setSelectContry(context, getCountries(context).isEmpty() ? defaultCountry() : getCountries(context).get(0));
    }

    public CountryRule getTemporaryCountry() {
        return temporaryCountry;
    }

    public void setTemporaryCountry(CountryRule country) {
        temporaryCountry = country;
    }

    /**
     * Null and duplicate listeners are ignored; duplicates are found with equals.
     */
    public void addGetCoutryFinishListener(GetCoutryFinishListener listener) {
        if (listener != null && !finishListeners.contains(listener)) {
            finishListeners.add(listener);
        }
    }

    public void removeGetCoutryFinishListener(GetCoutryFinishListener listener) {
        finishListeners.remove(listener);
    }
}
