/*
 * A centered dialog body built on RUIFrameView. It inflates a layout with an icon, a title, a
 * content text and a button container, and reads the button type and content style from XML. The
 * six alert props are each forwarded into a private RUIProps bound to a child view, under that
 * child's own key (1000 for the image and texts, RUIButton.PROP_DATA_TEXT for buttons), so the
 * children render the data. applyButtonType rebuilds the button area, obtains new button props and
 * turns each child button's click into one of three alert action types. Button text props apply
 * only in the matching button mode, so set the mode before the texts.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

/**
 * 中部弹出对话框视图类。其按钮布局通过{@link ButtonType}分为2种：
 * <ul>
 *     <li>{@link ButtonType#NORMAL}，普通按钮模式，单个按钮</li>
 *     <li>{@link ButtonType#COMBINE}，联合按钮模式，2个按钮</li>
 * </ul>
 *
 */
public class RUICenterAlert extends RUIFrameView {

    /**
     * 按钮类型
     */
    public static class ButtonType {
        /**
         * 普通按钮模式，单个按钮
         */
        public static final int NORMAL = 0;
        /**
         * 联合按钮模式，2个按钮
         */
        public static final int COMBINE = 1;

        public ButtonType() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }


    /**
     * 内容显示类型，区别于不同的显示风格
     */
    public static class ContentStyle {
        /**
         * 默认文本显示效果
         */
        public static final int NORMAL = 0;
        /**
         * 单行时居中显示，超出后左对齐显示
         */
        public static final int CENTER_WHEN_ONE_LINE = 1;
        /**
         * 始终居中显示
         */
        public static final int CENTER = 2;

        public ContentStyle() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }


    /**
     * props属性值常量。
     */
    @PropData(dataType = RUIImage.ImageLoadData.class)
    public static final int PROP_DATA_ICON = 2000;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TITLE = 2001;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_CONTENT = 2002;
    /**
     * Applies only in ButtonType.NORMAL; in combine mode, setting it is ignored and reading it
     * returns null.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_BUTTON_TEXT = 2003;
    /**
     * The primary and secondary keys apply only in ButtonType.COMBINE.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_COMBINE_PRIMARY_BUTTON_TEXT = 2004;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_COMBINE_SECONDARY_BUTTON_TEXT = 2005;


    /**
     * Action类型常量。
     */
    @ActionType
    public static final int ACTION_TYPE_BUTTON_CLICK = 2000;
    /**
     * Fired for a click on the left or right button in combine mode, while
     * ACTION_TYPE_BUTTON_CLICK is fired for the single button.
     */
    @ActionType
    public static final int ACTION_TYPE_PRIMARY_BUTTON_CLICK = 2001;
    @ActionType
    public static final int ACTION_TYPE_SECONDARY_BUTTON_CLICK = 2002;

    /**
     * 视图层级类型声明。
     */
    protected static final int RUI_VIEW_HIERARCHY = 2;

    // region view
    /**
     * 图标
     */
    private RUIImage iconView;
    /**
     * 标题
     */
    private RUIText titleView;
    /**
     * 内容
     */
    private RUIText contentView;
    /**
     * 按钮的容器
     */
    private FrameLayout buttonContainer;
    // endregion

    // region 创建的视图样式属性
    /**
     * 按钮分割线的颜色
     */
    private int buttonDividerColor;
    /**
     * 按钮分割线的高度
     */
    private int buttonDividerHeight;
    /**
     * 联合按钮的分割线宽度
     */
    private int combineDividerWidth;
    // endregion

    /**
     * 按钮布局类型
     */
    private int buttonType = ButtonType.NORMAL;
    /**
     * 内容显示类型，区别于不同的显示风格
     */
    private int contentStyle = ContentStyle.CENTER_WHEN_ONE_LINE;

    /**
     * The icon, title and content props are created with the view and bound to their children in
     * inflateLayout. Their values are shown by the children rather than stored on this view.
     */
    private RUIProps iconProps = RUIProps.obtain();
    private RUIProps titleProps = RUIProps.obtain();
    private RUIProps contentProps = RUIProps.obtain();
    /**
     * Null until applyButtonType runs. The construction path runs it, and each rebuild replaces
     * these props with fresh ones, which starts the button texts empty.
     */
    private RUIProps singleButtonProps;
    private RUIProps primaryButtonProps;
    private RUIProps secondaryButtonProps;


    /**
     * Goes through the two-argument constructor, which runs initDelegate.
     */
    public RUICenterAlert(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }


    public RUICenterAlert(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }


    public RUICenterAlert(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }


    /**
     * The resources are read first because applyButtonType, reached through readAttributes, uses
     * the divider color and sizes. inflateLayout must come before readAttributes because that path
     * needs buttonContainer and contentView.
     */
    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        buttonDividerColor = getResources().getColor(R.color.rui_color_grey_4);
        buttonDividerHeight = getResources().getDimensionPixelOffset(R.dimen.rui_center_alert_dialog_view_button_decorator_height);
        combineDividerWidth = getResources().getDimensionPixelOffset(R.dimen.rui_center_alert_dialog_view_combine_button_decorator_width);

        inflateLayout(context);
        readAttributes(context, attrs);
        registerPropsFunctions();
    }


    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Defaults are NORMAL buttons and CENTER_WHEN_ONE_LINE content when the attribute is
        // missing or there is no AttributeSet.
        int buttonType = this.buttonType;
        int contentStyle = this.contentStyle;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUICenterAlert);
            buttonType = a.getInt(R.styleable.RUICenterAlert_rui_ca_buttonType, buttonType);
            contentStyle = a.getInt(R.styleable.RUICenterAlert_rui_ca_contentStyle, contentStyle);
            a.recycle();
        }

        // Forced because the fields already equal the defaults. Without forcing, NORMAL would be
        // skipped, leaving the container empty and singleButtonProps null.
        applyButtonType(buttonType, true);
        // Forced for the same reason, so the content layout params and gravity are always applied
        // once.
        setContentStyle(contentStyle, true);
    }


    private void inflateLayout(Context context) {
        // The layout is attached to this view. A subclass that overrides getViewLayoutId must keep
        // the same view ids, or the casts below fail or return null.
        LayoutInflater.from(context).inflate(getViewLayoutId(), this, true);

        iconView = (RUIImage) findViewById(R.id.rui_i_center_alert_dialog_icon);
        titleView = (RUIText) findViewById(R.id.rui_t_center_alert_dialog_title);
        contentView = (RUIText) findViewById(R.id.rui_t_center_alert_dialog_content);
        buttonContainer = (FrameLayout) findViewById(R.id.fl_center_alert_dialog_button_container);

        // Binding lets putData on these props reach the child views; the prop functions below rely
        // on it.
        iconProps.bind(iconView);
        titleProps.bind(titleView);
        contentProps.bind(contentView);
    }


    // 子视图的props使用子视图自身的key 1000
    private void registerPropsFunctions() {
        // Icon prop: the data goes into the image's own props, and null hides the image view
        // entirely.
        registerPropsControlFunction(PROP_DATA_ICON, new PropControlFunction() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }


            @Override
            public Object get() {
                return getIcon();
            }


            @Override
            public void update(@Nullable Object data) {
                setIcon((RUIImage.ImageLoadData) data);
            }


            public void setIcon(@Nullable RUIImage.ImageLoadData imageLoadData) {
                // Stores the data in the child props before changing visibility, so the image
                // receives null too when the icon is cleared.
                iconProps.putData(1000, imageLoadData);
                if (imageLoadData == null) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                }
            }


            public RUIImage.ImageLoadData getIcon() {
                // Reads the value back from the child props, not from the image view.
                return (RUIImage.ImageLoadData) iconProps.getData(1000);
            }
        });
        registerPropsControlFunction(PROP_DATA_TITLE, new PropControlFunction() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }


            @Override
            public Object get() {
                return getTitle();
            }


            @Override
            public void update(@Nullable Object data) {
                setTitle((CharSequence) data);
            }


            public void setTitle(@Nullable CharSequence title) {
                // Both null and an empty string hide the title with GONE, so it takes no space.
                // Any other text shows it.
                titleProps.putData(1000, title);
                if (TextUtils.isEmpty(title)) {
                    titleView.setVisibility(GONE);
                } else {
                    titleView.setVisibility(VISIBLE);
                }
            }


            public CharSequence getTitle() {
                return (CharSequence) titleProps.getData(1000);
            }
        });
        registerPropsControlFunction(PROP_DATA_CONTENT, new PropControlFunction() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }


            @Override
            public Object get() {
                return getContent();
            }


            @Override
            public void update(@Nullable Object data) {
                setContent((CharSequence) data);
            }


            public void setContent(@Nullable CharSequence content) {
                // Unlike the title, empty content never hides the content view.
                contentProps.putData(1000, content);
            }


            public CharSequence getContent() {
                return (CharSequence) contentProps.getData(1000);
            }
        });
        registerPropsControlFunction(PROP_DATA_BUTTON_TEXT, new PropControlFunction() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }


            @Override
            public Object get() {
                return getButtonText();
            }


            @Override
            public void update(@Nullable Object data) {
                setButtonText((CharSequence) data);
            }


            public void setButtonText(@Nullable CharSequence buttonText) {
                // Only NORMAL mode writes. By then singleButtonProps is set, because construction
                // always runs applyButtonType.
                if (buttonType == ButtonType.NORMAL) {
                    singleButtonProps.putData(RUIButton.PROP_DATA_TEXT, buttonText);
                }
            }


            public CharSequence getButtonText() {
                // Returns null in combine mode even if text was set earlier.
                return buttonType == ButtonType.NORMAL ? (CharSequence) singleButtonProps.getData(RUIButton.PROP_DATA_TEXT) : null;
            }
        });
        registerPropsControlFunction(PROP_DATA_COMBINE_PRIMARY_BUTTON_TEXT, new PropControlFunction() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }


            @Override
            public Object get() {
                return getPrimaryButtonText();
            }


            @Override
            public void update(@Nullable Object data) {
                setPrimaryButtonText((CharSequence) data);
            }


            public void setPrimaryButtonText(@Nullable CharSequence primaryButtonText) {
                // Ignored in NORMAL mode, where primaryButtonProps may still be null.
                if (buttonType == ButtonType.COMBINE) {
                    primaryButtonProps.putData(RUIButton.PROP_DATA_TEXT, primaryButtonText);
                }
            }


            public CharSequence getPrimaryButtonText() {
                return buttonType == ButtonType.COMBINE ? (CharSequence) primaryButtonProps.getData(RUIButton.PROP_DATA_TEXT) : null;
            }
        });
        registerPropsControlFunction(PROP_DATA_COMBINE_SECONDARY_BUTTON_TEXT, new PropControlFunction() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }


            @Override
            public Object get() {
                return getSecondaryButtonText();
            }


            @Override
            public void update(@Nullable Object data) {
                setSecondaryButtonText((CharSequence) data);
            }


            public void setSecondaryButtonText(@Nullable CharSequence secondaryButtonText) {
                // Same mode check as the primary text, applied to the secondary (right) button.
                if (buttonType == ButtonType.COMBINE) {
                    secondaryButtonProps.putData(RUIButton.PROP_DATA_TEXT, secondaryButtonText);
                }
            }


            public CharSequence getSecondaryButtonText() {
                return buttonType == ButtonType.COMBINE ? (CharSequence) secondaryButtonProps.getData(RUIButton.PROP_DATA_TEXT) : null;
            }
        });
    }


    /**
     * Subclasses can return another layout that has the same ids.
     */
    protected int getViewLayoutId() {
        return R.layout.rui_view_center_alert_dialog_view;
    }


    /**
     * 设置按钮布局类型
     *
     * @param buttonType
     */
    public void setButtonType(int buttonType) {
        // Does nothing if the type is unchanged. A real change rebuilds the buttons with new
        // props, so button texts must be set again afterwards.
        applyButtonType(buttonType, false);
    }


    private void applyButtonType(int buttonType, boolean forceRecreate) {
        if (this.buttonType != buttonType || forceRecreate) {
            this.buttonType = buttonType;

            // Clears the old buttons and both divider lines before the new layout is inflated.
            buttonContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            switch (buttonType) {
                case ButtonType.COMBINE:
                    inflater.inflate(R.layout.rui_view_center_alert_dialog_combine_button, buttonContainer, true);
                    // findViewById searches the whole alert, so these ids must be unique in it.
                    RUIButton primaryButton = (RUIButton) findViewById(R.id.rui_b_center_alert_dialog_primary);
                    RUIButton secondaryButton = (RUIButton) findViewById(R.id.rui_b_center_alert_dialog_secondary);
                    primaryButton.setActionListener(new RUIActionListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onAction(int action, IRUIView view, Object... extras) {
                            // Only clicks are relayed as alert actions; any other action type from
                            // the child button is dropped.
                            switch (action) {
                                case RUIButton.ACTION_TYPE_CLICK:
                                    RUICenterAlert.this.onAction(ACTION_TYPE_PRIMARY_BUTTON_CLICK);
                                    break;
                            }
                        }
                    });
                    secondaryButton.setActionListener(new RUIActionListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onAction(int action, IRUIView view, Object... extras) {
                            switch (action) {
                                case RUIButton.ACTION_TYPE_CLICK:
                                    RUICenterAlert.this.onAction(ACTION_TYPE_SECONDARY_BUTTON_CLICK);
                                    break;
                            }
                        }
                    });

                    // New props bound to the freshly inflated buttons, so both texts start empty.
                    primaryButtonProps = RUIProps.obtain();
                    secondaryButtonProps = RUIProps.obtain();
                    primaryButtonProps.bind(primaryButton);
                    secondaryButtonProps.bind(secondaryButton);

                    // Vertical divider of combineDividerWidth pixels, full height and centered
                    // horizontally, so it falls between the two buttons.
                    View verticalDecoratorLine = new View(getContext());
                    verticalDecoratorLine.setBackgroundColor(buttonDividerColor);
                    buttonContainer.addView(verticalDecoratorLine);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(combineDividerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    lp.gravity = Gravity.CENTER;
                    verticalDecoratorLine.setLayoutParams(lp);
                    break;
                case ButtonType.NORMAL:
                // Any unknown type value gets the single-button layout.
                default:
                    inflater.inflate(R.layout.rui_view_center_alert_dialog_normal_button, buttonContainer, true);
                    RUIButton button = (RUIButton) findViewById(R.id.rui_b_center_alert_dialog);
                    button.setActionListener(new RUIActionListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onAction(int action, IRUIView view, Object... extras) {
                            switch (action) {
                                case RUIButton.ACTION_TYPE_CLICK:
                                    RUICenterAlert.this.onAction(ACTION_TYPE_BUTTON_CLICK);
                                    break;
                            }
                        }
                    });

                    // New props for the single button; any text from before the rebuild is not
                    // carried over.
                    singleButtonProps = RUIProps.obtain();
                    singleButtonProps.bind(button);
                    break;
            }
            // A horizontal divider is added in both modes, full width and buttonDividerHeight
            // tall, as the last child of the container.
            View decoratorLine = new View(getContext());
            decoratorLine.setBackgroundColor(buttonDividerColor);
            buttonContainer.addView(decoratorLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonDividerHeight));
        }
    }


    /**
     * 设置内容显示类型
     *
     * @param contentStyle
     */
    public void setContentStyle(int contentStyle) {
        // Does nothing when the style is unchanged.
        setContentStyle(contentStyle, false);
    }


    /**
     * 设置内容显示类型
     *
     * @param contentStyle
     * @param forceContentStyle 强制刷新内容类型
     */
    public void setContentStyle(int contentStyle, boolean forceContentStyle) {
        // Acts on a change, or always when forced. New layout params are built each time, so no
        // setting from the previous style carries over.
        if (this.contentStyle != contentStyle || forceContentStyle) {
            this.contentStyle = contentStyle;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            switch (contentStyle) {
                case ContentStyle.CENTER_WHEN_ONE_LINE:
                    // The view wraps its text and is centered, so a short single line appears
                    // centered. A multi-line text fills the width, and its lines stay left-aligned
                    // because of NO_GRAVITY.
                    lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER_HORIZONTAL;
                    contentView.setGravity(Gravity.NO_GRAVITY);
                    break;
                case ContentStyle.CENTER:
                    // Keeps the full width and centers the lines inside the view.
                    contentView.setGravity(Gravity.CENTER);
                    break;
                case ContentStyle.NORMAL:
                // Any unknown value is treated as NORMAL: full width with default gravity.
                default:
                    contentView.setGravity(Gravity.NO_GRAVITY);
                    break;
            }
            // The gravity on these LinearLayout params applies only when the content view's parent
            // is a LinearLayout.
            contentView.setLayoutParams(lp);
        }
    }
}
