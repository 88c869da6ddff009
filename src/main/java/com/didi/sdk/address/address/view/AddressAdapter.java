/*
 * Keeps its own copy of the place list, which updateAddress replaces wholesale. Each row is built
 * in code as a vertical LinearLayout with two TextViews, and a recycled row is reused when one is
 * passed in. Taps go to the single OnItemSelectedListener, if one is set.
 */
package com.didi.sdk.address.address.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.address.address.entity.Address;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's result rows: each place's name and its address; a tap hands the place on with its
 * row position (sub-position 0, rows have no inner entries here).
 */
public class AddressAdapter extends BaseAdapter {

    private final List<Address> addresses = new ArrayList<>();
    private OnItemSelectedListener listener;

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show until
     * the next update; null empties the rows.
     */
    public void updateAddress(ArrayList<Address> list) {
        addresses.clear();
        if (list != null) {
            addresses.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Address getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a LinearLayout; since getView is the only place
        // that builds rows, its children are then the name text at index 0 and the address text at
        // index 1.
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (row == null) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.VERTICAL);
            // The padding values are raw pixels, not dp.
            row.setPadding(20, 16, 20, 16);
            row.addView(new TextView(parent.getContext()));
            row.addView(new TextView(parent.getContext()));
        }
        final Address address = getItem(position);
        ((TextView) row.getChildAt(0)).setText(address.displayName);
        TextView addressText = (TextView) row.getChildAt(1);
        addressText.setText(address.address);
        // Rows without an address collapse to the name line. Visibility is set both ways because a
        // recycled row may carry the previous row's state.
        addressText.setVisibility(TextUtils.isEmpty(address.address) ? View.GONE : View.VISIBLE);
        // A new listener on each bind captures this row's address and position, replacing the one
        // left from the row's previous use.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives the tap.
                if (listener != null) {
                    listener.onItemSelected(address, position, 0);
                }
            }
        });
        return row;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Address address, int position, int subPosition);
    }
}
