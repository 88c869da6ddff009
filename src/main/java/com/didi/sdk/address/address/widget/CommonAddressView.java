/*
 * Two equal-width text entries sit side by side, one for home and one for company. Each shows its
 * label over either the stored address's display name or a prompt to set one. The setters store
 * the address and redraw their entry through the shared bind step. The has and get methods read
 * back what was last set, so callers can ask whether an entry is filled without touching the
 * views. The constructor calls both setters with null, so the prompts appear before any address is
 * given.
 */
package com.didi.sdk.address.address.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.CommonAddress;

/**
 * The home and company entries: each shows its saved address, or a prompt to set one.
 */
public class CommonAddressView extends LinearLayout {

    private final TextView homeView;
    private final TextView companyView;
    private CommonAddress home;
    private CommonAddress company;

    public CommonAddressView(Context context) {
        this(context, null);
    }

    public CommonAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        homeView = new TextView(context);
        homeView.setId(R.id.one_address_common_home);
        homeView.setPadding(20, 20, 20, 20);
        // Width 0 with weight 1 gives each entry half the row, however long its text is.
        addView(homeView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        companyView = new TextView(context);
        companyView.setId(R.id.one_address_common_company);
        companyView.setPadding(20, 20, 20, 20);
        addView(companyView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Null shows the prompt at once; the fields start null too, so hasHomeAddress stays false
        // until setHome gets an address with a display name.
        setHome(null);
        setCompany(null);
    }

    public void setHomeClickListener(OnClickListener listener) {
        homeView.setOnClickListener(listener);
    }

    public void setCompanyClickListener(OnClickListener listener) {
        companyView.setOnClickListener(listener);
    }

    public void setHome(CommonAddress address) {
        home = address;
        bind(homeView, R.string.one_address_home, address, R.string.one_address_hint_home);
    }

    public void setCompany(CommonAddress address) {
        company = address;
        bind(companyView, R.string.one_address_company, address, R.string.one_address_hint_company);
    }

    private void bind(TextView view, int labelRes, CommonAddress address, int promptRes) {
        String label = getContext().getString(labelRes);
        // An address that is null or has an empty displayName counts as unset, so the entry shows
        // the label line over the prompt instead of an empty second line.
        view.setText(hasAddress(address) ? label + "\n" + address.displayName
                : label + "\n" + getContext().getString(promptRes));
    }

    private static boolean hasAddress(CommonAddress address) {
        return address != null && !TextUtils.isEmpty(address.displayName);
    }

    /**
     * Tests the stored address, not the view text, with the same rule bind uses.
     */
    public boolean hasHomeAddress() {
        return hasAddress(home);
    }

    public boolean hasCompanyAddress() {
        return hasAddress(company);
    }

    public CommonAddress getHomeAddress() {
        return home;
    }

    public CommonAddress getCompanyAddress() {
        return company;
    }
}
