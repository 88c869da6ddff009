/*
 * A container of two RUIButtons whose layout comes from one of two resources, chosen by a style
 * value. The two button texts live in RUIProps holders that are bound to whichever buttons the
 * current layout provides, so a style switch rebuilds the children but keeps the texts. Prop ids
 * 2000 and 2001 read and write those holders. Clicks are forwarded through onAction as the primary
 * and secondary action types.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.didi.nova.rui.widget.R;

import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

/**
 * 组合按钮
 */
public class RUICombineButton extends RUILinearView {
    protected final static int RUI_VIEW_HIERARCHY = 2;

    @PropData(dataType = CharSequence.class)
    public final static int PROP_DATA_PRIMARY_BUTTON_TEXT = 2000;
    @PropData(dataType = CharSequence.class)
    public final static int PROP_DATA_SECONDARY_BUTTON_TEXT = 2001;

    @ActionType
    public final static int ACTION_TYPE_PRIMARY_BUTTON_CLICK = 2000;
    @ActionType
    public final static int ACTION_TYPE_SECONDARY_BUTTON_CLICK = 2001;
    private static final int DEFAULT_ID = 2000;
    private int style = Type.DARK;

    /**
     * Field initialisers run before the constructor body, so these holders exist when
     * initAttributes writes the XML texts into them. Both text slots use the same key 1000 for
     * writes and reads.
     */
    private RUIProps primaryProps = RUIProps.obtain();
    private RUIProps secondaryProps = RUIProps.obtain();

    public RUICombineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUICombineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    public RUICombineButton(Context context) {
        this(context, null);
    }

    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Gives a total weight of 2 for the inflated children to share.
        setWeightSum(2);
        initAttributes(context, attrs);
        registerPropFunctions();
    }

    /**
     * Without attrs, both texts are null and the style stays DARK.
     */
    private void initAttributes(Context context, @Nullable AttributeSet attrs) {
        String primaryButtonText = null;
        String secondaryButtonText = null;
        int combineType = style;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RUICombineButton);
            combineType = typedArray.getInt(R.styleable.RUICombineButton_rui_cb_style, combineType);
            primaryButtonText = typedArray.getString(R.styleable.RUICombineButton_rui_cb_primaryButtonText);
            secondaryButtonText = typedArray.getString(R.styleable.RUICombineButton_rui_cb_secondaryButtonText);
            typedArray.recycle();
        }
        // Force is required: the style field already equals DARK by default, so a DARK request
        // would otherwise skip the first inflate and leave the view empty.
        applyStyle(combineType, true);

        // The texts are stored after applyStyle has bound the holders to the buttons.
        primaryProps.putData(1000, primaryButtonText);
        secondaryProps.putData(1000, secondaryButtonText);
    }

    private void registerPropFunctions() {
        registerPropsControlFunction(PROP_DATA_PRIMARY_BUTTON_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public void update(@Nullable CharSequence value) {
                setPrimaryText(value);
            }

            @Nullable
            @Override
            public CharSequence get() {
                return getPrimaryText();
            }

            public void setPrimaryText(@Nullable CharSequence text) {
                primaryProps.putData(1000, text);
            }

            public CharSequence getPrimaryText() {
                return (CharSequence) primaryProps.getData(1000);
            }
        });

        registerPropsControlFunction(PROP_DATA_SECONDARY_BUTTON_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public void update(@Nullable CharSequence value) {
                setSecondaryText(value);
            }

            @Nullable
            @Override
            public CharSequence get() {
                return getSecondaryText();
            }

            public void setSecondaryText(@Nullable CharSequence text) {
                secondaryProps.putData(1000, text);
            }

            public CharSequence getSecondaryText() {
                return (CharSequence) secondaryProps.getData(1000);
            }
        });
    }

    /**
     * Requesting the current style does nothing; a different one rebuilds the children.
     */
    public void setCombineButtonType(int combineType) {
        applyStyle(combineType, false);
    }

    /**
     * Each rebuild discards the old children, inflates a layout, re-binds both holders and
     * re-attaches the click listeners. An unknown style value is kept in the style field but
     * inflates the dark layout.
     */
    private void applyStyle(int combineType, boolean force) {
        if (this.style != combineType || force) {
            this.style = combineType;
            //移除所有的view
            removeAllViews();

            //inflate
            switch (style) {
                case Type.ORANGE:
                    inflate(getContext(), R.layout.rui_view_combine_button_orange, this);
                    break;
                case Type.DARK:
                    inflate(getContext(), R.layout.rui_view_combine_button_dark, this);
                    break;
                default:
                    inflate(getContext(), R.layout.rui_view_combine_button_dark, this);
            }

            //查找子view
            RUIButton primaryButton = (RUIButton) findViewById(R.id.rui_combine_primary);
            RUIButton secondaryButton = (RUIButton) findViewById(R.id.rui_combine_secondary);

            //属性绑定
            primaryProps.bind(primaryButton);
            secondaryProps.bind(secondaryButton);

            //事件处理
            primaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(ACTION_TYPE_PRIMARY_BUTTON_CLICK);
                }
            });
            secondaryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(ACTION_TYPE_SECONDARY_BUTTON_CLICK);
                }
            });

            //同步状态
            setEnabled(isEnabled());
        }
    }

    /**
     * The int values accepted by the rui_cb_style attribute and by setCombineButtonType.
     */
    public static class Type {
        public static final int DARK = 0;
        public static final int ORANGE = 1;
    }

}
