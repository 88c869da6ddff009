/*
 * Builds a single-line selection row from three RUIText children laid out horizontally: a title, a
 * selected choice that fills the remaining width, and a right arrow icon. Construction runs
 * createChildViews, then applyTextSizes, then registerPropFunctions, and the order matters because
 * the text sizes are applied to the children created first. The title, choice and hint prop ids
 * are served by control functions that write and read two RUIProps objects bound to the title and
 * choice texts, so prop updates reach the children through those props rather than through direct
 * setters.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.support.IconStringConst;

public class RUISelection extends RUILinearView {

    protected static final int RUI_VIEW_HIERARCHY = 2;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TITLE = 2000;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_SELECTED_CHOICE_CONTENT = 2001;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_CHOICE_HINT = 2002;


    /**
     * Private alias with the same value as PROP_DATA_TITLE; the title control function is
     * registered under it.
     */
    private static final int PROP_TITLE = 2000;

    private RUIText titleText;
    private RUIText choiceText;

    /**
     * Each RUIProps is bound to its child in createChildViews; the control functions below store
     * values here and read them back from here, not from the child views.
     */
    private RUIProps titleProps = RUIProps.obtain();
    private RUIProps choiceProps = RUIProps.obtain();

    public RUISelection(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUISelection(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }


    public RUISelection(Context context) {
        // Delegates to the two-argument constructor, so initDelegate runs once per instance.
        this(context, null);
    }

    private void initDelegate(Context context, @Nullable AttributeSet attrs) {
        createChildViews(context);
        applyTextSizes(context, attrs);
        registerPropFunctions();
    }

    private void createChildViews(Context context) {
        setOrientation(HORIZONTAL);

        // Scratch props used once to give the arrow its icon string.
        RUIProps props = RUIProps.obtain();
        titleText = new RUIText(context);
        choiceText = new RUIText(context);
        RUIText arrowText = new RUIText(context);

        titleText.setSingleLine();
        choiceText.setSingleLine();
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        // Right alignment keeps the selected value next to the arrow.
        choiceText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        arrowText.setGravity(Gravity.CENTER_VERTICAL);

        titleProps.bind(titleText);
        choiceProps.bind(choiceText);

        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setMaxLines(1);
        titleText.setTextColor(getResources().getColor(R.color.rui_color_grey_1));
        titleText.setMaxTextLength(8);

        // This size is overwritten in applyTextSizes by the XML attribute or by the same default
        // dimension.
        choiceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_normal));
        choiceText.setTextColor(getResources().getColor(R.color.rui_color_grey_1));
        choiceText.setHintTextColor(getResources().getColor(R.color.rui_color_grey_3));
        choiceText.setEllipsize(TextUtils.TruncateAt.END);

        // 图标字体
        arrowText.setTypefaceType(2);
        arrowText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_icon_middle));
        arrowText.setTextColor(getResources().getColor(R.color.rui_color_grey_2));

        props.putData(1000, IconStringConst.RIGHT);
        arrowText.updateProps(props);
        // Zero width with weight 1 gives the choice text whatever width the title and arrow leave;
        // title and arrow wrap their content, and all three fill the row height.
        LinearLayout.LayoutParams choiceTextLp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        choiceTextLp.leftMargin = getResources().getDimensionPixelSize(R.dimen.rui_selection_view_content_left_margin);
        choiceTextLp.weight = 1;
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(choiceText, choiceTextLp);
        addView(arrowText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        enableClickAction();
    }

    private void applyTextSizes(Context context, @Nullable AttributeSet attrs) {
        // Both sizes default to the normal text dimension and are replaced only by attributes
        // present in XML; sizes are applied in pixels.
        int titleTextSize = getResources().getDimensionPixelSize(R.dimen.rui_text_normal);
        int choiceTextSize = getResources().getDimensionPixelSize(R.dimen.rui_text_normal);

        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUISelection);
            titleTextSize = a.getDimensionPixelSize(R.styleable.RUISelection_rui_selection_titleTextSize, titleTextSize);
            choiceTextSize = a.getDimensionPixelSize(R.styleable.RUISelection_rui_selection_choiceTextSize, choiceTextSize);
            a.recycle();
        }

        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        choiceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, choiceTextSize);
    }

    private void registerPropFunctions() {
        registerPropsControlFunction(PROP_TITLE, new PropControlFunction() {
            @Override
            public Object get() {
                return getTitle();
            }

            @Override
            public void update(@Nullable Object obj) {
                // A value that is not a CharSequence fails the cast with a ClassCastException;
                // null passes through.
                setTitle((CharSequence) obj);
            }

            public void setTitle(@Nullable CharSequence title) {
                // The title goes into titleProps under data key 1000, the same key the getter
                // reads.
                titleProps.putData(1000, title);

            }

            public CharSequence getTitle() {
                return (CharSequence) titleProps.getData(1000);
            }
        });
        registerPropsControlFunction(PROP_DATA_SELECTED_CHOICE_CONTENT, new PropControlFunction() {

            @Override
            public Object get() {
                return getChoice();
            }

            @Override
            public void update(@Nullable Object obj) {
                setChoice((CharSequence) obj);
            }

            public void setChoice(@Nullable CharSequence choice) {
                // Choice content and hint share choiceProps under different keys, 1000 and 1001,
                // so setting one leaves the other intact.
                choiceProps.putData(1000, choice);
            }

            public CharSequence getChoice() {
                return (CharSequence) choiceProps.getData(1000);
            }
        });
        registerPropsControlFunction(PROP_DATA_CHOICE_HINT, new PropControlFunction() {
            @Override
            public Object get() {
                return getChoiceHint();
            }

            @Override
            public void update(@Nullable Object obj) {
                // The hint setter writes only key 1001, so a hint update never clears the selected
                // choice.
                setChoiceHint((CharSequence) obj);

            }

            public void setChoiceHint(@Nullable CharSequence choiceHint) {
                choiceProps.putData(1001, choiceHint);
            }

            public CharSequence getChoiceHint() {
                return (CharSequence) choiceProps.getData(1001);
            }
        });
    }
}
