/*
 * A stepper with a subtract button, a number and an add button laid out in a row, keeping an
 * integer quantity between a minimum and a maximum. Three prop functions set the bounds and the
 * quantity, fixing out-of-range values or throwing when RUIDebugControl reports debug mode. Clicks
 * only raise ACTION_TYPE_ADD or ACTION_TYPE_SUBTRACT through onAction; handleAction, when called
 * with those types, moves the quantity by one. Every change ends in refreshViews, which rewrites
 * the number and disables whichever button would leave the range.
 */
package rui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import rui.action.annotation.ActionType;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.annotation.PropData;

/**
 * 数字计数
 */
public class RUICounter extends RUILinearView {
    protected final static int RUI_VIEW_HIERARCHY = 2;

    @PropData(dataType = int.class)
    public final static int PROP_DATA_MIN_QUANTITY = 2000;
    @PropData(dataType = int.class)
    public final static int PROP_DATA_MAX_QUANTITY = 2001;
    @PropData(dataType = int.class)
    public final static int PROP_DATA_QUANTITY = 2002;

    @ActionType
    public final static int ACTION_TYPE_ADD = 2000;
    @ActionType
    public final static int ACTION_TYPE_SUBTRACT = 2001;
    /**
     * These two ids are numbered in the reverse order of their constants: min is 2003 and max is
     * 2002.
     */
    @ActionType
    public final static int ACTION_TYPE_ON_MIN_QUANTITY = 2003;//达到最小数值
    @ActionType
    public final static int ACTION_TYPE_ON_MAX_QUANTITY = 2002;//达到最大数值

    private static final int PROP_ID_BASE = 2000;
    private RUIText valueText;
    private Button addButton;
    private Button subtractButton;

    /**
     * All three defaults are 0, so a new counter shows "0" with both buttons disabled until the
     * bounds are raised.
     */
    private int quantity = Defaults.DEFAULT_QUANTITY;
    private int maxQuantity = Defaults.DEFAULT_MAX_QUANTITY;
    private int minQuantity = Defaults.DEFAULT_MIN_QUANTITY;

    public RUICounter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUICounter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    public RUICounter(Context context) {
        this(context, null);
    }

    /**
     * The buttons must exist before initAttributes sets their layout params and backgrounds, and
     * before any refreshViews call.
     */
    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        createButtons(context);
        initAttributes(context, attrs);
        registerPropFunctions();
    }

    private void createButtons(Context context) {
        addButton = new Button(context);
        subtractButton = new Button(context);
        valueText = new RUIText(context);

        valueText.setGravity(Gravity.CENTER);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        // The insertion order fixes the row order: subtract, then the number, then add.
        addView(subtractButton);
        addView(valueText);
        addView(addButton);

        // On API 21 and above, this removes the buttons' default state-driven animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            addButton.setStateListAnimator(null);
            subtractButton.setStateListAnimator(null);
        }

        addButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_TYPE_ADD);
            }
        });

        subtractButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_TYPE_SUBTRACT);
            }
        });
        //同步状态
        setEnabled(isEnabled());
    }

    /**
     * Without attrs the buttons are 0x0 pixels and the text size is 0. The default backgrounds are
     * the large add and subtract selectors.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        int textSize = 0;
        int buttonSize = 0;
        ColorStateList textColor = null;
        int leftMargin = 0;
        int rightMargin = 0;
        int minWidth = 0;
        int addDrawableId = R.drawable.rui_selector_counter_large_add;
        int subDrawableId = R.drawable.rui_selector_counter_large_subtract;
        boolean isProtrude = false;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RUICounter);

            textSize = typedArray.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_textSize, textSize);
            buttonSize = typedArray.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_buttonSize, buttonSize);
            textColor = typedArray.getColorStateList(R.styleable.RUICounter_rui_counter_textColor);
            // One viewMargin value spaces both sides of the number: it becomes the add button's
            // left margin and the subtract button's right margin.
            leftMargin = typedArray.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_viewMargin, leftMargin);
            rightMargin = leftMargin;
            minWidth = typedArray.getDimensionPixelSize(R.styleable.RUICounter_rui_counter_textMinWidth, minWidth);
            isProtrude = typedArray.getBoolean(R.styleable.RUICounter_rui_counter_protrudeNumber, isProtrude);
            addDrawableId = typedArray.getResourceId(R.styleable.RUICounter_rui_counter_addButtonBackground, addDrawableId);
            subDrawableId = typedArray.getResourceId(R.styleable.RUICounter_rui_counter_subtractButtonBackground, subDrawableId);
            typedArray.recycle();
        }

        //button params
        LinearLayout.LayoutParams addButtonLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        addButtonLayoutParams.leftMargin = leftMargin;
        addButton.setLayoutParams(addButtonLayoutParams);

        LinearLayout.LayoutParams subtractBtnLayoutParams = new LinearLayout.LayoutParams(buttonSize, buttonSize);
        subtractBtnLayoutParams.rightMargin = rightMargin;
        subtractButton.setLayoutParams(subtractBtnLayoutParams);

        //button background
        addButton.setBackgroundResource(addDrawableId);
        subtractButton.setBackgroundResource(subDrawableId);

        //text view
        if (isProtrude) {
            valueText.setTypefaceType(1);
        }
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        valueText.setMinWidth(minWidth);

        if (textColor != null) {
            valueText.setTextColor(textColor);
        }
    }

    private void registerPropFunctions() {
        registerPropsControlFunction(PROP_DATA_MAX_QUANTITY, new PropControlFunction<Integer>() {
            @Nullable
            @Override
            public Integer get() {
                return getMaxQuantity();
            }

            @Override
            public void update(@Nullable Integer value) {
                setMaxQuantity(value);
            }

            // Example: with min 2, setting max to 1 throws in debug mode and otherwise stores max
            // = 2. The current quantity is not re-clamped; refreshViews only updates the text and
            // buttons.
            public void setMaxQuantity(@Nullable Integer value) {
                if (value == null) {
                    value = Defaults.DEFAULT_MAX_QUANTITY;
                }

                if (maxQuantity != value) {
                    if (value < minQuantity) {
                        if (RUIDebugControl.isDebug()) {
                            throw new IllegalStateException("mMaxQuantity must be larger than mMinQuantity");
                        } else {
                            //纠正至合法
                            value = minQuantity;
                        }
                    }
                    maxQuantity = value;

                    refreshViews();
                }
            }

            @Nullable
            public Integer getMaxQuantity() {
                return maxQuantity;
            }
        });

        registerPropsControlFunction(PROP_DATA_MIN_QUANTITY, new PropControlFunction<Integer>() {
            @Nullable
            @Override
            public Integer get() {
                return getMinQuantity();
            }

            @Override
            public void update(@Nullable Integer value) {
                setMinQuantity(value);
            }

            // Example: with max 5, setting min to 8 throws in debug mode and otherwise raises max
            // to 8 as well, so min = max = 8. The quantity is left as it was.
            public void setMinQuantity(@Nullable Integer value) {
                if (value == null) {
                    value = Defaults.DEFAULT_MIN_QUANTITY;
                }
                if (minQuantity != value) {
                    if (maxQuantity < value) {
                        if (RUIDebugControl.isDebug()) {
                            throw new IllegalStateException("mMaxQuantity must be larger than mMinQuantity");
                        } else {
                            //纠正至合法
                            maxQuantity = value;
                        }
                    }

                    minQuantity = value;

                    refreshViews();
                }
            }

            public Integer getMinQuantity() {
                return minQuantity;
            }
        });

        registerPropsControlFunction(PROP_DATA_QUANTITY, new PropControlFunction<Integer>() {
            @Nullable
            @Override
            public Integer get() {
                return getQuantity();
            }

            @Override
            public void update(@Nullable Integer value) {
                setQuantity(value);
            }

            // The change check runs before clamping. With min 1 and max 10, passing 15 becomes 10;
            // if the quantity was already 10, the clamped call still goes through and raises
            // ACTION_TYPE_ON_MAX_QUANTITY again.
            public void setQuantity(@Nullable Integer value) {
                if (value == null) {
                    value = Defaults.DEFAULT_QUANTITY;
                }
                if (quantity != value) {
                    if (value < minQuantity || value > maxQuantity) {
                        if (RUIDebugControl.isDebug()) {
                            throw new IllegalArgumentException("Illegal argument " + value);
                        } else {
                            //纠正至合法
                            if (value > maxQuantity) {
                                value = maxQuantity;
                            }
                            if (value < minQuantity) {
                                value = minQuantity;
                            }
                        }
                    }

                    // The qualifier is needed because this anonymous class declares its own
                    // setQuantity(Integer), and an unqualified call would resolve to it and
                    // recurse without end.
                    RUICounter.this.setQuantity(value);
                }
            }

            public Integer getQuantity() {
                return quantity;
            }
        });
    }

    /**
     * The minimum is checked first, so when min equals max (for example both 0) only
     * ACTION_TYPE_ON_MIN_QUANTITY fires.
     */
    private void setQuantity(int value) {
        quantity = value;
        refreshViews();
        if (quantity == minQuantity) {
            onAction(ACTION_TYPE_ON_MIN_QUANTITY);//最小量
        } else if (quantity == maxQuantity) {
            onAction(ACTION_TYPE_ON_MAX_QUANTITY);//最大量
        }
    }

    private void refreshViews() {
        // Subtract is enabled only above the minimum and add only below the maximum.
        subtractButton.setEnabled(quantity > minQuantity);
        addButton.setEnabled(quantity < maxQuantity);
        valueText.setText(String.valueOf(quantity));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling recomputes the per-button flags from the range; disabling leaves the children
        // to the superclass.
        if (enabled) {
            refreshViews();
        }
    }

    @Override
    public void handleAction(int actionType) {
        // The guards match the button enabling, so a step never passes a bound. The trailing
        // refreshViews runs for every action type, including those the switch ignores.
        super.handleAction(actionType);
        switch (actionType) {
            case ACTION_TYPE_ADD:
                if (quantity < maxQuantity) {
                    setQuantity(quantity + 1);
                }
                break;
            case ACTION_TYPE_SUBTRACT:
                if (quantity > minQuantity) {
                    setQuantity(quantity - 1);
                }
                break;
        }

        refreshViews();
    }

    /**
     * Boxed Integers so they can replace a null argument in the nullable setters.
     */
    private interface Defaults {
        Integer DEFAULT_MIN_QUANTITY = 0;
        Integer DEFAULT_MAX_QUANTITY = 0;
        Integer DEFAULT_QUANTITY = 0;
    }

}
