/*
 * Builds a picker view with an optional title, a set of options and a cancel button, and reports
 * the user's choice through RUI actions. Construction reads colors and sizes, inflates the fixed
 * layout, reads the option type attribute and then registers prop functions for the title and the
 * option list. Setting the option list prop, or calling setOptionType with a new type, clears
 * optionContainer and rebuilds it. The linear layout uses one button per row with dividers; the
 * grid layout uses rows of four cells. Tapping an option fires ACTION_TYPE_CHOOSE_OPTION with the
 * option's list index, and the cancel button fires ACTION_TYPE_CANCEL.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.action.RUIActionListener;
import rui.action.annotation.ActionData;
import rui.action.annotation.ActionType;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

/**
 * RUI组件之 列表形式的选择弹框
 *
 * 它有两种listOption, Linear 和 Grid: <br>
 *
 * [oooooooooooooooooooooo]<br>
 * [                      ]<br>
 * [oooooooooooooooooooooo]<br>
 * [                      ]<br>
 * [oooooooooooooooooooooo]<br>
 * [取消]<br>
 *
 * [  oo,  oo,  oo,  oo ]<br>
 * [                    ]<br>
 * [  oo,  oo,  oo,  oo ]<br>
 * [                    ]<br>
 * [  oo,  oo,  oo,  oo ]<br>
 * [取消]<br>
 *
 **/
public class RUIActionPicker extends RUIFrameView {
    /**
     * 标题，可以设置为null
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TITLE = 2000;
    /**
     * 设置选项数据。<br>
     * desc: 数据结构为类型{@link List<Option>}
     * 为null不显示选项。<br>
     */
    @PropData(
        dataType = List.class,
        collectionDataType = Option.class)
    public static final int PROP_DATA_OPTION_LIST = 2001;
    /**
     * 选中按钮的Action. 数据类型为Integer，是选中按钮的下标
     */
    @ActionData(dataType = Integer.class)
    public static final int ACTION_DATA_OPTION_INDEX = 2000;
    /**
     * 点击选项的Action。
     */
    @ActionType(
        data = ACTION_DATA_OPTION_INDEX)
    public static final int ACTION_TYPE_CHOOSE_OPTION = 2000;
    /**
     * 取消的Action。
     */
    @ActionType
    public static final int ACTION_TYPE_CANCEL = 2001;

    private static final int TITLE_PROP_KEY = 2000;


    /**
     * Shared with the title text view. inflateLayout binds it to that view, and the title prop
     * later writes key 1000 into it.
     */
    private RUIProps props;
    /**
     * Current layout mode. It starts as LINEAR, and any value other than GRID is laid out as a
     * linear list.
     */
    private int optionType = OptionType.LINEAR;

    private FrameLayout titleLayout;
    private LinearLayout optionContainer;
    /**
     * The picker's own copy of the options. The option list prop fills it, and both layout
     * builders read from it.
     */
    private List<Option> options;

    protected static final int RUI_VIEW_HIERARCHY = 2;

    private static final int GRID_COLUMN_COUNT = 4;

    /**
     * Read from resources in initDelegate before any option view is built. These three fields give
     * the text color of special options and the color and height of dividers.
     */
    private int brandColor;
    private int dividerColor;
    private int dividerHeight;

    {
        // Instance initializers run before the constructor bodies, so props already exists when
        // inflateLayout binds it.
        props = RUIProps.obtain();
    }

    public RUIActionPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUIActionPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    public RUIActionPicker(@NonNull Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * The order matters: the colors, the options list and optionContainer must all exist before
     * readAttributes, because setOptionType can rebuild the options at once.
     */
    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        brandColor = getResources().getColor(R.color.rui_color_brands_orange);
        dividerColor = getResources().getColor(R.color.rui_color_grey_5);
        dividerHeight = getResources().getDimensionPixelSize(R.dimen.rui_action_picker_normal_decorator_height);
        options = new ArrayList<>();
        inflateLayout(context);
        readAttributes(context, attrs);
        bindPropFunctions();
    }

    private void inflateLayout(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rui_view_action_picker, this, true);
        titleLayout = (FrameLayout) findViewById(R.id.fl_action_picker_title);
        RUIText titleText = (RUIText) findViewById(R.id.rui_t_action_picker_title);
        RUIButton cancelButton = (RUIButton) findViewById(R.id.rui_b_action_picker_cancel_option);
        optionContainer = (LinearLayout) findViewById(R.id.ll_action_picker_option_container);
        // 设置文本和监听器
        props.bind(titleText);
        // The cancel label goes in under the same data key 1000 that option buttons use for their
        // text.
        cancelButton.updateProps(RUIProps.obtain()
                .putData(Integer.valueOf(1000), getResources().getString(R.string.rui_cancel)));
        cancelButton.setActionListener(new RUIActionListener() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {
                    }
                }
            }

            @Override
            public void onAction(int action, IRUIView source, Object... args) {
                // Only action 1000 from the cancel button becomes the picker's ACTION_TYPE_CANCEL;
                // every other code is ignored.
                switch (action) {
                    case 1000:
                        RUIActionPicker.this.onAction(ACTION_TYPE_CANCEL);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Without an AttributeSet, or without the attribute, the type stays LINEAR. setOptionType
        // then returns early because the value is unchanged, which is harmless because options is
        // still empty at this point.
        int optionType = this.optionType;
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIActionPicker);
            optionType = a.getInt(R.styleable.RUIActionPicker_rui_ap_optionType, optionType);
            a.recycle();
        }
        setOptionType(optionType);
    }

    private void bindPropFunctions() {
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
                return readTitle();
            }

            @Override
            public void update(@Nullable Object data) {
                applyTitle((CharSequence) data);
            }

            public CharSequence readTitle() {
                // Reads back from the shared props, so the result is the last non-empty title that
                // applyTitle stored.
                return (CharSequence) props.getData(1000);
            }

            public void applyTitle(@Nullable CharSequence title) {
                // A null or empty title only hides titleLayout. The previous text stays in props,
                // so get() still returns it.
                if (TextUtils.isEmpty(title)) {
                    titleLayout.setVisibility(GONE);
                } else {
                    props.putData(1000, title);
                    titleLayout.setVisibility(VISIBLE);
                }
            }
        });
        registerPropsControlFunction(PROP_DATA_OPTION_LIST, new PropControlFunction() {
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
                return readOptions();
            }

            @Override
            public void update(@Nullable Object data) {
                applyOptions((List<Option>) data);
            }

            public List<Option> readOptions() {
                // Returns the internal list itself, not a copy.
                return options;
            }

            public void applyOptions(@Nullable List<Option> options) {
                // A non-null list that Util.isObjectEquals reports equal to the current one skips
                // the rebuild. A null list always clears and rebuilds, which leaves an empty
                // container.
                if (options != null && Util.isObjectEquals(RUIActionPicker.this.options, options)) {
                    return;
                }
                // The picker copies into its own list, so later changes to the caller's list do
                // not reach it.
                RUIActionPicker.this.options.clear();
                if (options != null) {
                    RUIActionPicker.this.options.addAll(options);
                }
                // The list is built in the layout of the current optionType. A later setOptionType
                // call rebuilds the same list in the new layout.
                switch (optionType) {
                    case OptionType.GRID:
                        populateGridOptions(optionContainer, RUIActionPicker.this.options);
                        break;
                    case OptionType.LINEAR:
                    default:
                        populateLinearOptions(optionContainer, RUIActionPicker.this.options);
                        break;
                }
            }
        });
    }

    /**
     * 设置选项格式：目前支持0、1
     */
    public void setOptionType(int optionType) {
        // The same type causes no rebuild. A new type rebuilds the stored options at once, so the
        // type can be changed before or after the list is set.
        if (this.optionType == optionType) {
            return;
        }
        this.optionType = optionType;
        switch (optionType) {
            case OptionType.GRID:
                populateGridOptions(optionContainer, options);
                break;
            case OptionType.LINEAR:
            default:
                populateLinearOptions(optionContainer, options);
                break;
        }
    }

    /**
     * Rebuilds optionContainer as a vertical run of option buttons, with a divider between each
     * pair. Each button reports its own list index.
     */
    private void populateLinearOptions(@NonNull LinearLayout optionContainer, @NonNull List<Option> optionList) {
        optionContainer.removeAllViews();
        final int size = optionList.size();
        if (size == 0) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < size; i++) {
            final Option option = optionList.get(i);
            // A null entry throws in debug builds and is skipped otherwise. The remaining buttons
            // keep their original list indexes.
            if (option == null) {
                if (RUIDebugControl.isDebug()) {
                    throw new IllegalStateException("mOptionList should not has null element");
                }
                continue;
            }
            // The boxed list index captured by the listener. For example, with [A, null, B] the B
            // button reports 2, not 1.
            final Integer index = i;
            final RUIButton button = (RUIButton) inflater.inflate(R.layout.rui_view_action_picker_option_linear, optionContainer, false);
            // Special options get the brand color and are passed -1 for setMaxTextLength.
            if (option.special) {
                button.setTextColor(brandColor);
                button.setMaxTextLength(-1);
            }
            optionContainer.addView(button);
            final RUIProps props = RUIProps.obtain();
            props.putData(1000, option.text);
            button.updateProps(props);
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
                public void onAction(int action, IRUIView source, Object... args) {
                    switch (action) {
                        case 1000:
                            // Sends the option's index as the action data of
                            // ACTION_TYPE_CHOOSE_OPTION.
                            RUIActionPicker.this.onAction(ACTION_TYPE_CHOOSE_OPTION, index);
                            break;
                        default:
                            break;
                    }
                }
            });
            // A divider follows every index except the last. For example, 3 options give button,
            // divider, button, divider, button.
            if (i != size - 1) {
                final View divider = new View(getContext());
                divider.setBackgroundColor(dividerColor);
                optionContainer.addView(divider, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        dividerHeight));
            }
        }
    }

    /**
     * Rebuilds optionContainer as stacked horizontal rows of up to GRID_COLUMN_COUNT cells, each
     * cell holding text and an image. Each cell reports its list index when clicked.
     */
    private void populateGridOptions(@NonNull LinearLayout optionContainer, @NonNull List<Option> optionList) {
        optionContainer.removeAllViews();
        final int size = optionList.size();
        if (size == 0) {
            return;
        }
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayout line = null;
        for (int i = 0; i < size; i++) {
            final Option option = optionList.get(i);
            if (option == null) {
                if (RUIDebugControl.isDebug()) {
                    throw new IllegalStateException("mOptionList should not has null element");
                }
                continue;
            }
            // A new row starts when there is no row yet or the current row is full. The row is
            // chosen by the count of options added, not by list index.
            if (line == null || line.getChildCount() >= GRID_COLUMN_COUNT) {
                line = new LinearLayout(getContext());
                line.setOrientation(LinearLayout.HORIZONTAL);
                // Every row gets GRID_COLUMN_COUNT as its weightSum, however many cells it holds.
                // For example, 6 options give one row of 4 cells and one of 2.
                line.setWeightSum(GRID_COLUMN_COUNT);
                optionContainer.addView(line);
            }
            final Integer index = i;
            RUIProps textProps = RUIProps.obtain();
            RUIProps imageProps = RUIProps.obtain();
            textProps.putData(1000, option.text);
            imageProps.putData(1000, option.imageLoadData);
            final ViewGroup container = (ViewGroup) inflater.inflate(R.layout.rui_view_action_picker_option_grid, line, false);
            line.addView(container);
            final RUIText textView = (RUIText) container.findViewById(R.id.rui_t_action_picker_option);
            final RUIImage imageView = (RUIImage) container.findViewById(R.id.rui_i_action_picker_option);
            textView.updateProps(textProps);
            imageView.updateProps(imageProps);
            // The click listener sits on the inner frame fl_action_picker_option, not on the
            // inflated container, and reports list index i.
            container.findViewById(R.id.fl_action_picker_option)
                    .setOnClickListener(new OnClickListener() {
                        {
                            if (Boolean.FALSE) {
                                try {
                                    System.out.println(Hack.class);
                                } catch (Throwable e) {
                                }
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            RUIActionPicker.this.onAction(ACTION_TYPE_CHOOSE_OPTION, index);
                        }
                    });
        }
    }


    /**
     * Values accepted by setOptionType and by the rui_ap_optionType attribute.
     */
    public static class OptionType {
        public static final int LINEAR = 0;
        public static final int GRID = 1;

        public OptionType() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Option data, created with create() and filled by chained setters. equals compares special,
     * text and image data through Util.isObjectEquals, and applyOptions relies on this to skip
     * unchanged lists.
     */
    public static class Option {
        private boolean special = false;
        private CharSequence text;
        private RUIImage.ImageLoadData imageLoadData;

        private Option() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public static Option create() {
            return new Option();
        }

        public Option setIsSpecial(boolean isSpecial) {
            special = isSpecial;
            return this;
        }

        /**
         * Takes a String but stores it as a CharSequence, which both layouts put under data key
         * 1000.
         */
        public Option setText(String text) {
            this.text = text;
            return this;
        }

        public Option setImageLoadData(RUIImage.ImageLoadData imageLoadData) {
            this.imageLoadData = imageLoadData;
            return this;
        }

        public boolean isSpecial() {
            return special;
        }

        public CharSequence getText() {
            return text;
        }

        public RUIImage.ImageLoadData getImageLoadData() {
            return imageLoadData;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Option)) {
                return false;
            } else {
                final Option that = (Option) obj;
                return this.special == that.special
                        && Util.isObjectEquals(this.text, that.text)
                        && Util.isObjectEquals(this.imageLoadData, that.imageLoadData);
            }
        }
    }
}
