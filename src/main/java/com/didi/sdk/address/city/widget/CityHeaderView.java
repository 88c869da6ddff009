/*
 * A search header that inflates its own layout, passes text watchers to its city-search field,
 * hands a caller's click listener to the clear text view, and reads back the current query.
 */
package com.didi.sdk.address.city.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didi.sdk.address.R;

public class CityHeaderView extends RelativeLayout {
    private EditText searchEdit = null;

    private TextView clearView = null;

    public CityHeaderView(Context context) {
        this(context, null);
    }

    public CityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflating with this as the root attaches the layout's children here, and the
        // findViewById calls below depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.one_address_view_city_header, this);

        searchEdit = (EditText) findViewById(R.id.edit_search_city);

        clearView = (TextView) findViewById(R.id.text_clear);
    }

    public void addSearchCityTextWatcher(TextWatcher watcher) {
        if (searchEdit != null) {
            searchEdit.addTextChangedListener(watcher);
        }
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        if (clearView != null) {
            clearView.setOnClickListener(listener);
        }
    }

    public String getQueryMessage() {
        // Returns null only when the search field was not found in the layout; otherwise returns
        // the current text, which may be empty.
        return searchEdit != null ? searchEdit.getText().toString() : null;
    }
}
