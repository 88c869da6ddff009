/*
 * Shows a picker panel with a header, a row of scrolling loop views (one per option list), and
 * close and confirm buttons. The header is either a title or a row of tab buttons, chosen once
 * from the rui_rp_headType attribute. Data comes in only through the prop control functions
 * registered in init. Header children are driven through RUIProps bound to them: key 1000 carries
 * text and key 2000 carries selection. User input leaves through onAction as the close, confirm,
 * tab-select and scroll-option action types. optionIndexes mirrors each loop view's selected item
 * and is padded to at least the number of option lists.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionData;
import rui.action.annotation.ActionType;
import rui.internal.loopview.OnItemSelectedListener;
import rui.internal.loopview.RUILoopView;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

/**
 * provide a ui container which shows several {@link RUILoopView} and their respective title.
 */

public class RUIRollerPicker extends RUIFrameView {

    /**
     * Honoured only when the head type is TITLE; otherwise the setter ignores it and the getter
     * returns null.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TITLE = 2000;

    /**
     * Honoured only in TAB mode; each title becomes one tab button.
     */
    @PropData(dataType = List.class, collectionDataType = CharSequence.class)
    public static final int PROP_DATA_TAB_LIST = 2001;

    @PropData(dataType = Integer.class)
    public static final int PROP_DATA_SELECTED_TAB_INDEX = 2002;

    /**
     * Each OptionList feeds one loop view, in list order.
     */
    @PropData(dataType = OptionList.class, collectionDataType = List.class)
    public static final int PROP_DATA_OPTION_LIST_LIST = 2003;

    /**
     * The selected position for each loop view, matched by list index.
     */
    @PropData(dataType = List.class, collectionDataType = Integer.class)
    public static final int PROP_DATA_OPTION_INDEX_LIST = 2004;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_CONFIRM_BUTTON_TEXT = 2005;


    @ActionType
    public static final int ACTION_TYPE_TAB_SELECT = 2000;

    @ActionType
    public static final int ACTION_TYPE_CLOSE = 2001;

    @ActionType
    public static final int ACTION_TYPE_CONFIRM = 2003;

    @ActionData(dataType = Integer.class)
    public static final int ACTION_DATA_OPTION_LIST_INDEX = 2000;

    @ActionData(dataType = Integer.class)
    public static final int ACTION_DATA_OPTION_INDEX = 2001;

    /**
     * Sent with two ints: the index of the loop view, then the index of the selected item.
     */
    @ActionType(data = {ACTION_DATA_OPTION_LIST_INDEX, ACTION_DATA_OPTION_INDEX})
    public static final int ACTION_TYPE_SCROLL_OPTION = 2002;

    protected static final int RUI_VIEW_HIERARCHY = 2;
    private static final int TITLE_PROP_ID = PROP_DATA_TITLE;

    /**
     * Set only through setHeadType from readAttributes, so it is fixed after construction.
     */
    private int headType = HeadType.TITLE;

    private int centerTextColor;
    /**
     * Exactly two colours, passed to every loop view for items away from the centre.
     */
    private int[] outerTextColors;
    private int dividerColor;
    /**
     * tabTitles and tabPropsList are created only in TAB mode and stay null otherwise; every tab
     * setter checks headType first.
     */
    private List<CharSequence> tabTitles;
    private List<OptionList> optionLists;
    /**
     * Kept at least as long as optionLists; scroll callbacks write each loop view's new index
     * here.
     */
    private List<Integer> optionIndexes;
    private int selectedTabIndex;

    private View startDecoratorView;
    private View endDecoratorView;
    private LinearLayout optionContainer;
    private LinearLayout tabContainer;
    /**
     * Props of the highlighted tab; it is null after the tab list is reset until addTabs marks the
     * first tab.
     */
    private RUIProps currentTabProps;
    private List<RUIProps> tabPropsList;

    /**
     * Bound to the title text and confirm button in inflateViews; key 1000 carries their text.
     */
    private RUIProps titleProps = RUIProps.obtain();
    private RUIProps confirmProps = RUIProps.obtain();

    /**
     * One listener shared by every loop view; it moves both decorator views' top margins to the
     * line offsets the view reports, and the casts expect FrameLayout layout params.
     */
    private RUILoopView.DecoratorLineLocationListener decoratorLineListener = new RUILoopView.DecoratorLineLocationListener() {
        @Override
        public void onLineLocationChange(int startLineOffset, int endLineOffset) {
            ((FrameLayout.LayoutParams) startDecoratorView.getLayoutParams()).topMargin = startLineOffset;
            ((FrameLayout.LayoutParams) endDecoratorView.getLayoutParams()).topMargin = endLineOffset;
        }
    };

    public RUIRollerPicker(@NonNull Context context) {
        this(context, null);
    }

    public RUIRollerPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIRollerPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Colours must be set before any loop view is created, and props are registered after
     * inflation because the setters use the containers and bound props.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        optionLists = new ArrayList<>();
        optionIndexes = new ArrayList<>();
        centerTextColor = getResources().getColor(R.color.rui_color_grey_1);
        outerTextColors = new int[]{getResources().getColor(R.color.rui_color_grey_3),
                getResources().getColor(R.color.rui_color_grey_4)};
        dividerColor = getResources().getColor(R.color.rui_color_transparent);

        inflateViews(context);
        readAttributes(context, attrs);
        registerPropsControlFunctions();
    }

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        // Without attrs, or without the attribute, the head type falls back to TITLE.
        int headType = this.headType;

        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RUIRollerPicker);
            headType = ta.getInt(R.styleable.RUIRollerPicker_rui_rp_headType, headType);

            ta.recycle();
        }

        // Called even without attributes; setHeadType returns at once when the value is unchanged.
        setHeadType(headType);
    }

    private void inflateViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this view before the
        // lookups below.
        LayoutInflater.from(context).inflate(R.layout.rui_view_roller_picker, this, true);

        tabContainer = (LinearLayout) findViewById(R.id.rui_ll_roller_picker_tab_container);
        optionContainer = (LinearLayout) findViewById(R.id.rui_ll_roller_picker_option_container);
        startDecoratorView = findViewById(R.id.rui_v_lopper_start_decorator);
        endDecoratorView = findViewById(R.id.rui_v_lopper_end_decorator);

        RUIText titleText = (RUIText) findViewById(R.id.rui_t_roller_picker_title);
        RUIButton confirmButton = (RUIButton) findViewById(R.id.rui_b_roller_picker_confirm);

        // Close and confirm report their action type with no extra data.
        findViewById(R.id.rui_ct_roller_picker_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_TYPE_CLOSE);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_TYPE_CONFIRM);
            }
        });

        titleProps.bind(titleText);
        confirmProps.bind(confirmButton);
    }

    private void setHeadType(int headType) {
        // Because TITLE is the starting value, the tab lists are created only when the attribute
        // picks TAB, for example a value of 1.
        if (this.headType == headType) {
            return;
        }

        this.headType = headType;

        if (this.headType == HeadType.TAB) {
            tabTitles = new ArrayList<>();
            tabPropsList = new ArrayList<>();
        }
    }

    private void registerPropsControlFunctions() {
        registerPropsControlFunction(TITLE_PROP_ID, new PropControlFunction() {

            @Override
            public Object get() {
                return getTitle();
            }

            @Override
            public void update(@Nullable Object value) {
                setTitle((CharSequence) value);
            }

            public void setTitle(@Nullable CharSequence value) {
                if (headType != HeadType.TITLE) {
                    return;
                }

                titleProps.putData(1000, value);
            }

            public CharSequence getTitle() {
                // The title is read back from the bound props under the same key 1000 used by
                // setTitle.
                return headType == HeadType.TITLE ? (CharSequence) titleProps.getData(Integer.valueOf(1000)) : null;
            }
        });

        registerPropsControlFunction(PROP_DATA_TAB_LIST, new PropControlFunction() {

            @Override
            public Object get() {
                return getTabTitles();
            }

            @Override
            public void update(@Nullable Object value) {
                setTabTitles((List) value);
            }

            public void setTabTitles(@Nullable List<CharSequence> value) {
                if (headType != HeadType.TAB) {
                    return;
                }

                // 新旧titles一致则不更新
                if (null != value && Util.isObjectEquals(tabTitles, value)) {
                    return;
                }

                // A full rebuild: old tab views, titles and props go, and the selection returns to
                // index 0. A null value skips the equality check and leaves no tabs at all.
                tabContainer.removeAllViews();
                tabTitles.clear();
                tabPropsList.clear();
                currentTabProps = null;
                selectedTabIndex = 0;
                if (null != value) {
                    // The titles are copied into the picker's own list, so later changes to the
                    // caller's list are not seen.
                    tabTitles.addAll(value);
                }

                addTabs(tabTitles);
            }

            public List<CharSequence> getTabTitles() {
                // Returns the internal list itself, not a copy.
                return headType == HeadType.TAB ? tabTitles : null;
            }
        });

        registerPropsControlFunction(PROP_DATA_SELECTED_TAB_INDEX, new PropControlFunction() {

            @Override
            public Object get() {
                return getSelectedTabIndex();
            }

            @Override
            public void update(@Nullable Object value) {
                setSelectedTabIndex((Integer) value);
            }

            public void setSelectedTabIndex(@Nullable Integer value) {
                if (headType != HeadType.TAB) {
                    return;
                }

                if (null == value) {
                    value = PropDefault.SELECTED_TAB_INDEX;
                }

                // Unboxed comparison; reselecting the current index does nothing.
                if (value == selectedTabIndex) {
                    return;
                }

                selectedTabIndex = value;

                // Needs at least one tab and an index within tabPropsList; otherwise
                // currentTabProps is null or get throws IndexOutOfBoundsException.
                currentTabProps.putData(2000, false);
                currentTabProps = tabPropsList.get(selectedTabIndex);
                currentTabProps.putData(2000, true);
            }

            public Integer getSelectedTabIndex() {
                return headType == HeadType.TAB ? Integer.valueOf(selectedTabIndex) : null;
            }
        });

        registerPropsControlFunction(PROP_DATA_CONFIRM_BUTTON_TEXT, new PropControlFunction() {

            @Override
            public Object get() {
                return getConfirmText();
            }

            @Override
            public void update(@Nullable Object value) {
                setConfirmText((CharSequence) value);
            }

            public void setConfirmText(@Nullable CharSequence value) {
                // Unlike the title, the confirm text is accepted in either head type.
                confirmProps.putData(1000, value);
            }

            public CharSequence getConfirmText() {
                return (CharSequence) confirmProps.getData(1000);
            }
        });

        registerPropsControlFunction(PROP_DATA_OPTION_LIST_LIST, new PropControlFunction() {
            @Override
            public Object get() {
                return getOptionLists();
            }

            @Override
            public void update(@Nullable Object value) {
                setOptionLists((List) value);
            }

            public void setOptionLists(@Nullable List<OptionList> value) {
                // Lists with equal content are compared through OptionList.equals; when they
                // match, the loop views and the current indexes are kept.
                if (Util.isObjectEquals(optionLists, value)) {
                    return;
                }

                if (null != value && Util.isObjectEquals(optionLists, value)) {
                    return;
                }

                // Both lists are cleared and then refilled from value; a null value leaves no
                // option lists, so addOptionViews removes every loop view.
                optionLists.clear();
                optionIndexes.clear();
                if (null != value) {
                    optionLists.addAll(value);
                }
                // addOptionViews resets every loop view to position 0. The loop below records
                // that, so 3 lists give indexes [0, 0, 0].
                addOptionViews(optionLists);

                // 更新optionIndexes记录
                int expectSize = optionLists.size();
                for (int i = 0; i < expectSize; i++) {
                    optionIndexes.add(0);
                }
            }

            public List<OptionList> getOptionLists() {
                return optionLists;
            }
        });

        registerPropsControlFunction(PROP_DATA_OPTION_INDEX_LIST, new PropControlFunction() {

            @Override
            public Object get() {
                return getOptionIndexes();
            }

            @Override
            public void update(@Nullable Object value) {
                setOptionIndexes((List) value);
            }

            public void setOptionIndexes(@Nullable List<Integer> value) {
                // if no need to update, return
                if (null != value && Util.isObjectEquals(optionIndexes, value)) {
                    return;
                }

                optionIndexes.clear();
                if (null != value) {
                    optionIndexes.addAll(value);
                }

                // check positions size: make sure optionIndexes' size equals to optionLists' size
                int actualSize = optionIndexes.size();
                int expectSize = optionLists.size();
                // The list is padded with zeros up to the option list count: with 3 lists and
                // value [2] it becomes [2, 0, 0]. Longer lists are kept, and updateOptionPositions
                // ignores the extra entries.
                if (actualSize < expectSize) {
                    for (int i = actualSize; i < expectSize; i++) {
                        optionIndexes.add(0);
                    }
                }

                updateOptionPositions(optionIndexes);
            }

            public List<Integer> getOptionIndexes() {
                return optionIndexes;
            }
        });
    }

    private void addTabs(@NonNull List<CharSequence> titles) {
        // Appends tabs, so the caller must have emptied tabContainer and tabPropsList first, as
        // setTabTitles does.
        int length = titles.size();

        // set layout specification
        int tabWidth = getResources().getDimensionPixelOffset(R.dimen.rui_roller_picker_tab_button_width);
        // Each tab gets weight 1 of a container sized for all tabs; for example, 3 tabs with an
        // 80px tab width give a 240px container.
        tabContainer.setWeightSum(length);
        tabContainer.getLayoutParams().width = tabWidth * length;

        // add Child View
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < length; i++) {
            final int tabIndex = i;
            RUIProps props = RUIProps.obtain();
            props.putData(1000, titles.get(i));
            RUITagButton currentTab = (RUITagButton) inflater.inflate(R.layout.rui_view_roller_picker_tab, tabContainer, false);
            props.bind(currentTab);
            tabContainer.addView(currentTab);
            tabPropsList.add(props);

            // default set first tag button selected
            if (i == 0) {
                // The first tab starts selected and current. A single tab takes only this branch
                // and so gets the left-edge background.
                currentTab.setSelected(true);
                currentTabProps = props;
                currentTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.rui_selector_roller_picker_left_tab));
            } else if (i == length - 1) {
                currentTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.rui_selector_roller_picker_right_tab));
            } else {
                currentTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.rui_selector_roller_picker_middle_tab));
            }

            // setActionInterceptor
            currentTab.setActionInterceptor(new RUIActionInterceptor() {

                @Override
                public boolean onAction(int actionType, IRUIView source, Object... args) {
                    // When tab action 2000 comes from the tab that is already selected, this
                    // reports the action as intercepted; every other action passes through.
                    boolean intercept = false;
                    switch (actionType) {
                        case 2000:
                            if (selectedTabIndex == tabIndex) {
                                // don't response when current tag has already been selected
                                intercept = true;
                            }
                            break;
                        default:
                            break;
                    }
                    return intercept;
                }
            });

            // setActionListener
            currentTab.setActionListener(new RUIActionListener() {
                @Override
                public void onAction(int actionType, IRUIView source, Object... args) {
                    switch (actionType) {
                        case 2000:
                            // The index is stored before the selected flag is checked. For
                            // example, with tab 0 current and tab 2 tapped, props 0 get false,
                            // props 2 get true, and ACTION_TYPE_TAB_SELECT is sent.
                            selectedTabIndex = tabIndex;
                            Boolean selected = (Boolean) source.getProp(2000);

                            if (selected != null && selected) {
                                currentTabProps.putData(2000, false);
                                currentTabProps = tabPropsList.get(tabIndex);
                                currentTabProps.putData(2000, true);
                                RUIRollerPicker.this.onAction(ACTION_TYPE_TAB_SELECT);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void addOptionViews(@NonNull List<OptionList> optionList) {
        int length = optionList.size();
        // When the number of loop views already matches, they are reused: their items are replaced
        // and their positions reset to 0.
        if (optionContainer.getChildCount() == length) {
            for (int i = 0; i < length; i++) {
                RUILoopView currentLoopView = (RUILoopView) optionContainer.getChildAt(i);
                currentLoopView.setItems(optionList.get(i).optionTextList);
                currentLoopView.setCurrentPosition(0);
            }
            return;
        }

        // A different count rebuilds every loop view, giving each an equal weight.
        optionContainer.removeAllViews();

        // 适配器数量变化，重新创建View
        optionContainer.setWeightSum(length);

        // add loopView
        for (int i = 0; i < length; i++) {
            // Each view keeps its own index, which its scroll callback reports.
            RUILoopView loopView = createLoopView(i);
            loopView.setItems(optionList.get(i).optionTextList);
            optionContainer.addView(loopView);
        }

        // The new views get the same item and position reset as the reuse path.
        for (int i = 0; i < length; i++) {
            RUILoopView currentLoopView = (RUILoopView) optionContainer.getChildAt(i);
            currentLoopView.setItems(optionList.get(i).optionTextList);
            currentLoopView.setCurrentPosition(0);
        }
    }

    private RUILoopView createLoopView(int loopViewIndex) {
        final int finalLoopViewIndex = loopViewIndex;
        // 20sp is converted to pixels for the current screen density.
        float itemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
        RUILoopView loopView = new RUILoopView(getContext());
        loopView.setDecoratorLineLocationListener(decoratorLineListener);
        loopView.setTextSize(itemTextSize);
        loopView.setCenterTextColor(centerTextColor);
        loopView.setOuterTextColor(outerTextColors);
        // The items do not wrap around, and five rows are visible at once.
        loopView.setNotLoop();
        loopView.setDividerColor(dividerColor);
        loopView.setItemsVisibleCount(5);
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // onAction runs before optionIndexes is updated, so code running inside that call
                // still reads the previous index.
                onAction(ACTION_TYPE_SCROLL_OPTION, finalLoopViewIndex, index);
                optionIndexes.set(finalLoopViewIndex, index);
            }
        });
        // Zero width with weight 1 splits the row equally among the loop views.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        params.gravity = Gravity.CENTER_VERTICAL;
        loopView.setLayoutParams(params);
        return loopView;
    }

    private void updateOptionPositions(@NonNull List<Integer> positions) {
        // Loop views past the end of positions keep their current item, and extra positions are
        // ignored.
        int loopViewCount = optionContainer.getChildCount();
        int actualPositionsSize = positions.size();

        for (int i = 0; i < loopViewCount; i++) {
            RUILoopView loopView = (RUILoopView) optionContainer.getChildAt(i);
            // ensure positions.index must not overflow
            if (actualPositionsSize > i) {
                loopView.setCurrentPosition(positions.get(i));
            }
        }
    }

    /**
     * The value setSelectedTabIndex falls back to when given null.
     */
    public interface PropDefault {
        @PropData(dataType = Integer.class)
        Integer SELECTED_TAB_INDEX = 0;
    }

    /**
     * Items for one loop view; two instances are equal when their text lists are equal by
     * Util.isObjectEquals.
     */
    public static class OptionList {
        private List<String> optionTextList;

        private OptionList() {
        }

        public static OptionList create() {
            return new OptionList();
        }

        /**
         * Stores the caller's list reference and returns this, so calls can be chained after
         * create.
         */
        public OptionList setOptionTextList(List<String> optionList) {
            this.optionTextList = optionList;

            return this;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }

            if (!(o instanceof OptionList)) {
                return false;
            }

            OptionList compared = (OptionList) o;
            return Util.isObjectEquals(optionTextList, compared.optionTextList);
        }
    }
    /**
     * The values read from the rui_rp_headType attribute: 0 shows a title and 1 shows tabs.
     */
    public static class HeadType {
        public static final int TITLE = 0;
        public static final int TAB = TITLE + 1;
    }

}
