/*
 * List adapter that shows each country rule as a padded TextView reading "name code". The row
 * whose code equals the selected rule's code is bold. The list and the selection are fixed at
 * construction.
 */
package com.didi.one.login.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.didi.one.login.model.CountryRule;

import java.util.List;

/**
 * Rows of the country list: name and code, the selected country in bold.
 */
public class CountryAdapter extends BaseAdapter {
    private final List<CountryRule> countries;
    private final CountryRule selected;
    private final Context context;

    public CountryAdapter(List<CountryRule> countries, CountryRule selected, Context context) {
        this.countries = countries;
        this.selected = selected;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list shows no rows; otherwise the list is read live on each call.
        return countries == null ? 0 : countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when it is a TextView, otherwise creates a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CountryRule rule = countries.get(position);
        view.setText(rule.name + " " + rule.code);
        // Matched by code only: with "+1" selected, every rule whose code is "+1" is bold.
        boolean isSelected = selected != null && rule.code != null && rule.code.equals(selected.code);
        view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        // The padding is in raw pixels, not dp.
        view.setPadding(32, 24, 32, 24);
        return view;
    }
}
