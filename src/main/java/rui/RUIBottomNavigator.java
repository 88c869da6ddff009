/*
 * Lays out a row of tabs as direct children of this LinearLayout and tracks which tab is selected.
 * The tab list prop replaces all children with one tab per entry, sets weightSum to the tab count
 * and selects tab 0. The selected index prop moves the selection through selectTab. A click on a
 * different tab moves the selection and fires ACTION_TYPE_TAB_SELECT. Clicks, rebuilds and
 * selectTab all share the selection state held in selectedTabView and selectedTabIndex.
 */
package rui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.didi.hotpatch.Hack;
import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.action.annotation.ActionType;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

/**
 * RUI Component - 底部导航栏
 **/
public class RUIBottomNavigator extends RUILinearView {
    @PropData(dataType = List.class, collectionDataType = TabData.class)
    public static final int PROP_DATA_TAB_DATA_LIST = 2000;
    @PropData(dataType = Integer.class)
    public static final int PROP_DATA_SELECTED_TAB_INDEX = 2001;
    @ActionType()
    public static final int ACTION_TYPE_TAB_SELECT = 2000;


    /**
     * Has the same value as ACTION_TYPE_TAB_SELECT. No index goes with the action;
     * readSelectedTabIndex returns the already updated field.
     */
    private static final int TAB_SELECT_ACTION_CODE = 2000;
    protected static final int RUI_VIEW_HIERARCHY = 2;

    /**
     * This view's own copy of the tab data. The tab list prop fills it, and its get() reads it
     * back.
     */
    private List<TabData> tabs;
    /**
     * The tab view that currently shows the selected state. It is null before tabs are built and
     * after an empty list.
     */
    private FrameLayout selectedTabView;
    /**
     * The index that the selected index prop reports. It starts at 0.
     */
    private int selectedTabIndex = Defaults.DEFAULT_TAB_INDEX;

    public RUIBottomNavigator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUIBottomNavigator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    public RUIBottomNavigator(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    private void initDelegate(Context context, @Nullable AttributeSet attrs) {
        tabs = new ArrayList<>();
        registerPropsControlFunctions();
    }

    private void registerPropsControlFunctions() {
        registerPropsControlFunction(PROP_DATA_TAB_DATA_LIST, new PropControlFunction() {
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
                return readTabs();
            }

            @Override
            public void update(@Nullable Object data) {
                applyTabs((List<TabData>) data);
            }

            public List<TabData> readTabs() {
                return tabs;
            }

            public void applyTabs(@Nullable List<TabData> tabs) {
                // Rebuilds for a null list or for a list that Util.isObjectEquals reports as
                // different. An equal non-null list keeps the current tabs and selection.
                if (tabs == null || !Util.isObjectEquals(RUIBottomNavigator.this.tabs, tabs)) {
                    RUIBottomNavigator.this.tabs.clear();
                    // Cleared first, so an empty list leaves no selected view pointing at a
                    // removed child.
                    selectedTabView = null;
                    if (tabs != null) {
                        RUIBottomNavigator.this.tabs.addAll(tabs);
                    }
                    // The rebuild marks tab 0 as selected, so selectedTabIndex follows it.
                    populateTabs(RUIBottomNavigator.this, RUIBottomNavigator.this.tabs);
                    selectedTabIndex = Defaults.DEFAULT_TAB_INDEX;
                }
            }
        });
        registerPropsControlFunction(PROP_DATA_SELECTED_TAB_INDEX, new PropControlFunction() {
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
                return readSelectedTabIndex();
            }

            @Override
            public void update(@Nullable Object data) {
                applySelectedTabIndex((Integer) data);
            }

            public Integer readSelectedTabIndex() {
                return selectedTabIndex;
            }

            public void applySelectedTabIndex(@Nullable Integer index) {
                if (index == null) {
                    // A null index selects the first tab.
                    index = Defaults.DEFAULT_TAB_INDEX;
                }
                // Compared with the currently selected index. Tab clicks and rebuilds also update
                // selectedTabIndex.
                if (RUIBottomNavigator.this.selectedTabIndex != index) {
                    // selectTab checks the index against the current child count.
                    selectTab(RUIBottomNavigator.this, index);
                }
            }
        });
    }

    /**
     * The tabs are the children of this view, so rootView is this view.
     */
    private void populateTabs(@NonNull LinearLayout rootView, @NonNull List<TabData> tabs) {
        rootView.removeAllViews();
        final int size = tabs.size();
        if (size == 0) {
            return;
        }
        // weightSum equals the number of tabs; for example, 4 tabs give weightSum 4.
        setWeightSum(size);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < size; i++) {
            final TabData tab = tabs.get(i);
            final int tabIndex = i;
            // Inflated with this view as parent for its layout params, then attached in list order
            // by addView, so getChildAt(i) in selectTab finds tab i.
            final FrameLayout tabView = (FrameLayout) inflater.inflate(R.layout.rui_view_bottom_navigator_view_tab, this, false);
            addView(tabView);
            final RUIImage imageView = (RUIImage) tabView.findViewById(R.id.rui_i_bottom_navigator_tab_icon);
            final RUIText textView = (RUIText) tabView.findViewById(R.id.rui_i_bottom_navigator_tab_text);
            RUIProps imageViewProps = RUIProps.obtain();
            RUIProps textViewProps = RUIProps.obtain();
            imageViewProps.putData(1000, tab.icon);
            textViewProps.putData(1000, tab.text);
            imageView.updateProps(imageViewProps);
            textView.updateProps(textViewProps);
            // After a rebuild only tab 0 starts selected.
            if (i == Defaults.DEFAULT_TAB_INDEX) {
                tabView.setSelected(true);
                selectedTabView = tabView;
            }
            tabView.setOnClickListener(new OnClickListener() {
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
                    // Clicking the selected tab does nothing and fires no action. selectedTabView
                    // is non-null here because tab 0 was marked when the tabs were built.
                    if (selectedTabView != tabView) {
                        selectedTabView.setSelected(false);
                        tabView.setSelected(true);
                        selectedTabView = tabView;
                        RUIBottomNavigator.this.selectedTabIndex = tabIndex;
                        RUIBottomNavigator.this.onAction(TAB_SELECT_ACTION_CODE);
                    }
                }
            });
        }
    }

    private void selectTab(@NonNull LinearLayout rootView, int selectedTabIndex) {
        this.selectedTabIndex = selectedTabIndex;
        final int childCount = rootView.getChildCount();
        // Applies when the index is at or past the child count, for example index 3 with 3 tabs.
        // Debug builds throw; otherwise the method returns and the highlighted tab stays as it
        // was.
        if (selectedTabIndex >= childCount) {
            if (RUIDebugControl.isDebug()) {
                throw new IllegalStateException("selectedTabIndex must be smaller than tab size " +
                        "selectedTabIndex: " + selectedTabIndex
                        + " tab size: " + childCount);
            }
            return;
        }
        // Null when no tabs have been built.
        if (selectedTabView != null) {
            selectedTabView.setSelected(false);
        }
        selectedTabView = (FrameLayout) rootView.getChildAt(selectedTabIndex);
        selectedTabView.setSelected(true);
    }

    // internal defaults
    private interface Defaults {
        /**
         * A boxed Integer, so comparisons with int values unbox it.
         */
        Integer DEFAULT_TAB_INDEX = 0;
        boolean HOTPATCH_INITIALIZED = initHotpatch();

        static boolean initHotpatch() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
            return true;
        }
    }

    /**
     * Tab data, created with create() and filled by chained setters. equals compares text and icon
     * through Util.isObjectEquals, and applyTabs relies on this to skip an unchanged list.
     */
    public static class TabData {
        private CharSequence text;
        private RUIImage.ImageLoadData icon;

        private TabData() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public static TabData create() {
            return new TabData();
        }

        public TabData setIconImageLoadData(RUIImage.ImageLoadData iconImageLoadData) {
            this.icon = iconImageLoadData;
            return this;
        }

        public TabData setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public RUIImage.ImageLoadData getIconImageLoadData() {
            return icon;
        }

        public CharSequence getText() {
            return text;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof TabData)) {
                return false;
            } else {
                final TabData that = (TabData) obj;
                return Util.isObjectEquals(this.text, that.text)
                        && Util.isObjectEquals(this.icon, that.icon);
            }
        }
    }
}
