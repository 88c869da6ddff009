/*
 * Sets its text to the chosen currency symbol followed by the amount string; a null amount shows
 * the symbol alone.
 */
package com.didi.soda.customer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows an amount after its currency symbol.
 */
public class SymbolTextView extends AppCompatTextView {

    public enum SymbolType {
        /**
         * RMB uses the same sign that PriceFormatter.formatTotalPrice puts before totals.
         */
        RMB("\u00a5");

        final String symbol;

        SymbolType(String symbol) {
            this.symbol = symbol;
        }
    }

    public SymbolTextView(Context context) {
        super(context);
    }

    public SymbolTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSymbolText(String text, SymbolType type) {
        setText(type.symbol + (text == null ? "" : text));
    }
}
