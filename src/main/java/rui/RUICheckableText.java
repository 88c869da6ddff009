/*
 * Combines a RUIText and a RUICheckBox into one row, and a click anywhere on the row toggles the
 * check state. Construction creates both children, then reads XML attributes into them, then
 * registers prop control functions that forward PROP_DATA_TEXT and PROP_DATA_CHECKED into the
 * RUIProps bound to each child. A click raises ACTION_TYPE_CHECKED_CHANGED, and handleAction
 * inverts the checkbox state and mirrors it as the text's selected state. Setters for checkbox
 * side, size and gap either reorder the children or edit the checkbox's LinearLayout params.
 */
package rui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

public class RUICheckableText extends RUILinearView {

    protected static final int RUI_VIEW_HIERARCHY = 2;

    /** {@link CharSequence} */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TEXT = 2000;
    /** {@link Boolean} */
    @PropData(dataType = Boolean.class)
    public static final int PROP_DATA_CHECKED = 2001;

    /**
     * Raised by the row's click listener; handleAction answers it by inverting the current check
     * state.
     */
    @ActionType
    public static final int ACTION_TYPE_CHECKED_CHANGED = 2000;

    /**
     * Value used when PROP_DATA_CHECKED is updated with null.
     */
    public interface PropDefault {
        Boolean CHECKED = false;
    }

    private static final int TEXT_PROP_KEY = 2000;

    /**
     * Values read from the rui_ct_checkBoxLocation attribute; any other value is laid out the same
     * as LEFT.
     */
    public static class CheckBoxLocationType {
        public static final int LEFT = 0;
        public static final int RIGHT = 1;
    }

    // default value
    private int checkBoxLocation = CheckBoxLocationType.LEFT;
    /**
     * Pixel size used for both the width and the height of the checkbox's layout params; it stays
     * WRAP_CONTENT until an attribute or a setter gives a size.
     */
    private int checkBoxSize = LayoutParams.WRAP_CONTENT;
    /**
     * Gap in pixels, put on the side of the checkbox that faces the text.
     */
    private int viewMargin;
    private int textMaxLines;

    // inner view
    private RUIText text;
    private RUICheckBox checkBox;

    // props
    private RUIProps textProps = RUIProps.obtain();
    /**
     * Each RUIProps is bound to its child in initViews, and text and check state are written here
     * rather than on the children directly.
     */
    private RUIProps checkBoxProps = RUIProps.obtain();

    {
        // default value
        textMaxLines = Integer.MAX_VALUE;
    }

    public RUICheckableText(Context context) {
        this(context, null);
    }

    public RUICheckableText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUICheckableText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    /**
     * Order matters: initAttributes and the prop functions use both children and their layout
     * params, so initViews must create them first.
     */
    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        initViews(context);
        initAttributes(context, attrs);
        initPropsControl();
    }

    private void initViews(Context context) {
        text = new RUIText(context);
        checkBox = new RUICheckBox(context);

        // Text that runs past textMaxLines ends in an ellipsis.
        text.setIncludeFontPadding(false);
        text.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams checkBoxLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        checkBoxLp.gravity = Gravity.CENTER_VERTICAL;


        // Width 0 with weight 1 gives the text the width left over after the checkbox in a
        // horizontal layout, so long text wraps or ellipsizes instead of pushing the checkbox out.
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER_VERTICAL;
        textLp.weight = 1;

        text.setLayoutParams(textLp);
        checkBox.setLayoutParams(checkBoxLp);

        textProps.bind(text);
        checkBoxProps.bind(checkBox);

        // A click anywhere on the row raises ACTION_TYPE_CHECKED_CHANGED through onAction, and
        // handleAction is where this class reacts to it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(RUICheckableText.ACTION_TYPE_CHECKED_CHANGED);
            }
        });
        // A non-clickable checkbox does not consume touches, so taps on it reach the row's
        // listener and the state changes through a single path.
        checkBox.setClickable(false);
    }

    /**
     * Locals start from the current field values, so an absent attribute keeps the default. A
     * textSize of 0 and a null textColor leave the child's own setting untouched.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        String textValue = null;
        ColorStateList textColor = null;
        int textSize = 0;

        Drawable checkBoxDrawable = null;
        int checkBoxLocationType = this.checkBoxLocation;
        int checkBoxSize = this.checkBoxSize;

        int textMaxLines = this.textMaxLines;
        int viewMargin = this.viewMargin;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RUICheckableText);
            textValue = ta.getString(R.styleable.RUICheckableText_rui_ct_text);
            textColor = ta.getColorStateList(R.styleable.RUICheckableText_rui_ct_textColor);
            textSize = ta.getDimensionPixelSize(R.styleable.RUICheckableText_rui_ct_textSize, textSize);

            checkBoxLocationType = ta.getInt(R.styleable.RUICheckableText_rui_ct_checkBoxLocation, checkBoxLocationType);
            checkBoxSize = ta.getDimensionPixelSize(R.styleable.RUICheckableText_rui_ct_checkBoxSize, checkBoxSize);
            checkBoxDrawable = ta.getDrawable(R.styleable.RUICheckableText_rui_ct_checkBoxDrawable);
            textMaxLines = ta.getInt(R.styleable.RUICheckableText_rui_ct_textMaxLines, textMaxLines);
            viewMargin = ta.getDimensionPixelOffset(R.styleable.RUICheckableText_rui_ct_viewMargin, viewMargin);
            ta.recycle();
        }

        // The text attribute, or null when it is absent, goes through the text's props rather than
        // through setText.
        textProps.putData(1000, textValue);

        if (textColor != null)
            text.setTextColor(textColor);

        // getDimensionPixelSize returns raw pixels, hence COMPLEX_UNIT_PX; a size of 0 or less
        // keeps the default.
        if (textSize > 0)
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        text.setMaxLines(textMaxLines);

        checkBox.setCheckBoxDrawable(checkBoxDrawable);

        setTextMaxLines(textMaxLines);
        // force is true so the children get added even though checkBoxLocation already equals the
        // default LEFT; without it the row would start with no children.
        applyCheckBoxLocation(checkBoxLocationType, true);
        // The size and margin calls still skip when the value equals the field, such as
        // WRAP_CONTENT or 0, and then the params from initViews stay. Here force only suppresses
        // requestLayout.
        applyCheckBoxSize(checkBoxSize, true);
        applyViewMargin(viewMargin, true);
    }

    private void initPropsControl() {
        // propText control function
        registerPropsControlFunction(PROP_DATA_TEXT, new PropControlFunction() {

            @Override
            public Object get() {
                return getText();
            }

            @Override
            public void update(@Nullable Object value) {
                setText((CharSequence) value);
            }

            public void setText(@Nullable CharSequence text) {
                textProps.putData(1000, text);
            }

            public CharSequence getText() {
                return (CharSequence) textProps.getData(1000);
            }
        });

        // props checked control function
        registerPropsControlFunction(PROP_DATA_CHECKED, new PropControlFunction() {

            @Override
            public Object get() {
                return getChecked();
            }

            @Override
            public void update(@Nullable Object value) {
                setChecked((Boolean) value);
            }

            // null becomes PropDefault.CHECKED (false), and the text's selected state is kept in
            // step with the value written to the checkbox props.
            public void setChecked(@Nullable Boolean checked) {
                if (checked == null)
                    checked = PropDefault.CHECKED;

                text.setSelected(checked);
                checkBoxProps.putData(1000, checked);
            }

            public Boolean getChecked() {
                return (Boolean) checkBoxProps.getData(1000);
            }
        });
    }

    /**
     * Skips the child call when the value is unchanged.
     */
    public void setTextMaxLines(int maxLines) {
        if (textMaxLines != maxLines) {
            textMaxLines = maxLines;
            text.setMaxLines(maxLines);
        }
    }

    public void setCheckBoxLocationType(int checkBoxLocationType) {
        applyCheckBoxLocation(checkBoxLocationType, false);
    }

    /**
     * Reorders the two children by removing and re-adding them, and force makes it run even when
     * the location is unchanged. Example: RIGHT adds the text first and the checkbox second, so
     * the checkbox sits at the trailing end.
     */
    private void applyCheckBoxLocation(int checkBoxLocationType, boolean force) {
        if (checkBoxLocation != checkBoxLocationType || force) {
            checkBoxLocation = checkBoxLocationType;
            removeAllViews();

            switch (checkBoxLocation) {
                case CheckBoxLocationType.LEFT:
                    addView(checkBox);
                    addView(text);
                    break;
                case CheckBoxLocationType.RIGHT:
                    addView(text);
                    addView(checkBox);
                    break;
                default:
                    addView(checkBox);
                    addView(text);
                    break;
            }
            // re-apply the current enabled state to the re-added children
            setEnabled(isEnabled());
        }
    }

    public void setCheckBoxSize(int checkBoxSize) {
        applyCheckBoxSize(checkBoxSize, false);
    }

    /**
     * Setting both width and height keeps the checkbox square. When force is true during
     * construction, no requestLayout is issued because the view has not been laid out yet.
     */
    private void applyCheckBoxSize(int checkBoxSize, boolean force) {
        if (this.checkBoxSize != checkBoxSize) {
            this.checkBoxSize = checkBoxSize;
            checkBox.getLayoutParams().width = this.checkBoxSize;
            checkBox.getLayoutParams().height = this.checkBoxSize;
            if (!force)
                checkBox.requestLayout();
        }
    }

    public void setViewMargin(int viewMargin) {
        applyViewMargin(viewMargin, false);
    }

    /**
     * The margin goes on the side of the checkbox that faces the text, using the location current
     * at the time of the call: a right margin when the checkbox is on the left, a left margin when
     * it is on the right.
     */
    private void applyViewMargin(int viewMargin, boolean force) {
        if (this.viewMargin != viewMargin) {
            this.viewMargin = viewMargin;
            switch (checkBoxLocation) {
                case CheckBoxLocationType.LEFT:
                    ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).rightMargin = this.viewMargin;
                    break;
                case CheckBoxLocationType.RIGHT:
                    ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).leftMargin = this.viewMargin;
                    break;
                default:
                    ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).rightMargin = this.viewMargin;
                    break;
            }
            if (!force)
                checkBox.requestLayout();
        }
    }

    /**
     * Reads the checkbox widget itself, not checkBoxProps.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Calls super first. For ACTION_TYPE_CHECKED_CHANGED it inverts the checkbox's current state
     * (unchecked gives checked = true) and writes the result as the text's selected state and into
     * checkBoxProps.
     */
    @Override
    public void handleAction(int actionType) {
        super.handleAction(actionType);
        switch (actionType) {
            case ACTION_TYPE_CHECKED_CHANGED:
                boolean checked = !checkBox.isChecked();
                text.setSelected(checked);
                checkBoxProps.putData(1000, checked);
                break;
        }
    }
}
