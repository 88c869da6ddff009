/*
 * Shows a page label "current/total", where the current page is stored zero-based and displayed
 * plus one, and each side of the slash gets its own text size and color. Construction reads the
 * sizes and colors from XML into four span objects, renders the label once, then swaps the
 * inherited prop handlers for two integer props. Setting either prop through the prop system turns
 * null into 0 and turns a negative value into 0 (or throws in debug). The label is rebuilt only
 * when the stored number actually changes.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.didi.nova.rui.widget.R;

import rui.debug.RUIDebugControl;
import rui.prop.IRUIPropsView;
import rui.prop.PropControlFunction;
import rui.prop.annotation.PropData;

/**
 * 显示页码的 TextView.
 */

public class RUIIndicatorText extends RUIText implements IRUIPropsView {

    @PropData(dataType = int.class)
    public static final int PROP_DATA_CURRENT_PAGE_NUMBER = 2000;
    @PropData(dataType = int.class)
    public static final int PROP_DATA_TOTAL_PAGE_NUMBER = 2001;

    protected static final int RUI_VIEW_HIERARCHY = 2;

    /**
     * Zero-based index of the current page; updateText shows it plus one, so 0 renders as "1".
     */
    public int mCurrentPageNumber = PageDefaults.DEFAULT_CURRENT_PAGE;
    /**
     * Shown as-is after the slash; the total-page prop keeps it at 0 or above.
     */
    public int mTotalPageNumber = PageDefaults.DEFAULT_TOTAL_PAGE;

    /**
     * Built once in loadStyleAttributes and reattached on every updateText. The current pair
     * styles the digits before the slash, and the total pair styles the slash and everything after
     * it.
     */
    private AbsoluteSizeSpan currentSizeSpan;
    private AbsoluteSizeSpan totalSizeSpan;
    private ForegroundColorSpan currentColorSpan;
    private ForegroundColorSpan totalColorSpan;

    public RUIIndicatorText(Context context) {
        this(context, null);
    }

    public RUIIndicatorText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    public RUIIndicatorText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }


    /**
     * Attributes must load before updateText, because updateText attaches the span fields that
     * loadStyleAttributes creates.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        loadStyleAttributes(context, attrs);
        updateText();
        registerPropsControlFunctions();

    }

    private void loadStyleAttributes(Context context, @Nullable AttributeSet attrs) {
        // Each value stays 0 when attrs is null or the attribute is missing, and the spans are
        // still created with that 0.
        int currentPageTextSize = 0;
        int totalPageTextSize = 0;
        int currentPageTextColor = 0;
        int totalPageTextColor = 0;

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RUIIndicatorText);

            currentPageTextSize = typedArray.getDimensionPixelSize(R.styleable.RUIIndicatorText_rui_it_currentPageTextSize, 0);
            totalPageTextSize = typedArray.getDimensionPixelSize(R.styleable.RUIIndicatorText_rui_it_totalPageTextSize, 0);

            currentPageTextColor = typedArray.getColor(R.styleable.RUIIndicatorText_rui_it_currentPageTextColor, 0);
            totalPageTextColor = typedArray.getColor(R.styleable.RUIIndicatorText_rui_it_totalPageTextColor, 0);

            typedArray.recycle();
        }

        currentSizeSpan = new AbsoluteSizeSpan(currentPageTextSize);
        totalSizeSpan = new AbsoluteSizeSpan(totalPageTextSize);
        currentColorSpan = new ForegroundColorSpan(currentPageTextColor);
        totalColorSpan = new ForegroundColorSpan(totalPageTextColor);


    }


    private void registerPropsControlFunctions() {
        // the inherited text and text color props are replaced by the page numbers
        unregisterPropsControlFunction(1000);
        unregisterPropsControlFunction(1001);
        // The update path casts the data to a boxed Integer, so null reaches the setter and falls
        // back to the default of 0.
        registerPropsControlFunction(PROP_DATA_TOTAL_PAGE_NUMBER, new PropControlFunction() {
            @Override
            public Object get() {
                return getTotalPageNumber();
            }

            @Override
            public void update(@Nullable Object data) {
                setTotalPageNumber((Integer) data);
            }

            public void setTotalPageNumber(@Nullable Integer totalPageNumber) {

                if (totalPageNumber == null) {
                    totalPageNumber = PageDefaults.DEFAULT_TOTAL_PAGE;
                }
                // Redraws only on a real change. A negative value throws when
                // RUIDebugControl.isDebug() is true; otherwise it is stored as 0 and the label is
                // still redrawn. Example: total 5, then -3 in non-debug mode, ends as 0 and shows
                // "1/0" while the current page is 0.
                if (mTotalPageNumber != totalPageNumber) {
                    mTotalPageNumber = totalPageNumber;
                    if (mTotalPageNumber < 0) {
                        if (RUIDebugControl.isDebug()) {
                            throw new IllegalStateException("mTotalPageNumber cannot be smaller than 0");
                        } else {
                            mTotalPageNumber = 0;
                        }
                    }
                    updateText();
                }
            }

            public Integer getTotalPageNumber() {
                return mTotalPageNumber;
            }


        });

        registerPropsControlFunction(PROP_DATA_CURRENT_PAGE_NUMBER, new PropControlFunction() {
            @Override
            public Object get() {
                return getCurrentPageNumber();
            }

            @Override
            public void update(@Nullable Object data) {
                setCurrentPageNumber((Integer) data);
            }

            public void setCurrentPageNumber(@Nullable Integer currentPageNumber) {

                if (currentPageNumber == null) {
                    currentPageNumber = PageDefaults.DEFAULT_CURRENT_PAGE;
                }
                // Same rule for the current index: null becomes 0, a negative value throws in
                // debug or becomes 0, and only a change triggers updateText.
                if (mCurrentPageNumber != currentPageNumber) {
                    mCurrentPageNumber = currentPageNumber;
                    if (mCurrentPageNumber < 0) {
                        if (RUIDebugControl.isDebug()) {
                            throw new IllegalStateException("mCurrentPageNumber cannot be smaller than 0");
                        } else {
                            mCurrentPageNumber = 0;
                        }
                    }
                    updateText();
                }
            }

            public Integer getCurrentPageNumber() {
                return mCurrentPageNumber;
            }

        });
    }


    /**
     * Builds "current+1/total" and splits the styling at the slash. Example: current 0 and total
     * 12 give "1/12". currentTextLastIndex is 1 and totalTextLastIndex is 1+1+2 = 4, so the
     * current spans cover [0,1) and the total spans cover [1,4), slash included. With
     * exclusive-exclusive flags, text inserted at either boundary does not take on the span.
     */
    private void updateText() {


        String currentText = String.valueOf(mCurrentPageNumber + 1);
        String totalText = String.valueOf(mTotalPageNumber);
        int currentTextLastIndex = currentText.length();
        int totalTextLastIndex = currentTextLastIndex + "/".length() + totalText.length();
        SpannableString spannableString = new SpannableString(currentText + "/" + totalText);
        spannableString.setSpan(currentSizeSpan, 0, currentTextLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(currentColorSpan, 0, currentTextLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(totalSizeSpan, currentTextLastIndex, totalTextLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(totalColorSpan, currentTextLastIndex, totalTextLastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        this.setText(spannableString);

    }


    /**
     * Boxed Integer defaults so they can be assigned straight to the nullable Integer parameters
     * of the prop setters; both are 0.
     */
    private interface PageDefaults {
        Integer DEFAULT_CURRENT_PAGE = 0;
        Integer DEFAULT_TOTAL_PAGE = 0;
    }

}
