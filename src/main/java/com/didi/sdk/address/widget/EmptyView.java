/*
 * A vertical panel takes the place of results: a message line over a list of tappable addresses.
 * showEmpty shows the network-error message, and the empty listener becomes its click action. The
 * other modes show the no-result message with no click action, and the start and end modes also
 * list addresses. Each listed item hands its Address to the select listener. Every mode clears the
 * previous items first, so switching modes never stacks old rows.
 */
package com.didi.sdk.address.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.sdk.address.R;
import com.didi.sdk.address.address.entity.Address;

import java.util.List;

/**
 * What the picker shows instead of results: a retry message after an error, a no-result message,
 * or, when nothing was found for a start or end point, the places it can still offer (for a start
 * point the current location first).
 */
public class EmptyView extends LinearLayout {

    private final TextView messageView;
    private final LinearLayout itemsLayout;
    /**
     * Read only when showEmpty runs, so a listener set later takes effect at the next showEmpty.
     */
    private View.OnClickListener emptyClickListener;
    private OnSelectAddressListener selectAddressListener;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        messageView = new TextView(context);
        messageView.setId(R.id.one_address_empty_message);
        messageView.setPadding(20, 40, 20, 40);
        addView(messageView);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(VERTICAL);
        addView(itemsLayout);
    }

    public void setEmptyClickListener(View.OnClickListener listener) {
        emptyClickListener = listener;
    }

    public void setSelectAddressListener(OnSelectAddressListener listener) {
        selectAddressListener = listener;
    }

    public void showEmpty() {
        itemsLayout.removeAllViews();
        messageView.setText(R.string.one_address_error_net);
        // The listener attached here is the retry action for the error message.
        messageView.setOnClickListener(emptyClickListener);
    }

    public void showNoSearch() {
        itemsLayout.removeAllViews();
        messageView.setText(R.string.one_address_error_search);
        // Drops any retry action left over from showEmpty.
        messageView.setOnClickListener(null);
    }

    public void setStartItems(List<Address> addresses, Address current) {
        messageView.setText(R.string.one_address_error_search);
        messageView.setOnClickListener(null);
        itemsLayout.removeAllViews();
        // The current location, when given, goes above the other start addresses.
        if (current != null) {
            addItem(current);
        }
        // A null list adds nothing; with a null current as well, only the message shows.
        addItems(addresses);
    }

    public void setEndItems(List<Address> addresses) {
        messageView.setText(R.string.one_address_error_search);
        messageView.setOnClickListener(null);
        itemsLayout.removeAllViews();
        addItems(addresses);
    }

    private void addItems(List<Address> addresses) {
        if (addresses != null) {
            for (Address address : addresses) {
                addItem(address);
            }
        }
    }

    private void addItem(final Address address) {
        TextView item = new TextView(getContext());
        item.setPadding(20, 16, 20, 16);
        // Each row shows its displayName and keeps its own Address for the click.
        item.setText(address.displayName);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setting it after the rows exist still takes
                // effect.
                if (selectAddressListener != null) {
                    selectAddressListener.onSelect(address);
                }
            }
        });
        itemsLayout.addView(item);
    }

    public interface OnSelectAddressListener {
        void onSelect(Address address);
    }
}
