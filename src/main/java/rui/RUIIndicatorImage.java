/*
 * Shows one small indicator view per page in a horizontal row centered in the frame, with the
 * current page's view marked selected. Two integer props drive it: the total rebuilds the row and
 * the current page moves the selection. A rebuild reselects the stored current page, so the two
 * props can be set in either order. Null values fall back to 0, and negatives either throw in
 * debug mode or are clamped to 0. The fields keep the latest values and the selected child, so
 * each change touches only what it must.
 */
package rui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.annotation.PropData;

public class RUIIndicatorImage extends RUIFrameView {

    @PropData(dataType = int.class)
    public static final int PROP_DATA_CURRENT_PAGE_NUMBER = 2000;
    @PropData(dataType = int.class)
    public static final int PROP_DATA_TOTAL_PAGE_NUMBER = 2001;

    protected static final int RUI_VIEW_HIERARCHY = 2;
    private static final int DEFAULT_PROP_PAGE = PROP_DATA_CURRENT_PAGE_NUMBER;

    private interface Defaults{
        Integer DEFAULT_CURRENT_PAGE_NUMBER = 0;
        Integer DEFAULT_TOTAL_PAGE_NUMBER = 0;
    }

    /**
     * Public, but writing these directly bypasses the prop setters, so no indicator is rebuilt or
     * reselected.
     */
    public int mCurrentPageNumber = Defaults.DEFAULT_CURRENT_PAGE_NUMBER;
    public int mTotalPageNumber = Defaults.DEFAULT_TOTAL_PAGE_NUMBER;

    private int indicatorSize;
    private int indicatorMargin;
    private LinearLayout container;
    /**
     * The child currently marked selected, or null after a rebuild until a page within range is
     * selected.
     */
    private View selectedView;

    public RUIIndicatorImage(Context context) {
        // Routes through the two-argument constructor, so the one-argument form also reaches
        // initDelegate.
        this(context,null);
    }

    public RUIIndicatorImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context,attrs);
    }

    public RUIIndicatorImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context,attrs);
    }

    private void initDelegate(@NonNull Context context,@Nullable AttributeSet attrs){
        // Sizes are read from dimension resources once and applied to every indicator built later.
        indicatorSize = getResources().getDimensionPixelSize(R.dimen.rui_indicator_view_size);
        indicatorMargin = getResources().getDimensionPixelSize(R.dimen.rui_indicator_view_margin);
        container = new LinearLayout(context);
        // WRAP_CONTENT with CENTER gravity keeps the row centered however many indicators it
        // holds.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(container,lp);
        registerPropsControlFunctions();
    }

    private void registerPropsControlFunctions(){
        registerPropsControlFunction(PROP_DATA_TOTAL_PAGE_NUMBER, new PropControlFunction() {
            @Override
            public Object get() {
                return getTotalPageNumber();
            }

            @Override
            public void update(@Nullable Object data) {
                setTotalPageNumber((Integer) data);
            }

            public void setTotalPageNumber(@Nullable Integer totalPageNumber){
                // A null total counts as 0, which clears all indicators.
                if (totalPageNumber == null){
                    totalPageNumber = Defaults.DEFAULT_TOTAL_PAGE_NUMBER;
                }
                // An unchanged total skips the rebuild and keeps the current selection.
                if (mTotalPageNumber != totalPageNumber){
                    mTotalPageNumber = totalPageNumber;
                    // Outside debug mode a negative total is clamped to 0, and the row is emptied.
                    if (mTotalPageNumber < 0){
                        if (RUIDebugControl.isDebug()){
                            throw new IllegalStateException("mTotalPageNumber cannot be smaller than 0");
                        } else {
                            mTotalPageNumber = 0;
                        }
                    }
                    updateIndicators(container, mTotalPageNumber);
                }
            }

            public Integer getTotalPageNumber(){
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

            public void setCurrentPageNumber(@Nullable Integer currentPageNumber){
                if (currentPageNumber == null){
                    currentPageNumber = Defaults.DEFAULT_CURRENT_PAGE_NUMBER;
                }
                if (mCurrentPageNumber != currentPageNumber){
                    // Stored even when it is beyond the current total, so a later, larger total
                    // selects it during the rebuild.
                    mCurrentPageNumber = currentPageNumber;
                    if (mCurrentPageNumber < 0){
                        if (RUIDebugControl.isDebug()){
                            throw new IllegalStateException("mCurrentPageNumber cannot be smaller than 0");
                        } else {
                            mCurrentPageNumber = 0;
                        }
                    }
                    selectPage(container,mCurrentPageNumber);
                }
            }

            public Integer getCurrentPageNumber(){
                return mCurrentPageNumber;
            }
        });
    }

    /**
     * Example: a total of 3 with current page 1 builds three square views of indicatorSize, each
     * with indicatorMargin on both sides, then selects the middle one.
     */
    private void updateIndicators(@NonNull LinearLayout indicatorContainer,int totalPageNumber){
        indicatorContainer.removeAllViews();
        // The old children are gone, so the stale reference is dropped before any new selection.
        selectedView = null;
        // With no pages there is nothing to select; selectPage would return early anyway, since 0
        // is not below a total of 0.
        if (totalPageNumber == 0){
            return;
        }
        for (int i = 0;i < totalPageNumber;i++){
            View indicatorView = new View(getContext());
            indicatorView.setBackgroundResource(R.drawable.rui_selector_indicator_view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(indicatorSize,indicatorSize);
            lp.leftMargin = indicatorMargin;
            lp.rightMargin = indicatorMargin;
            indicatorContainer.addView(indicatorView, lp);
        }
        selectPage(indicatorContainer,mCurrentPageNumber);
    }

    private void selectPage(@NonNull LinearLayout indicatorContainer,int currentPageNumber){
        // Pages at or beyond the total select nothing, e.g. page 3 of 3, which keeps getChildAt
        // from running past the last indicator.
        if (currentPageNumber >= mTotalPageNumber){
            return;
        }
        // Clears the previous selection first so that only one indicator is selected at a time.
        if (selectedView != null){
            selectedView.setSelected(false);
        }
        selectedView = indicatorContainer.getChildAt(currentPageNumber);
        selectedView.setSelected(true);
    }

}
