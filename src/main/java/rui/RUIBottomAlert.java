/*
 * Builds a bottom alert panel from fixed parts (close button, main title, subtitle, a checkable
 * option) plus a content area and a button area that are both rebuilt whenever their type changes.
 * Construction first inflates the fixed layout. It then reads the close-button flag, content type
 * and button type from XML attributes, forces both areas to be built once, and finally registers
 * one prop control per PROP_DATA_ key. Each prop control writes or reads values through a RUIProps
 * object bound to one child view. Content and button props are gated on the current contentType or
 * buttonType, so a prop for an area that is not showing is dropped on write and reads back as
 * null. Actions raised by the close button and by whichever button widget is present are
 * translated into the ACTION_TYPE_ values and passed to onAction.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.didi.nova.rui.widget.R;

import java.util.List;

import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

/**
 * The content and button areas are replaced wholesale on each type change, so child references and
 * props built for an earlier type are no longer written or read; only the fields for the current
 * type matter.
 */
public class RUIBottomAlert extends RUIFrameView {

    /**
     * Values taken by setContentType and by the rui_ba_contentType attribute. updateContentType
     * builds a child only for these six values; any other int leaves the content area empty, and
     * every content prop then ignores writes.
     */
    public static class ContentType {
        public static final int TEXT = 0;
        public static final int EDIT_TEXT = 1;
        public static final int TAG_BUTTON_DARK_GROUP = 2;
        public static final int TAG_BUTTON_ORANGE_GROUP = 3;
        public static final int CHECKABLE_TEXT_GROUP_SINGLE_CHOICE = 4;
        public static final int CHECKABLE_TEXT_GROUP_MULTI_CHOICE = 5;
    }
    
    /**
     * Values taken by setButtonType and by the rui_ba_buttonType attribute. Each maps to one
     * button layout in updateButtonType; any other int maps to layout id 0, so no button is added
     * and every button prop ignores writes.
     */
    public static class ButtonType {
        public static final int MAIN_DARK = 0;
        public static final int MAIN_ORANGE = 1;
        public static final int GHOST_DARK = 2;
        public static final int GHOST_ORANGE = 3;
        public static final int COMBINE_DARK = 4;
        public static final int COMBINE_ORANGE = 5;
        public static final int PROGRESS_DARK = 6;
        public static final int PROGRESS_ORANGE = 7;
    }

    /**
     * 属性
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_MAIN_TITLE = 2000;
    /**
     * An empty or null subtitle hides the subtitle view instead of storing the text.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_SUBTITLE = 2001;
    /**
     * Honoured only while contentType is TEXT; for any other type a write is dropped and a read
     * returns null.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_CONTENT = 2002;
    /**
     * The edit text value and its hint both go to editTextProps and apply only while contentType
     * is EDIT_TEXT.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_EDIT_TEXT_TEXT = 2003;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_EDIT_TEXT_HINT = 2004;
    /**
     * The tag button texts and the selected index list apply to both TAG_BUTTON group types, dark
     * and orange alike.
     */
    @PropData(dataType = List.class, collectionDataType = CharSequence.class)
    public static final int PROP_DATA_TAG_BUTTON_TEXT_LIST = 2005;
    @PropData(dataType = List.class, collectionDataType = Integer.class)
    public static final int PROP_DATA_SELECTED_TAG_BUTTON_INDEX_LIST = 2006;
    /**
     * The checkable text list and the checked index list apply to both CHECKABLE_TEXT_GROUP types,
     * single and multi choice alike.
     */
    @PropData(dataType = List.class, collectionDataType = CharSequence.class)
    public static final int PROP_DATA_CHECKABLE_TEXT_TEXT_LIST = 2007;
    @PropData(dataType = List.class, collectionDataType = Integer.class)
    public static final int PROP_DATA_CHECKED_CHECKABLE_TEXT_INDEX_LIST = 2008;
    /**
     * An empty or null option text hides the checkable option row.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_CHECKABLE_OPTION_TEXT = 2009;
    /**
     * Unlike the content props, the checked state of the option is stored whatever the content
     * type.
     */
    @PropData(dataType = Boolean.class)
    public static final int PROP_DATA_CHECKABLE_OPTION_CHECKED = 2010;
    /**
     * Used only by the MAIN and GHOST button types; the progress button's text has its own key
     * further down.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_BUTTON_TEXT = 2011;
    /**
     * The primary and secondary texts apply only to the two COMBINE button types.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_COMBINE_PRIMARY_BUTTON_TEXT = 2012;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_COMBINE_SECONDARY_BUTTON_TEXT = 2013;
    /**
     * The state, progress and text of the progress button are stored only while a PROGRESS button
     * type is current.
     */
    @PropData(dataType = int.class)
    public static final int PROP_DATA_PROGRESS_BUTTON_STATE = 2014;
    @PropData(dataType = int.class)
    public static final int PROP_DATA_PROGRESS_BUTTON_PROGRESS = 2015;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_PROGRESS_BUTTON_TEXT = 2016;

    /**
     * 行为
     */
    @ActionType
    public static final int ACTION_TYPE_BUTTON_CLICK = 2000;
    /**
     * The ACTION_TYPE_ ids reuse the numbers 2000 to 2004 of the PROP_DATA_ ids but form a
     * separate set, passed only to onAction; primary and secondary clicks come only from the
     * combine button.
     */
    @ActionType
    public static final int ACTION_TYPE_PRIMARY_BUTTON_CLICK = 2001;
    @ActionType
    public static final int ACTION_TYPE_SECONDARY_BUTTON_CLICK = 2002;
    /**
     * Raised only when a progress button is present and reports its action 1000.
     */
    @ActionType
    public static final int ACTION_TYPE_PROGRESS_BUTTON_CLICK = 2003;
    /**
     * Raised from the close button's action 1000, whatever the content or button type.
     */
    @ActionType
    public static final int ACTION_TYPE_CLOSE = 2004;

    protected static final int RUI_VIEW_HIERARCHY = 2;
    private static final int MAIN_TITLE_PROP_KEY = PROP_DATA_MAIN_TITLE;
    /**
     * The close button's visibility follows showCloseButton; it is changed only through
     * setIsShowCloseButton.
     */
    private RUIText closeButton;
    private RUIText subtitleText;
    /**
     * Holds the single content child; updateContentType removes it before adding the child for a
     * new type.
     */
    private ScrollView contentContainer;
    /**
     * Holds the single button widget; updateButtonType empties it before inflating the layout for
     * a new type.
     */
    private FrameLayout buttonContainer;
    /**
     * The props for the fixed views are obtained once in bindViews. The content and button props
     * are obtained anew each time their area is rebuilt, and each stays null until a matching type
     * has been built.
     */
    private RUIProps mainTitleProps;
    private RUIProps subtitleProps;
    private RUIProps checkableOptionProps;
    private RUIProps editTextProps;
    private RUIProps textContentProps;
    private RUIProps checkableTextGroupProps;
    private RUIProps tagButtonGroupProps;
    private RUIProps buttonProps;
    private RUIProps combineButtonProps;
    private RUIProps progressButtonProps;
    /**
     * Pixel offset read once at construction and used as the left and right margin of the TEXT
     * content child.
     */
    private int horizontalPadding;

    private RUICheckableText checkableOption;
    /**
     * These defaults are the starting values that applyAttributes falls back to when an attribute
     * is absent.
     */
    private boolean showCloseButton = true;
    private int contentType = ContentType.TEXT;
    private int buttonType = ButtonType.MAIN_DARK;

    public RUIBottomAlert(@NonNull Context context) {
        // Passes null attributes, so the close-button flag, content type and button type all keep
        // their field defaults.
        this(context, null);
    }

    public RUIBottomAlert(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after the superclass constructor and the field initializers, so the defaults above
        // are already in place when applyAttributes reads them.
        initDelegate(context, attrs);
    }

    public RUIBottomAlert(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    /**
     * The order matters. bindViews must inflate the layout and find both containers before
     * applyAttributes builds content and buttons into them. The padding must be read before a TEXT
     * child uses it as a margin.
     */
    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.rui_framework_common_container_horizontal_padding);
        bindViews(context);
        applyAttributes(context, attrs);
        // Registered last; the registered setters reach the content and button props, which exist
        // only after applyAttributes has built the areas.
        registerPropControls();
    }

    private void bindViews(Context context) {
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // the findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.rui_view_bottom_alert_dialog_view, this, true);
        closeButton = (RUIText) findViewById(R.id.rui_ct_bottom_alert_dialog_close);
        RUIText mainTitle = (RUIText) findViewById(R.id.rui_t_bottom_alert_dialog_main_title);
        subtitleText = (RUIText) findViewById(R.id.rui_t_bottom_alert_dialog_subtitle);
        checkableOption = (RUICheckableText) findViewById(R.id.rui_ct_bottom_alert_dialog_checkable_option);
        contentContainer = (ScrollView) findViewById(R.id.sv_bottom_alert_dialog_content_container);
        buttonContainer = (FrameLayout) findViewById(R.id.fl_bottom_alert_dialog_button_container);
        mainTitleProps = RUIProps.obtain();
        subtitleProps = RUIProps.obtain();
        checkableOptionProps = RUIProps.obtain();
        // The main title, subtitle and checkable option are bound once here; their props objects
        // stay the same for the view's whole life.
        mainTitleProps.bind(mainTitle);
        subtitleProps.bind(subtitleText);
        checkableOptionProps.bind(checkableOption);

        // Click actions are enabled before the listener is set. The listener forwards only action
        // type 1000 as ACTION_TYPE_CLOSE and ignores every other type.
        closeButton.enableClickAction();
        closeButton.setActionListener(new RUIActionListener() {
            @Override
            public void onAction(int actionType, IRUIView view, Object... args) {
                switch (actionType) {
                    case 1000:
                        RUIBottomAlert.this.onAction(ACTION_TYPE_CLOSE);
                        break;
                }
            }
        });
    }

    private void applyAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // The locals start from the current field values, so a missing attribute keeps the
        // default; for example, no rui_ba_buttonType leaves MAIN_DARK.
        boolean showCloseButton = this.showCloseButton;
        int contentType = this.contentType;
        int buttonType = this.buttonType;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIBottomAlert);
            showCloseButton = a.getBoolean(R.styleable.RUIBottomAlert_rui_ba_showCloseButton, showCloseButton);
            contentType = a.getInt(R.styleable.RUIBottomAlert_rui_ba_contentType, contentType);
            buttonType = a.getInt(R.styleable.RUIBottomAlert_rui_ba_buttonType, buttonType);
            // The TypedArray is recycled once all three values are read; it must not be used after
            // this call.
            a.recycle();
        }
        // Visibility is touched only when the value differs from the field. With the default true,
        // the close button keeps its inflated visibility, and only false hides it.
        setIsShowCloseButton(showCloseButton);
        // forceUpdate true builds both areas even when the type equals the field default. Without
        // it, the equality check would skip the default TEXT content and MAIN_DARK button, and
        // both containers would stay empty.
        updateContentType(contentType, true);
        updateButtonType(buttonType, true);
    }

    /**
     * In each control, get and update just forward to that control's own getValue and setValue.
     * Those methods map one PROP_DATA_ key to a fixed data key on one child's props.
     */
    private void registerPropControls() {
        registerPropsControlFunction(PROP_DATA_MAIN_TITLE, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                // The text, including null, is passed straight to the main title under data key
                // 1000, with no visibility change.
                mainTitleProps.putData(1000, text);
            }

            public CharSequence getValue() {
                return (CharSequence) mainTitleProps.getData(1000);
            }
        });
        registerPropsControlFunction(PROP_DATA_SUBTITLE, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                // Only the view is hidden here; text stored earlier stays in subtitleProps, so
                // getValue can still return it while the subtitle is gone.
                if (TextUtils.isEmpty(text)) {
                    subtitleText.setVisibility(View.GONE);
                } else {
                    subtitleText.setVisibility(View.VISIBLE);
                    subtitleProps.putData(1000, text);
                }
            }

            public CharSequence getValue() {
                // Reads whatever text is stored, whether the subtitle is visible or not.
                return (CharSequence) subtitleProps.getData(1000);
            }
        });
        registerPropsControlFunction(PROP_DATA_CHECKABLE_OPTION_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                // Same hide-on-empty rule as the subtitle, but the option's text is stored under
                // data key 2000 and its checked state under 2001.
                if (TextUtils.isEmpty(text)) {
                    checkableOption.setVisibility(View.GONE);
                } else {
                    checkableOption.setVisibility(View.VISIBLE);
                    checkableOptionProps.putData(2000, text);
                }
            }

            public CharSequence getValue() {
                return (CharSequence) checkableOptionProps.getData(2000);
            }
        });
        registerPropsControlFunction(PROP_DATA_CHECKABLE_OPTION_CHECKED, new PropControlFunction<Boolean>() {
            @Override
            public Boolean get() {
                return getValue();
            }

            @Override
            public void update(@Nullable Boolean newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable Boolean checked) {
                // A null value is passed through as is; no visibility change and no content-type
                // check apply here.
                checkableOptionProps.putData(2001, checked);
            }

            public Boolean getValue() {
                return (Boolean) checkableOptionProps.getData(2001);
            }
        });
        registerPropsControlFunction(PROP_DATA_CONTENT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence content) {
                // The write is dropped unless TEXT is current, because textContentProps is bound
                // to the TEXT child, which exists only for that type.
                if (contentType == ContentType.TEXT) {
                    textContentProps.putData(1000, content);
                }
            }

            public CharSequence getValue() {
                // For any other content type this returns null, even if a TEXT child was built and
                // filled earlier.
                return contentType == ContentType.TEXT ? (CharSequence) textContentProps.getData(1000) : null;
            }
        });
        registerPropsControlFunction(PROP_DATA_EDIT_TEXT_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                // The value goes under data key 1000 and the hint under 1001 of the same
                // editTextProps.
                if (contentType == ContentType.EDIT_TEXT) {
                    editTextProps.putData(1000, text);
                }
            }

            public CharSequence getValue() {
                return contentType == ContentType.EDIT_TEXT ? (CharSequence) editTextProps.getData(1000) : null;
            }
        });
        registerPropsControlFunction(PROP_DATA_EDIT_TEXT_HINT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                if (contentType == ContentType.EDIT_TEXT) {
                    editTextProps.putData(1001, text);
                }
            }

            public CharSequence getValue() {
                return contentType == ContentType.EDIT_TEXT ? (CharSequence) editTextProps.getData(1001) : null;
            }
        });
        registerPropsControlFunction(PROP_DATA_TAG_BUTTON_TEXT_LIST, new PropControlFunction<List<CharSequence>>() {
            @Override
            public List<CharSequence> get() {
                return getValue();
            }

            @Override
            public void update(@Nullable List<CharSequence> newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable List<CharSequence> textList) {
                // The switch has no default branch, so the list is dropped for any type other than
                // the two tag group types.
                switch (contentType) {
                    case ContentType.TAG_BUTTON_DARK_GROUP:
                    case ContentType.TAG_BUTTON_ORANGE_GROUP:
                        // The same tagButtonGroupProps is used for dark and orange groups; the
                        // texts go under key 2000 and the selected indexes under 2001.
                        tagButtonGroupProps.putData(2000, textList);
                        break;
                }
            }

            public List<CharSequence> getValue() {
                // The cast is unchecked; the value comes back as whatever was stored under key
                // 2000.
                return (List<CharSequence>)
                        (contentType == ContentType.TAG_BUTTON_DARK_GROUP || contentType == ContentType.TAG_BUTTON_ORANGE_GROUP
                                ? tagButtonGroupProps.getData(2000) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_SELECTED_TAG_BUTTON_INDEX_LIST, new PropControlFunction<List<Integer>>() {
            @Override
            public List<Integer> get() {
                return getValue();
            }

            @Override
            public void update(@Nullable List<Integer> newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable List<Integer> selectedIndexList) {
                switch (contentType) {
                    case ContentType.TAG_BUTTON_DARK_GROUP:
                    case ContentType.TAG_BUTTON_ORANGE_GROUP:
                        tagButtonGroupProps.putData(2001, selectedIndexList);
                        break;
                }
            }

            public List<Integer> getValue() {
                return (List<Integer>)
                        (contentType == ContentType.TAG_BUTTON_DARK_GROUP || contentType == ContentType.TAG_BUTTON_ORANGE_GROUP
                                ? tagButtonGroupProps.getData(2001) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_CHECKABLE_TEXT_TEXT_LIST, new PropControlFunction<List<CharSequence>>() {
            @Override
            public List<CharSequence> get() {
                return getValue();
            }

            @Override
            public void update(@Nullable List<CharSequence> newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable List<CharSequence> textList) {
                switch (contentType) {
                    case ContentType.CHECKABLE_TEXT_GROUP_SINGLE_CHOICE:
                    case ContentType.CHECKABLE_TEXT_GROUP_MULTI_CHOICE:
                        // The texts go under key 2000 and the checked indexes under 2001 of
                        // checkableTextGroupProps, for both single and multi choice.
                        checkableTextGroupProps.putData(2000, textList);
                        break;
                }
            }

            public List<CharSequence> getValue() {
                return (List<CharSequence>)
                        (contentType == ContentType.CHECKABLE_TEXT_GROUP_SINGLE_CHOICE || contentType == ContentType.CHECKABLE_TEXT_GROUP_MULTI_CHOICE
                                ? checkableTextGroupProps.getData(2000) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_CHECKED_CHECKABLE_TEXT_INDEX_LIST, new PropControlFunction<List<Integer>>() {
            @Override
            public List<Integer> get() {
                return getValue();
            }

            @Override
            public void update(@Nullable List<Integer> newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable List<Integer> checkedIndexList) {
                switch (contentType) {
                    case ContentType.CHECKABLE_TEXT_GROUP_SINGLE_CHOICE:
                    case ContentType.CHECKABLE_TEXT_GROUP_MULTI_CHOICE:
                        checkableTextGroupProps.putData(2001, checkedIndexList);
                        break;
                }
            }

            public List<Integer> getValue() {
                return (List<Integer>)
                        (contentType == ContentType.CHECKABLE_TEXT_GROUP_SINGLE_CHOICE || contentType == ContentType.CHECKABLE_TEXT_GROUP_MULTI_CHOICE
                                ? checkableTextGroupProps.getData(2001) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_BUTTON_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                // The combine and progress types fall through without storing anything, because
                // their widgets use other keys and other props objects.
                switch (buttonType) {
                    case ButtonType.MAIN_DARK:
                    case ButtonType.MAIN_ORANGE:
                    case ButtonType.GHOST_DARK:
                    case ButtonType.GHOST_ORANGE:
                        buttonProps.putData(1000, text);
                        break;
                }
            }

            public CharSequence getValue() {
                return (CharSequence)
                        (buttonType == ButtonType.MAIN_DARK || buttonType == ButtonType.MAIN_ORANGE
                                || buttonType == ButtonType.GHOST_DARK || buttonType == ButtonType.GHOST_ORANGE
                                ? buttonProps.getData(1000) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_COMBINE_PRIMARY_BUTTON_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                switch (buttonType) {
                    case ButtonType.COMBINE_DARK:
                    case ButtonType.COMBINE_ORANGE:
                        // The primary text goes under key 2000 and the secondary text under 2001
                        // of the same combineButtonProps.
                        combineButtonProps.putData(2000, text);
                        break;
                }
            }

            public CharSequence getValue() {
                return (CharSequence)
                        (buttonType == ButtonType.COMBINE_DARK || buttonType == ButtonType.COMBINE_ORANGE
                                ? combineButtonProps.getData(2000) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_COMBINE_SECONDARY_BUTTON_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                switch (buttonType) {
                    case ButtonType.COMBINE_DARK:
                    case ButtonType.COMBINE_ORANGE:
                        combineButtonProps.putData(2001, text);
                        break;
                }
            }

            public CharSequence getValue() {
                return (CharSequence)
                        (buttonType == ButtonType.COMBINE_DARK || buttonType == ButtonType.COMBINE_ORANGE
                                ? combineButtonProps.getData(2001) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_PROGRESS_BUTTON_STATE, new PropControlFunction<Integer>() {
            @Override
            public Integer get() {
                return getValue();
            }

            @Override
            public void update(@Nullable Integer newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable Integer state) {
                switch (buttonType) {
                    case ButtonType.PROGRESS_DARK:
                    case ButtonType.PROGRESS_ORANGE:
                        // On progressButtonProps, the state uses key 2000, the progress 2001, and
                        // the text 1000.
                        progressButtonProps.putData(2000, state);
                        break;
                }
            }

            public Integer getValue() {
                return (Integer)
                        (buttonType == ButtonType.PROGRESS_DARK || buttonType == ButtonType.PROGRESS_ORANGE
                                ? progressButtonProps.getData(2000) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_PROGRESS_BUTTON_PROGRESS, new PropControlFunction<Integer>() {
            @Override
            public Integer get() {
                return getValue();
            }

            @Override
            public void update(@Nullable Integer newValue) {
                setValue(newValue);
            }

            // The value is passed on as given, with no range check here; any bounds are left to
            // the bound widget.
            public void setValue(@Nullable Integer progress) {
                switch (buttonType) {
                    case ButtonType.PROGRESS_DARK:
                    case ButtonType.PROGRESS_ORANGE:
                        progressButtonProps.putData(2001, progress);
                        break;
                }
            }

            public Integer getValue() {
                return (Integer)
                        (buttonType == ButtonType.PROGRESS_DARK || buttonType == ButtonType.PROGRESS_ORANGE
                                ? progressButtonProps.getData(2001) : null);
            }
        });
        registerPropsControlFunction(PROP_DATA_PROGRESS_BUTTON_TEXT, new PropControlFunction<CharSequence>() {
            @Override
            public CharSequence get() {
                return getValue();
            }

            @Override
            public void update(@Nullable CharSequence newValue) {
                setValue(newValue);
            }

            public void setValue(@Nullable CharSequence text) {
                switch (buttonType) {
                    case ButtonType.PROGRESS_DARK:
                    case ButtonType.PROGRESS_ORANGE:
                        progressButtonProps.putData(1000, text);
                        break;
                }
            }

            public CharSequence getValue() {
                return (CharSequence)
                        (buttonType == ButtonType.PROGRESS_DARK || buttonType == ButtonType.PROGRESS_ORANGE
                                ? progressButtonProps.getData(1000) : null);
            }
        });
    }

    /**
     * 设置 closeButton 是否可见
     * 
     * @param isShowCloseButton
     */
    public void setIsShowCloseButton(boolean isShowCloseButton) {
        // Compares with the stored flag first, so repeated calls with the same value do nothing.
        if (showCloseButton != isShowCloseButton) {
            showCloseButton = isShowCloseButton;
            if (isShowCloseButton) {
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置 contentType
     * 
     * @param type ContentType
     */
    public void setContentType(int type) {
        // Passes forceUpdate false, so setting the current type again keeps the existing child and
        // the data already in it.
        updateContentType(type, false);
    }

    private void updateContentType(int newType, boolean forceUpdate) {
        // Rebuilds when the type changes or when forced. For example, switching from TEXT to
        // EDIT_TEXT discards the text child and its text, and the new edit field starts empty
        // until its props are set.
        if (contentType != newType || forceUpdate) {
            contentType = newType;
            // The old child is cleared first because a ScrollView accepts only one direct child.
            contentContainer.removeAllViews();
            switch (contentType) {
                case ContentType.TEXT:
                    RUIText contentText = new RUIText(getContext());
                    // The child fills the width and wraps its height, inset on both sides by
                    // horizontalPadding.
                    FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textLp.leftMargin = horizontalPadding;
                    textLp.rightMargin = horizontalPadding;
                    contentText.setTextColor(getResources().getColor(R.color.rui_color_grey_1));
                    // Uses COMPLEX_UNIT_PX because getDimensionPixelSize has already converted the
                    // dimension to pixels.
                    contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_normal));
                    // A fresh props object is bound to each new child; the one from an earlier
                    // TEXT build is left behind and no longer written.
                    textContentProps = RUIProps.obtain();
                    textContentProps.bind(contentText);
                    contentContainer.addView(contentText, textLp);
                    break;
                case ContentType.EDIT_TEXT:
                    // Inflated straight into the scroll view; the edit text and its clear control
                    // are then looked up inside that container.
                    LayoutInflater.from(getContext()).inflate(
                            R.layout.rui_view_bottom_alert_dialog_content_edit_text,
                            contentContainer, true);
                    // Final so the clear listener below can capture it.
                    final RUIEditText editText = (RUIEditText) contentContainer.findViewById(R.id.rui_ct_bottom_alert_dialog_content_edit_text);
                    editTextProps = RUIProps.obtain();
                    editTextProps.bind(editText);
                    RUIText clearText = (RUIText) contentContainer.findViewById(R.id.rui_ct_bottom_alert_dialog_content_edit_text_clear);
                    // The clear control's action 1000 empties the edit text directly, without
                    // going through editTextProps.
                    clearText.setActionListener(new RUIActionListener() {
                        @Override
                        public void onAction(int actionType, IRUIView view, Object... args) {
                            switch (actionType) {
                                case 1000:
                                    editText.setText("");
                                    break;
                            }
                        }
                    });
                    break;
                case ContentType.TAG_BUTTON_DARK_GROUP:
                case ContentType.TAG_BUTTON_ORANGE_GROUP:
                    RUITagButtonGroup tagButtonGroup = new RUITagButtonGroup(getContext());
                    // The dark group gets tag button type 0 and the orange group type 1; the
                    // checks repeat the two case labels above.
                    if (contentType == ContentType.TAG_BUTTON_DARK_GROUP) {
                        tagButtonGroup.setTagButtonType(0);
                    } else if (contentType == ContentType.TAG_BUTTON_ORANGE_GROUP) {
                        tagButtonGroup.setTagButtonType(1);
                    }
                    tagButtonGroupProps = RUIProps.obtain();
                    tagButtonGroupProps.bind(tagButtonGroup);
                    contentContainer.addView(tagButtonGroup);
                    break;
                case ContentType.CHECKABLE_TEXT_GROUP_SINGLE_CHOICE:
                case ContentType.CHECKABLE_TEXT_GROUP_MULTI_CHOICE:
                    RUICheckableTextGroup checkableTextGroup = new RUICheckableTextGroup(getContext());
                    // Each option's text is limited to one line, and the choice mode follows the
                    // content type: single choice only for CHECKABLE_TEXT_GROUP_SINGLE_CHOICE.
                    checkableTextGroup.setTextMaxLines(1);
                    if (contentType == ContentType.CHECKABLE_TEXT_GROUP_SINGLE_CHOICE) {
                        checkableTextGroup.setIsSingleChoice(true);
                    } else if (contentType == ContentType.CHECKABLE_TEXT_GROUP_MULTI_CHOICE) {
                        checkableTextGroup.setIsSingleChoice(false);
                    }
                    checkableTextGroupProps = RUIProps.obtain();
                    checkableTextGroupProps.bind(checkableTextGroup);
                    contentContainer.addView(checkableTextGroup);
                    break;
            }
        }
    }

    /**
     * 设置 buttonType
     * 
     * @param type ButtonType
     */
    public void setButtonType(int type) {
        // Passes forceUpdate false, so setting the current button type again keeps the existing
        // button and its text.
        updateButtonType(type, false);
    }

    private void updateButtonType(int newType, boolean forceUpdate) {
        if (buttonType != newType || forceUpdate) {
            buttonType = newType;
            // The previous button is removed before the new one is inflated, so the container
            // holds at most one button widget.
            buttonContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Zero marks an unknown type: if no case matches, the block below is skipped and the
            // button area stays empty; setButtonType(8) is one example.
            int buttonLayoutId = 0;
            switch (buttonType) {
                case ButtonType.MAIN_DARK:
                    buttonLayoutId = R.layout.rui_layout_button_main_dark;
                    break;
                case ButtonType.MAIN_ORANGE:
                    buttonLayoutId = R.layout.rui_layout_button_main_orange;
                    break;
                case ButtonType.GHOST_DARK:
                    buttonLayoutId = R.layout.rui_layout_button_ghost_dark;
                    break;
                case ButtonType.GHOST_ORANGE:
                    buttonLayoutId = R.layout.rui_layout_button_ghost_orange;
                    break;
                case ButtonType.COMBINE_DARK:
                    buttonLayoutId = R.layout.rui_layout_combine_button_dark;
                    break;
                case ButtonType.COMBINE_ORANGE:
                    buttonLayoutId = R.layout.rui_layout_combine_button_orange;
                    break;
                case ButtonType.PROGRESS_DARK:
                    buttonLayoutId = R.layout.rui_layout_progress_button_dark;
                    break;
                case ButtonType.PROGRESS_ORANGE:
                    buttonLayoutId = R.layout.rui_layout_progress_button_orange;
                    break;
            }
            if (buttonLayoutId != 0) {
                switch (buttonType) {
                    case ButtonType.MAIN_DARK:
                    case ButtonType.MAIN_ORANGE:
                    case ButtonType.GHOST_DARK:
                    case ButtonType.GHOST_ORANGE:
                        // Inflated with attachToRoot false, so the returned view is the button
                        // itself and can be cast; it is then added explicitly.
                        RUIButton button = (RUIButton) inflater.inflate(buttonLayoutId, buttonContainer, false);
                        buttonContainer.addView(button);
                        // Only action type 1000 is forwarded, as ACTION_TYPE_BUTTON_CLICK, for all
                        // four MAIN and GHOST types.
                        button.setActionListener(new RUIActionListener() {
                            @Override
                            public void onAction(int actionType, IRUIView view, Object... args) {
                                switch (actionType) {
                                    case 1000:
                                        RUIBottomAlert.this.onAction(ACTION_TYPE_BUTTON_CLICK);
                                        break;
                                }
                            }
                        });
                        buttonProps = RUIProps.obtain();
                        buttonProps.bind(button);
                        break;
                    case ButtonType.COMBINE_DARK:
                    case ButtonType.COMBINE_ORANGE:
                        // The same inflate-then-add pattern; the combine layout's root must be a
                        // RUICombineButton, or the cast fails.
                        RUICombineButton combineButton = (RUICombineButton) inflater.inflate(buttonLayoutId, buttonContainer, false);
                        buttonContainer.addView(combineButton);
                        combineButtonProps = RUIProps.obtain();
                        combineButtonProps.bind(combineButton);
                        combineButton.setActionListener(new RUIActionListener() {
                            @Override
                            public void onAction(int actionType, IRUIView view, Object... args) {
                                // The combine button's action 2000 becomes the primary click and
                                // 2001 the secondary click; other action types are ignored.
                                switch (actionType) {
                                    case 2000:
                                        RUIBottomAlert.this.onAction(ACTION_TYPE_PRIMARY_BUTTON_CLICK);
                                        break;
                                    case 2001:
                                        RUIBottomAlert.this.onAction(ACTION_TYPE_SECONDARY_BUTTON_CLICK);
                                        break;
                                }
                            }
                        });
                        break;
                    case ButtonType.PROGRESS_DARK:
                    case ButtonType.PROGRESS_ORANGE:
                        // The progress layout's root must be a RUIProgressButton; it is bound to
                        // the props object that the PROGRESS prop controls write to.
                        RUIProgressButton progressButton = (RUIProgressButton) inflater.inflate(buttonLayoutId, buttonContainer, false);
                        buttonContainer.addView(progressButton);
                        progressButtonProps = RUIProps.obtain();
                        progressButtonProps.bind(progressButton);
                        progressButton.setActionListener(new RUIActionListener() {
                            @Override
                            public void onAction(int actionType, IRUIView view, Object... args) {
                                // Only action type 1000 is forwarded, as
                                // ACTION_TYPE_PROGRESS_BUTTON_CLICK.
                                switch (actionType) {
                                    case 1000:
                                        RUIBottomAlert.this.onAction(ACTION_TYPE_PROGRESS_BUTTON_CLICK);
                                        break;
                                }
                            }
                        });
                        break;
                }
            }
        }
    }
}
