/*
 * Built entirely in code as a horizontal row of four children, where the two edit fields share the
 * flexible width with weight 1 and only one of them is visible at a time. Mode switches go through
 * setSearchCity and setSearchAddress, each of which swaps visibility and reports to the
 * OnChangeModeListener; the other setters and getters just forward to the child views. Callers
 * attach their own watchers and listeners after construction.
 */
package com.didi.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.address.R;

/**
 * The picker's search bar: the city button, the address field (or the city field while a city is
 * searched) and cancel. Tapping the city switches to city search, tapping the address field back.
 */
public class AddressHeaderView extends LinearLayout {

    private final TextView cityView;
    private final EditTextErasable searchAddressEdit;
    private final EditText searchCityEdit;
    private final TextView cancelView;
    /**
     * Optional hooks; each one is checked for null before use.
     */
    private OnChangeModeListener changeModeListener;
    private View.OnClickListener cityClickListener;
    /**
     * Starts as true; when false, city taps are ignored entirely, including cityClickListener.
     */
    private boolean selectCityEnable = true;

    public AddressHeaderView(Context context) {
        this(context, null);
    }

    public AddressHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        cityView = new TextView(context);
        // The resource ids let the framework save and restore each child view's state.
        cityView.setId(R.id.one_address_header_city);
        cityView.setPadding(20, 20, 20, 20);
        addView(cityView);
        searchAddressEdit = new EditTextErasable(context);
        searchAddressEdit.setId(R.id.one_address_header_search_address);
        searchAddressEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Width 0 with weight 1 lets the field take whatever space the city and cancel labels
        // leave.
        addView(searchAddressEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchCityEdit = new EditText(context);
        searchCityEdit.setId(R.id.one_address_header_search_city);
        searchCityEdit.setSingleLine();
        searchCityEdit.setHint(R.string.one_address_search_city_hint);
        // Hidden at first, so the header opens in address mode.
        searchCityEdit.setVisibility(GONE);
        addView(searchCityEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelView = new TextView(context);
        cancelView.setId(R.id.one_address_header_cancel);
        cancelView.setText(R.string.one_address_cancel);
        cancelView.setPadding(20, 20, 20, 20);
        addView(cancelView);

        cityView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked first, so a disabled header neither notifies the caller nor changes
                // mode.
                if (!selectCityEnable) {
                    return;
                }
                // The caller's listener runs before the mode switch, so it still sees the address
                // field visible.
                if (cityClickListener != null) {
                    cityClickListener.onClick(v);
                }
                setSearchCity();
            }
        });
        searchAddressEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only while city mode is on, so gaining focus in address mode neither clears
                // the city text nor notifies the listener again.
                if (hasFocus && searchCityEdit.getVisibility() == VISIBLE) {
                    setSearchAddress();
                }
            }
        });
    }

    public void setSearchAddressEditText(String text) {
        searchAddressEdit.setText(text);
        // Moves the cursor to the end of the new text; the check also keeps a null text from
        // reaching length().
        if (!TextUtils.isEmpty(text)) {
            searchAddressEdit.setSelection(text.length());
        }
    }

    public void setSearchAddressEditHint(String hint) {
        searchAddressEdit.setHint(hint);
    }

    public void setSearchAddressEditClearListener(EditTextErasable.ClearListener listener) {
        searchAddressEdit.setClearListener(listener);
    }

    public void setCity(String city) {
        cityView.setText(city);
    }

    public void setSelectCityEnable(boolean enable) {
        selectCityEnable = enable;
    }

    public void addSearchAddressTextWatcher(TextWatcher watcher) {
        searchAddressEdit.addTextChangedListener(watcher);
    }

    public void setOnSearchAddressEditActionListener(TextView.OnEditorActionListener listener) {
        searchAddressEdit.setOnEditorActionListener(listener);
    }

    public void addSearchCityTextWatcher(TextWatcher watcher) {
        searchCityEdit.addTextChangedListener(watcher);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setChangeModeListener(OnChangeModeListener listener) {
        changeModeListener = listener;
    }

    public void setCityClickListener(View.OnClickListener listener) {
        cityClickListener = listener;
    }

    public String getSearchAddressEditText() {
        return searchAddressEdit.getText().toString();
    }

    public String getSearchCityEditText() {
        return searchCityEdit.getText().toString();
    }

    public void searchAddressEditRequestFocus() {
        // Switches to address mode first, because a GONE view cannot take focus.
        setSearchAddress();
        searchAddressEdit.requestFocus();
    }

    public void hideSearchAddressEditInputWindow() {
        // getSystemService may return null, hence the check; the window token ties the request to
        // the window that holds the field.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(searchAddressEdit.getWindowToken(), 0);
        }
    }

    /**
     * City search: the city field replaces the address field.
     */
    public void setSearchCity() {
        searchAddressEdit.setVisibility(GONE);
        searchCityEdit.setVisibility(VISIBLE);
        // Focus moves to the city field so that typing goes straight into the city search.
        searchCityEdit.requestFocus();
        if (changeModeListener != null) {
            changeModeListener.onSearchCity();
        }
    }

    private void setSearchAddress() {
        // Clears the city query so the next switch to city mode starts empty; watchers on the city
        // field also receive this clear as a text change.
        searchCityEdit.setText("");
        searchCityEdit.setVisibility(GONE);
        searchAddressEdit.setVisibility(VISIBLE);
        if (changeModeListener != null) {
            changeModeListener.onSearchAddress();
        }
    }

    /**
     * Notified of every mode change made through setSearchCity and setSearchAddress, including the
     * one from searchAddressEditRequestFocus even when address mode was already on.
     */
    public interface OnChangeModeListener {
        void onSearchAddress();

        void onSearchCity();
    }
}
