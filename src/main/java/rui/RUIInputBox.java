/*
 * Builds a titled text input whose children come from one of three layouts chosen by Type, and
 * exposes icon, title, content, hint and button text as props. Each prop is stored in a RUIProps
 * object bound to the matching child view. Construction caches colors and the cursor width,
 * applies the XML type, gravity and max length in that order, then registers the props. Every text
 * change from the edit text updates the clear icon, flips the max-length color state when the
 * length crosses the limit, and is forwarded as this view's own actions. Changing the type removes
 * and re-inflates all children.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import rui.action.RUIActionListener;
import rui.action.annotation.ActionData;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

/**
 * 带有标题的输入框
 */

public class RUIInputBox extends RUIFrameView {

    protected static final int RUI_VIEW_HIERARCHY = 2;
    /**
     * PROP
     */
    @PropData(dataType = RUIImage.ImageLoadData.class)
    public static final int PROP_DATA_ICON = 2000;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TITLE = 2001;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_CONTENT = 2002;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_HINT = 2003;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_OPERATE_BUTTON_TEXT = 2004;
    /**
     * ACTION_DATA
     */
    @ActionData(dataType = Integer.class)
    public static final int ACTION_DATA_MAX_TEXT_LENGTH = 2000;
    /**
     * ACTION_TYPE
     */
    @ActionType
    public static final int ACTION_TYPE_OPERATE_BUTTON_CLICK = 2000;
    @ActionType
    public static final int ACTION_TYPE_ON_TEXT_CHANGED = 2001;
    @ActionType(data = ACTION_DATA_MAX_TEXT_LENGTH)
    public static final int ACTION_TYPE_ON_MAX_TEXT_LENGTH = 2002;
    private static final int ICON_PROP_KEY = 2000;
    private int alertRedColor;
    private int grey1Color;
    private int grey2Color;
    private int grey3Color;
    private int cursorWidth;
    private RUIText titleView;
    private RUIImage iconView;
    private RUIEditText editText;
    private RUIButton operateButton;
    private View clearIcon;
    /**
     * True while the edit text length equals maxTextLength; flipping it is what triggers
     * updateTextColor.
     */
    private boolean maxLengthReached = false;
    /**
     * Obtained in applyInputBoxType when iconView is non-null; the icon prop touches it only for
     * NORMAL and WITH_BUTTON, whose layouts supply the icon view.
     */
    private RUIProps iconProps;
    /**
     * Obtained once at construction and re-bound to the new title and edit text views every time
     * the layout is rebuilt.
     */
    private RUIProps titleProps = RUIProps.obtain();
    private RUIProps editTextProps = RUIProps.obtain();
    /**
     * Obtained only when an operate button is found, which happens for the WITH_BUTTON layout.
     */
    private RUIProps operateButtonProps;
    /**
     * Mirrors the clear icon's visibility so updateClearIcon changes it only on a transition.
     */
    private boolean clearIconShown = false;
    private int inputBoxType = Type.NORMAL;
    /**
     * -1 means no limit: a text length never equals -1, so maxLengthReached cannot become true
     * until a non-negative limit is set.
     */
    private int maxTextLength = -1;
    private int editTextGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    public RUIInputBox(Context context) {
        this(context, null);
    }

    public RUIInputBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIInputBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * cursorWidth must be read before applyAttributes, since the type and gravity steps call
     * updatePadding. The colors are read later by updateTextColor on text changes.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        alertRedColor = getResources().getColor(R.color.rui_color_alert_red);
        grey1Color = getResources().getColor(R.color.rui_color_grey_1);
        grey2Color = getResources().getColor(R.color.rui_color_grey_2);
        grey3Color = this.getResources().getColor(R.color.rui_color_grey_3);
        cursorWidth = getResources().getDimensionPixelOffset(R.dimen.rui_edit_text_cursor_width);
        applyAttributes(context, attrs);
        registerPropsControlFunctions();
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        // Starts from the field defaults so that missing attributes keep them.
        int iboxType = inputBoxType;
        int egravity = editTextGravity;
        int maxLength = maxTextLength;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIInputBox);
            iboxType = a.getInt(R.styleable.RUIInputBox_rui_lb_inputBoxType, iboxType);
            egravity = a.getInt(R.styleable.RUIInputBox_rui_lb_editTextGravity, egravity);
            maxLength = a.getInt(R.styleable.RUIInputBox_rui_lb_maxTextLength, maxLength);
            a.recycle();
        }
        // The type goes first and is forced because it inflates the children and sets editText,
        // which the gravity and max-length steps then use. Forcing is needed because the field
        // already holds NORMAL. An XML type of NORMAL, or no attribute at all, would otherwise
        // skip inflation and leave editText null.
        applyInputBoxType(iboxType, true);
        applyEditTextGravity(egravity, true);
        setMaxTextLength(maxLength);
    }

    private void registerPropsControlFunctions() {

        registerPropsControlFunction(PROP_DATA_ICON, new PropControlFunction() {
            @Override
            public Object get() {
                return getIcon();
            }

            @Override
            public void update(@Nullable Object data) {
                setIcon((RUIImage.ImageLoadData) data);
            }

            // Ignored for DISPLAY_NUMBER. For the other two types the data is stored in iconProps;
            // a null icon hides the icon view with GONE and a non-null one shows it.
            public void setIcon(@Nullable RUIImage.ImageLoadData icon) {
                switch (inputBoxType) {
                    case Type.NORMAL:
                    case Type.WITH_BUTTON:
                        iconProps.putData(1000, icon);
                        if (icon == null) {
                            iconView.setVisibility(GONE);
                        } else {
                            iconView.setVisibility(VISIBLE);
                        }
                        break;
                }
            }

            // Returns null for DISPLAY_NUMBER whatever was set before.
            public RUIImage.ImageLoadData getIcon() {

                switch (inputBoxType) {
                    case Type.NORMAL:
                    case Type.WITH_BUTTON:
                        return (RUIImage.ImageLoadData) iconProps.getData(1000);
                    default:
                        return null;
                }
            }
        });

        registerPropsControlFunction(PROP_DATA_TITLE, new PropControlFunction() {
            @Override
            public Object get() {
                return getTitle();
            }

            @Override
            public void update(@Nullable Object data) {
                setTitle((CharSequence) data);
            }

            // Null or empty text only hides the title; titleProps keeps its previous value, so
            // getTitle can still return it.
            public void setTitle(@Nullable CharSequence text) {
                if (TextUtils.isEmpty(text)) {
                    titleView.setVisibility(GONE);
                } else {
                    titleView.setVisibility(VISIBLE);
                    titleProps.putData(1000, text);
                }
            }

            public CharSequence getTitle() {
                return (CharSequence) titleProps.getData(1000);
            }
        });

        registerPropsControlFunction(PROP_DATA_CONTENT, new PropControlFunction() {

            @Override
            public Object get() {
                return getContent();
            }

            @Override
            public void update(@Nullable Object data) {
                setContent((CharSequence) data);
            }

            // Content and hint are both kept in editTextProps, bound to the current editText,
            // under different keys so setting one leaves the other untouched.
            public void setContent(@Nullable CharSequence text) {
                editTextProps.putData(1000, text);
            }

            public CharSequence getContent() {
                return (CharSequence) editTextProps.getData(1000);
            }
        });

        registerPropsControlFunction(PROP_DATA_HINT, new PropControlFunction() {
            @Override
            public Object get() {
                return getHint();
            }

            @Override
            public void update(@Nullable Object data) {
                setHint((CharSequence) data);
            }

            public void setHint(@Nullable CharSequence hint) {
                editTextProps.putData(1001, hint);
            }

            public CharSequence getHint() {
                return (CharSequence) editTextProps.getData(1001);
            }
        });

        registerPropsControlFunction(PROP_DATA_OPERATE_BUTTON_TEXT, new PropControlFunction() {
            @Override
            public Object get() {
                return getOperateButtonText();
            }

            @Override
            public void update(@Nullable Object data) {
                setOperateButtonText((CharSequence) data);
            }

            // Only WITH_BUTTON stores the text; other types drop it, and getOperateButtonText
            // returns null for them.
            public void setOperateButtonText(@Nullable CharSequence operateButtonText) {
                switch (inputBoxType) {
                    case Type.WITH_BUTTON:
                        operateButtonProps.putData(1000, operateButtonText);
                        break;
                }

            }

            public CharSequence getOperateButtonText() {

                switch (inputBoxType) {
                    case Type.WITH_BUTTON:
                        return (CharSequence) operateButtonProps.getData(1000);
                    default:
                        return null;
                }
            }


        });
    }


    /**
     * Rebuilds the view only when the new type differs from the current one.
     */
    public void setInputBoxType(int inputBoxType) {
        applyInputBoxType(inputBoxType, false);
    }

    /**
     * Removes and re-inflates all children for the type. An unknown value falls back to the normal
     * layout but stays in inputBoxType, so the type-specific branches below and in the other
     * methods do nothing for it.
     */
    private void applyInputBoxType(int inputBoxType, boolean force) {
        if (this.inputBoxType != inputBoxType || force) {
            this.removeAllViews();
            this.inputBoxType = inputBoxType;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            switch (this.inputBoxType) {
                case Type.NORMAL:
                    inflater.inflate(R.layout.rui_view_intput_box_normal, this, true);
                    break;
                case Type.DISPLAY_NUMBER:
                    inflater.inflate(R.layout.rui_view_intput_box_display_number, this, true);
                    break;
                case Type.WITH_BUTTON:
                    inflater.inflate(R.layout.rui_view_intput_box_with_button, this, true);
                    break;
                default:
                    inflater.inflate(R.layout.rui_view_intput_box_normal, this, true);
                    break;
            }

            // The container comes from the outer layout. The edit text layout is inflated without
            // attaching so it can be inserted at index 0, ahead of the container's existing
            // children.
            LinearLayout editTextContainer = (LinearLayout) findViewById(R.id.rui_ll_input_box_edit_text_container);
            View editTextLayout;
            switch (this.inputBoxType) {
                case Type.DISPLAY_NUMBER:
                    editTextLayout = inflater.inflate(R.layout.rui_view_input_box_edit_text_display_number, editTextContainer, false);
                    break;
                default:
                    editTextLayout = inflater.inflate(R.layout.rui_view_input_box_edit_text_normal, editTextContainer, false);
                    break;
            }
            editTextContainer.addView(editTextLayout, 0);
            editText = (RUIEditText) findViewById(R.id.rui_et_input_box_content);
            titleView = (RUIText) findViewById(R.id.rui_t_input_box_title);

            clearIcon = findViewById(R.id.rui_ct_input_box_clear_icon);


            // Rebinding ties the long-lived props objects to the freshly inflated views.
            titleProps.bind(titleView);
            editTextProps.bind(editText);

            switch (this.inputBoxType) {
                case Type.NORMAL:
                    iconView = (RUIImage) findViewById(R.id.rui_i_input_box_icon);
                    break;
                case Type.DISPLAY_NUMBER:
                    // Text size in pixels per type: DISPLAY_NUMBER uses rui_text_secondary and
                    // WITH_BUTTON uses rui_text_title, while NORMAL keeps the size from its
                    // layout.
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_secondary));
                    break;
                case Type.WITH_BUTTON:
                    iconView = (RUIImage) findViewById(R.id.rui_i_input_box_icon);
                    operateButton = (RUIButton) findViewById(R.id.rui_b_input_box_operate);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.rui_text_title));
                    break;
            }

            // A new RUIProps is obtained on each rebuild where an icon view is known, replacing
            // the previous one.
            if (iconView != null) {
                iconProps = RUIProps.obtain();
                iconProps.bind(iconView);
            }


            if (operateButton != null) {
                operateButtonProps = RUIProps.obtain();
                operateButtonProps.bind(operateButton);
                operateButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAction(ACTION_TYPE_OPERATE_BUTTON_CLICK);
                    }
                });
            }


            // Wired only when the layout has a clear icon. A focus change re-evaluates the icon
            // with the current text length, and a tap empties the edit text.
            if (clearIcon != null) {
                editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        updateClearIcon(editText.getText().length(), hasFocus);
                    }
                });
                clearIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        editText.setText("");
                    }
                });
            }

            // Action 1001 from the edit text is handled as a text change. Action 1002 is forwarded
            // as ACTION_TYPE_ON_MAX_TEXT_LENGTH with maxTextLength as its data.
            editText.setActionListener(new RUIActionListener() {
                @Override
                public void onAction(int actionType, IRUIView sender, Object... data) {
                    switch (actionType) {
                        case 1001:
                            Editable s = editText.getText();
                            // The clear icon is updated on every text change.
                            if (clearIcon != null) {
                                updateClearIcon(s.length(), editText.isFocused());
                            }
                            // The text colour changes only when the max-length state flips; the
                            // text-changed action is forwarded on every change.
                            if (s.length() == maxTextLength) {
                                // With maxTextLength 10, going from 9 to 10 characters sets the
                                // flag, and going back to 9 clears it.
                                if (!maxLengthReached) {
                                    maxLengthReached = true;
                                    updateTextColor();
                                }
                            } else if (maxLengthReached) {
                                maxLengthReached = false;
                                updateTextColor();
                            }
                            RUIInputBox.this.onAction(ACTION_TYPE_ON_TEXT_CHANGED);
                            break;
                        case 1002:
                            RUIInputBox.this.onAction(ACTION_TYPE_ON_MAX_TEXT_LENGTH, maxTextLength);
                            break;
                    }
                }
            });
            // Runs last so the newly inflated editText gets the cursor padding.
            updatePadding();
        }
    }

    /**
     * Chooses which view shows the limit state. NORMAL with right-aligned gravity colors the title
     * alert red or grey 2 instead of the edit text. Otherwise NORMAL and WITH_BUTTON color the
     * edit text alert red or grey 1. DISPLAY_NUMBER casts editText to RUIDisplayNumberEditText, so
     * its layout must supply that class, and sets the current number to alert red or grey 3.
     */
    private void updateTextColor() {
        switch (inputBoxType) {
            case Type.NORMAL:
                if (isGravityNotRight()) {
                    if (maxLengthReached) {
                        editText.setTextColor(alertRedColor);
                    } else {
                        editText.setTextColor(grey1Color);
                    }
                } else {
                    if (maxLengthReached) {
                        titleView.setTextColor(alertRedColor);
                    } else {
                        titleView.setTextColor(grey2Color);
                    }
                }
                break;
            case Type.DISPLAY_NUMBER:
                if (maxLengthReached) {
                    ((RUIDisplayNumberEditText) editText).setCurrentNumberColor(alertRedColor);
                } else {
                    ((RUIDisplayNumberEditText) editText).setCurrentNumberColor(grey3Color);
                }
                break;
            case Type.WITH_BUTTON:
                if (maxLengthReached) {
                    editText.setTextColor(alertRedColor);
                } else {
                    editText.setTextColor(grey1Color);
                }
                break;
        }
    }

    /**
     * Masks with Gravity.RIGHT. The default LEFT|CENTER_VERTICAL (0x13) masks to 0x01, not RIGHT
     * (0x05), so it counts as not right; RIGHT or RIGHT|CENTER_VERTICAL masks to 0x05.
     */
    private boolean isGravityNotRight() {
        return (editTextGravity & Gravity.RIGHT) != Gravity.RIGHT;
    }

    /**
     * No-op when the gravity is unchanged; otherwise it applies the gravity to editText and
     * reapplies padding.
     */
    public void setEditTextGravity(int gravity) {
        applyEditTextGravity(gravity, false);
    }

    private void applyEditTextGravity(int gravity, boolean force) {
        if (editTextGravity != gravity || force) {
            editTextGravity = gravity;
            editText.setGravity(editTextGravity);
            updatePadding();
        }
    }

    /**
     * Stores the limit for the equality check in the text-change handler and forwards it to
     * editText. editText must already exist, so this runs after applyInputBoxType.
     */
    public void setMaxTextLength(int maxTextLength) {
        this.maxTextLength = maxTextLength;
        editText.setMaxTextLength(maxTextLength);
    }

    /**
     * Right padding equal to the cursor width for NORMAL and WITH_BUTTON; DISPLAY_NUMBER is not
     * touched.
     */
    private void updatePadding() {
        if (inputBoxType == Type.NORMAL || inputBoxType == Type.WITH_BUTTON) {
            editText.setPadding(0, 0, cursorWidth, 0);
        }
    }

    /**
     * Only NORMAL shows a clear icon: visible when the text is non-empty and focused, otherwise
     * INVISIBLE, which keeps its space. Example: typing "a" while focused shows it; deleting back
     * to "" or losing focus hides it.
     */
    private void updateClearIcon(int textLength, boolean focus) {
        if (inputBoxType == Type.NORMAL) {
            if (textLength > 0 && focus) {
                if (!clearIconShown) {
                    clearIconShown = true;
                    clearIcon.setVisibility(VISIBLE);
                }
            } else {
                if (clearIconShown) {
                    clearIconShown = false;
                    clearIcon.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Compared against inputBoxType; the XML rui_lb_inputBoxType value is read as an int and used
     * directly.
     */
    public static class Type {
        public static final int NORMAL = 0;
        public static final int DISPLAY_NUMBER = 1;
        public static final int WITH_BUTTON = 2;
    }
}
