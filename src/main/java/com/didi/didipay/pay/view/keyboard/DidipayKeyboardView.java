/*
 * Builds a four-row, three-column numeric keypad in code and forwards key presses to one
 * registered listener. The constructor calls setupKeys, which walks keyValues in order. It starts
 * a weighted row every third key and adds one cell per key, so the array's order is the on-screen
 * order, read left to right and top to bottom. Each cell's click handler looks up keyValues by its
 * own index: the back value goes to onBack, and any other entry, including the null blank one,
 * goes to onclick.
 */
package com.didi.didipay.pay.view.keyboard;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.didipay.pay.R;

public class DidipayKeyboardView extends LinearLayout {


    /**
     * Marker for the delete key; an entry equal to it gets the delete icon instead of a digit and
     * is routed to onBack on click.
     */
    private final String backKeyValue  = "-1";
    /**
     * Twelve entries, read three per row. Index 9 is null and renders as a blank filler cell, and
     * index 11 is the delete key. The text shown on number keys is derived from the index, not
     * read from this array.
     */
    private final String keyValues[] = {
            "1",
            "2",
            "3",
            "4",
            "5",
            "6",
            "7",
            "8",
            "9",
            null,  // blank key
            "0",
            "-1"
    };

    /**
     * Set through setOnKeyboardClickListener; while it is null, clicks do nothing.
     */
    private OnKeyboardClickListener clickListener;


    public DidipayKeyboardView(Context context) {
        this(context, null);
    }

    public DidipayKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupKeys();
    }

    private void setupKeys() {
        LinearLayout currentLayout = null;
        // Inflated with no parent, so the XML root's own layout params are not applied and have to
        // be set by hand below.
        LinearLayout rootLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.didipay_keyboard, null);
        // fill the parent
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        int length = keyValues.length;
        for (int i = 0; i < length; ++i) {
            // Each multiple of three opens a new row, so index 0 always creates the first one. A
            // horizontal divider is added before each row, including the top row. Rows split the
            // height equally through height 0 and weight 1.
            if (i % 3 == 0) {
                currentLayout = new LinearLayout(getContext());
                currentLayout.setOrientation(HORIZONTAL);
                currentLayout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                lineLayoutParams.weight = 1.0f;
                currentLayout.setLayoutParams(lineLayoutParams);
                View line = getLine();
                rootLayout.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.didipay_keyboard_line)));
                rootLayout.addView(currentLayout);
            }

            // Each cell takes an equal third of its row's width through width 0 and weight 1.
            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setOrientation(HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER);

            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            itemLayoutParams.weight = 1.0f;
            itemLayout.setLayoutParams(itemLayoutParams);

            // The middle and right columns get a vertical divider as their first child, which
            // draws a line on the cell's left edge; the left column has none.
            if (i % 3 == 1 || i % 3 == 2) {
                View line = getLine();
                itemLayout.addView(line, new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.didipay_keyboard_line), LayoutParams.MATCH_PARENT));
            }

            if (keyValues[i] == null) {
                // blank key
                itemLayout.setBackgroundResource(R.color.color_D6D9E0);
            }  else if (keyValues[i].equals(backKeyValue)) {
                // delete key
                ImageView deleteIcon = new ImageView(getContext());
                itemLayout.setBackgroundResource(R.drawable.didipay_keyboard_key_confirm);
                deleteIcon.setImageResource(R.mipmap.didipay_keyboard_delete);
                itemLayout.addView(deleteIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                // number key
                TextView numberTxt = new TextView(getContext());
                numberTxt.setBackgroundResource(R.drawable.didipay_keyboard_key_number);
                // The label comes from the index rather than keyValues: indexes 0 to 8 show i + 1,
                // so index 4 shows 5. Index 10, the only other number key, shows 0.
                numberTxt.setText(i == 10 ? "0" : ("" + (i + 1)));
                numberTxt.setTextColor(getResources().getColor(R.color.color_000000));
                numberTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.didipay_keyboard_number));
                numberTxt.setGravity(Gravity.CENTER);
                itemLayout.addView(numberTxt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }

            // Copied into a final local so the anonymous click listener can capture it.
            final int index = i;
            itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after setup still
                    // receives presses.
                    if (clickListener != null) {
                        String value = keyValues[index];
                        if ("-1".equals(value)) {
                            clickListener.onBack();
                        } else {
                            // For the blank key at index 9, the value passed here is null.
                            clickListener.onclick(value);
                        }
                    }

                }
            });

            currentLayout.addView(itemLayout);
        }

        addView(rootLayout);
    }

    /**
     * Returns a new View on each call, because a View can have only one parent; the caller sets
     * its size through layout params.
     */
    private View getLine() {
        View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.color_D6D9E0));
        return line;
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener clickListener) {
        this.clickListener = clickListener;
    }



    public interface OnKeyboardClickListener {
        void onclick(String value);
        void onBack();

    }

}
