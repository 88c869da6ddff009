/*
 * Builds a top navigation bar from an inflated layout: a title plus left and right rows of buttons
 * generated from ButtonData lists. Each of the three prop ids gets a PropControlFunction whose
 * update casts the incoming value and applies it. The title goes into a RUIProps bound to the
 * title text, while button lists are copied into fields and their rows rebuilt. Every generated
 * button reports clicks as ACTION_TYPE_NAVIGATOR_BUTTON_CLICK, carrying the string it displays.
 */
package rui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.action.annotation.ActionData;
import rui.action.annotation.ActionType;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

public class RUITopBaseNavigator extends RUIFrameView {

    protected static final int RUI_VIEW_HIERARCHY = 2;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TITLE = 2000;

    @ActionData(dataType = CharSequence.class)
    public static final int ACTION_DATA_NAVIGATOR_BUTTON_TEXT = 2000;

    @PropData(collectionDataType = ButtonData.class, dataType = List.class)
    public static final int PROP_DATA_LEFT_BUTTON_DATA_LIST = 2001;

    @PropData(collectionDataType = ButtonData.class, dataType = List.class)
    public static final int PROP_DATA_RIGHT_BUTTON_DATA_LIST = 2002;

    @ActionType(data = ACTION_DATA_NAVIGATOR_BUTTON_TEXT)
    public static final int ACTION_TYPE_NAVIGATOR_BUTTON_CLICK = 2000;

    private static final int TITLE_PROP_ID = PROP_DATA_TITLE;

    /**
     * Copies of the last applied lists. The setters compare new lists against them to skip
     * identical rows, and the getters return these live lists.
     */
    private List<ButtonData> leftButtonDataList = new ArrayList<>();
    private List<ButtonData> rightButtonDataList = new ArrayList<>();

    private LinearLayout leftButtonContainer;
    private LinearLayout rightButtonContainer;

    /**
     * Resolved once in initViews. Left text buttons use grey and right text buttons use orange;
     * icon buttons keep their layout's color.
     */
    private int greyColor;
    private int orangeColor;

    /**
     * Bound to the title view in initViews. Title updates are written here under data id 1000
     * rather than to the view directly.
     */
    private RUIProps props = RUIProps.obtain();

    public RUITopBaseNavigator(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here, so both paths run initDelegate after
     * RUIFrameView has already created its delegate.
     */
    public RUITopBaseNavigator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUITopBaseNavigator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    /**
     * Inflates and looks up the views before registering the functions, so the containers and the
     * bound title exist by the time any update runs.
     */
    private void initDelegate(Context context, @Nullable AttributeSet attrs) {
        initViews(context);
        registerPropsControlFunctions();
    }

    private void initViews(Context context) {
        greyColor = getResources().getColor(R.color.rui_color_grey_3);
        orangeColor = getResources().getColor(R.color.rui_color_brands_orange);

        // attachToRoot is true, so the inflated views become children of this frame and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.rui_view_top_base_navigator_view, this, true);

        RUIText title = (RUIText) findViewById(R.id.rui_t_top_base_navigator_title);
        leftButtonContainer = (LinearLayout) findViewById(R.id.ll_top_base_navigator_left_button_container);
        rightButtonContainer = (LinearLayout) findViewById(R.id.ll_top_base_navigator_right_button_container);

        // bind title to "props" object
        props.bind(title);
    }

    private void registerPropsControlFunctions() {
        registerPropsControlFunction(PROP_DATA_TITLE, new PropControlFunction() {
            @Override
            public Object get() {
                return getTitle();
            }

            @Override
            public void update(@Nullable Object data) {
                setTitle((CharSequence) data);
            }

            public void setTitle(@Nullable CharSequence title) {
                // Stores the title in the bound props only; the title view itself is not touched
                // here.
                props.putData(1000, title);
            }

            public CharSequence getTitle() {
                return (CharSequence) props.getData(1000);
            }
        });

        registerPropsControlFunction(PROP_DATA_LEFT_BUTTON_DATA_LIST, new PropControlFunction() {
            @Override
            public Object get() {
                return getLeftButtons();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void update(@Nullable Object data) {
                setLeftButtons((List<ButtonData>) data);
            }

            public void setLeftButtons(@Nullable List<ButtonData> buttons) {
                // Only handle when new list is different from the current one
                if (buttons == null || !Util.isObjectEquals(leftButtonDataList, buttons)) {
                    leftButtonDataList.clear();
                    if (buttons != null) {
                        // Elements are copied into the field, so later adds or removes on the
                        // caller's list do not affect the row until it is set again.
                        leftButtonDataList.addAll(buttons);
                    }
                    addButtons(leftButtonContainer, leftButtonDataList, true);
                }
            }

            public List<ButtonData> getLeftButtons() {
                return leftButtonDataList;
            }
        });

        registerPropsControlFunction(PROP_DATA_RIGHT_BUTTON_DATA_LIST, new PropControlFunction() {
            @Override
            public Object get() {
                return getRightButtons();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void update(@Nullable Object data) {
                setRightButtons((List<ButtonData>) data);
            }

            public void setRightButtons(@Nullable List<ButtonData> buttons) {
                // Only handle when new list is different from the current one
                if (buttons == null || !Util.isObjectEquals(rightButtonDataList, buttons)) {
                    rightButtonDataList.clear();
                    if (buttons != null) {
                        rightButtonDataList.addAll(buttons);
                    }
                    addButtons(rightButtonContainer, rightButtonDataList, false);
                }
            }

            public List<ButtonData> getRightButtons() {
                return rightButtonDataList;
            }
        });
    }

    /**
     * Rebuilds one row from scratch: old buttons are removed first, so an empty list leaves the
     * container empty. For example, a left list of an icon "a" and a text "Close" yields an icon
     * button reporting "a" and a grey text button reporting "Close".
     */
    private void addButtons(@NonNull LinearLayout container, @NonNull List<ButtonData> dataList, boolean isLeft) {
        container.removeAllViews();

        int buttonNumber = dataList.size();

        if (buttonNumber == 0) {
            // Do nothing if the count is 0
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (int i = 0; i < buttonNumber; i++) {
            final ButtonData buttonData = dataList.get(i);
            if (buttonData == null) {
                // While RUIDebugControl reports debug mode, a null entry throws. Otherwise it is
                // skipped and the remaining buttons are still added.
                if (RUIDebugControl.isDebug()) {
                    throw new IllegalStateException("buttonData should not be null");
                }
                continue;
            }

            // Each button gets its own fresh RUIProps, applied once through updateProps rather
            // than bound.
            final RUIProps props = RUIProps.obtain();
            // Icon text takes precedence whenever it is non-empty. The plain text is then ignored,
            // both for display and for the click value.
            final boolean showIcon = !TextUtils.isEmpty(buttonData.iconText); // whether to show icon button or text button

            RUIText button;
            if (showIcon) {
                // The container supplies layout params, but the button is not attached yet;
                // addView below attaches it.
                button = (RUIText) inflater.inflate(R.layout.rui_layout_top_base_navigator_icon_button, container, false);
            } else {
                button = (RUIText) inflater.inflate(R.layout.rui_layout_top_base_navigator_text_button, container, false);

                if (isLeft) {
                    button.setTextColor(greyColor);
                } else {
                    button.setTextColor(orangeColor);
                }
            }

            // Add button
            container.addView(button);

            // Update text
            final String clickValue = showIcon ? buttonData.iconText : buttonData.text;
            props.putData(1000, clickValue);
            button.updateProps(props);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the string captured when the row was built, so it stays the same
                    // even if the ButtonData is modified afterwards.
                    onAction(ACTION_TYPE_NAVIGATOR_BUTTON_CLICK, clickValue);
                }
            });
        }
    }

    /**
     * Data for a navigator left/right button
     */
    public static class ButtonData {
        /**
         * Either field may be null. equals compares both fields with Util.isObjectEquals.
         */
        private String iconText;
        private String text;

        private ButtonData() {
        }

        /**
         * The constructor is private, so instances start here with both fields null and are filled
         * through the chained setters.
         */
        public static ButtonData create() {
            return new ButtonData();
        }

        public ButtonData setIconText(String iconText) {
            this.iconText = iconText;
            return this;
        }

        public ButtonData setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof ButtonData)) {
                return false;
            }

            ButtonData another = (ButtonData) obj;
            return (Util.isObjectEquals(this.iconText, another.iconText) &&
                    Util.isObjectEquals(this.text, another.text));
        }
    }
}
