/*
 * Builds a vertical grid of tag buttons, two per row, from a list of texts, and keeps a list of
 * selected button indexes that matches those buttons. Both lists are exposed as props. Setting the
 * text list clears the selection and rebuilds every row and button. Setting the index list only
 * rewrites each button's selected flag, through the per-button RUIProps made during the rebuild.
 * Selection changes reported by a button add or remove its index in the same list, and the button
 * style is read at each rebuild.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.action.RUIActionListener;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

/**
 * 【文件】
 * <p/>
 * RUITagButtonGroup
 * <p/>
 * 【文件描述】
 * <p/>
 * 标签按钮组
 */
public class RUITagButtonGroup extends RUILinearView
{
    /**
     * Prop key for the selected button indexes, held as a List of Integer; each index is a
     * button's position in the text list.
     */
    @PropData(collectionDataType = Integer.class, dataType = List.class)
    public static final int PROP_DATA_SELECTED_INDEX_LIST = 2001;

    /**
     * Prop key for the button texts, held as a List of CharSequence; button i shows element i,
     * laid out left to right, then top to bottom.
     */
    @PropData(collectionDataType = CharSequence.class, dataType = List.class)
    public static final int PROP_DATA_TEXT_LIST = 2000;

    // tag按钮的样式，可以是orange橙色，也可以是dark深色的。
    private int tagButtonType = Type.TAG_BUTTON_DARK_GROUP;
    // 标签按钮之间的分割线
    private Drawable dividerDrawable;

    private static final int TEXT_LIST_KEY = PROP_DATA_TEXT_LIST;

    // 标签按钮的文字
    private List<CharSequence> tagTexts;

    // 选中状态(按钮序号)
    private List<Integer> selectedIndexes;

    /**
     * Holds one RUIProps per built button, in button order, so updateSelection can reach button i
     * at position i; it is refilled on every rebuild.
     */
    private List<RUIProps> tagButtonProps;

    /**
     * Has the same value as LinearLayout.SHOW_DIVIDER_MIDDLE, so dividers are drawn only between
     * children, never before the first or after the last.
     */
    private static final int SHOW_DIVIDERS_MIDDLE = 0x00000002;

    protected static final int RUI_VIEW_HIERARCHY = 2;

    public RUITagButtonGroup(Context context)
    {
        this(context, null);
    }

    public RUITagButtonGroup(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUITagButtonGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    private void initDelegate(Context context, @Nullable AttributeSet attrs)
    {
        //初始化
        dividerDrawable = getResources().getDrawable(R.drawable.rui_shape_tag_button_group_button_divider);

        // These lists are created once and never replaced; prop updates clear and refill them, and
        // the prop getters hand out these same objects.
        tagTexts = new ArrayList<>();
        selectedIndexes = new ArrayList<>();
        tagButtonProps = new ArrayList<>();

        //初始化设置
        initDividers(context);

        // The style is read before any button exists; it matters only once texts arrive and
        // rebuildTagButtons runs.
        initTagButtonType(context, attrs);

        //注册属性控制方法
        registerPropsControlFunctions();

    }

    private void initDividers(Context context)
    {
        // 设置分割线的样式
        setOrientation(LinearLayout.VERTICAL);
        // This drawable separates rows; buttons inside a row are separated by dividerDrawable
        // instead.
        setDividerDrawable(getResources().getDrawable(R.drawable.rui_shape_tag_button_group_line_divider));
        setShowDividers(SHOW_DIVIDERS_MIDDLE);
    }


    private void initTagButtonType(Context context, @Nullable AttributeSet attrs)
    {
        //设置默认值
        int tagButtonType = this.tagButtonType;
        if (attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RUITagButtonGroup);

            // 获取标签的样式类型
            tagButtonType = array.getInt(R.styleable.RUITagButtonGroup_rui_tbg_tagButtonType, tagButtonType);

            array.recycle();
        }

        // 初始化
        setTagButtonType(tagButtonType);
    }

    private void registerPropsControlFunctions()
    {
        registerPropsControlFunction(PROP_DATA_TEXT_LIST, new PropControlFunction()
        {
            @Override
            public Object get()
            {
                return getTagTexts();
            }

            @Override
            public void update(@Nullable Object target)
            {
                applyTagTexts((List<CharSequence>) target);
            }

            public void applyTagTexts(@Nullable List<CharSequence> tagTexts)
            {
                // A null list counts as a change and leaves the group empty; a list equal to the
                // current one returns early and keeps the buttons and selection.
                if (tagTexts == null || !Util.isObjectEquals(RUITagButtonGroup.this.tagTexts, tagTexts))
                {
                    // The old indexes point at buttons that are about to be discarded, so the
                    // selection is dropped with them.
                    selectedIndexes.clear();
                    RUITagButtonGroup.this.tagTexts.clear();
                    if (tagTexts != null)
                    {
                        RUITagButtonGroup.this.tagTexts.addAll(tagTexts);
                    }
                    // Rebuilds from the group's own copy, so later edits to the caller's list do
                    // not reach the buttons.
                    rebuildTagButtons(RUITagButtonGroup.this, tagButtonProps, RUITagButtonGroup.this.tagTexts);
                }
            }

            public List<CharSequence> getTagTexts()
            {
                return tagTexts;
            }
        });

        registerPropsControlFunction(PROP_DATA_SELECTED_INDEX_LIST, new PropControlFunction()
        {
            @Override
            public Object get()
            {
                return getSelectedIndexes();
            }

            @Override
            public void update(@Nullable Object target)
            {
                applySelectedIndexes((List<Integer>) target);
            }

            public void applySelectedIndexes(@Nullable List<Integer> selectedIndexes)
            {
                // Null clears the selection, so every button is marked unselected; a list equal to
                // the current one skips the update.
                if (selectedIndexes == null || !Util.isObjectEquals(RUITagButtonGroup.this.selectedIndexes, selectedIndexes))
                {
                    RUITagButtonGroup.this.selectedIndexes.clear();
                    if (selectedIndexes != null)
                    {
                        RUITagButtonGroup.this.selectedIndexes.addAll(selectedIndexes);
                    }
                    // Applies to the buttons built by the last rebuild; indexes beyond them are
                    // handled inside updateSelection.
                    updateSelection(tagButtonProps, RUITagButtonGroup.this.selectedIndexes);
                }
            }

            public List<Integer> getSelectedIndexes()
            {
                return selectedIndexes;
            }
        });
    }

    /**
     * 设置标签按钮组的标签样式类型
     */
    public void setTagButtonType(int tagButtonType)
    {
        // Only stores the value; existing buttons keep their style until the next rebuild.
        if (this.tagButtonType != tagButtonType)
        {
            this.tagButtonType = tagButtonType;
        }
    }

    /**
     * 根据标签按钮的文字，重建标签按钮
     *
     * @param tagButtonGroup 标签按钮组.
     * @param tagButtonProps 每一个标签按钮的属性对象
     * @param tagTexts       标签按钮的文字
     */
    private void rebuildTagButtons(@NonNull LinearLayout tagButtonGroup, @NonNull List<RUIProps> tagButtonProps, @NonNull List<CharSequence> tagTexts)
    {
        // Drops everything built before, including the RUIProps of the old buttons.
        tagButtonGroup.removeAllViews();
        tagButtonProps.clear();

        // 添加标签按钮
        final int tagButtonLength = tagTexts.size();

        if (tagButtonLength == 0)
        {
            // 不需要添加标签，直接返回.
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());

        LinearLayout rowGroup = null;

        for (int i = 0; i < tagButtonLength; ++i)
        {
            // Even indexes open a new row and odd ones join it, so rowGroup is always set before a
            // button is added: index 0 opens a row, 1 joins it, 2 opens the next.
            if (i % 2 == 0)
            {
                // 左侧标签按钮，新建一个子节点LinearLayout.
                rowGroup = new LinearLayout(getContext());
                LinearLayout.LayoutParams rowGroupLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // 水平排列，分割线放中间，设置权重为2.
                rowGroup.setOrientation(LinearLayout.HORIZONTAL);
                // With a weight sum of 2 and each button at weight 1, a button takes half of the
                // row's free width whatever its text length.
                rowGroup.setWeightSum(2.0f);
                rowGroup.setDividerDrawable(dividerDrawable);
                rowGroup.setShowDividers(SHOW_DIVIDERS_MIDDLE);

                /*
                    最后一行只有一个按钮时，在右侧留出分割线宽度的margin，
                    使该按钮与上面左侧的按钮对齐：
                    0   1
                    2   3
                    4
                 */
                if (tagButtonLength - i < 2)
                {
                    // Only the last index can reach here, and only when it is even. For 5 texts, i
                    // = 4 gives 5 - 4 = 1 < 2, so the margin is (4 + 2 - 5) = 1 divider width. A
                    // full row splits its width minus one divider between two buttons, so this
                    // margin gives the lone button the same width as the buttons above.
                    rowGroupLayoutParams.rightMargin = (i + 2 - tagButtonLength) * dividerDrawable.getIntrinsicWidth();
                }

                tagButtonGroup.addView(rowGroup, rowGroupLayoutParams);
            }

            // Boxed once per button and captured by its listener, so each listener knows its own
            // button's position.
            final Integer tagIndex = i;

            View child = null;

            RUITagButton tagButton = null;

            // Each style inflates its own layout and picks the button by id; any unknown type
            // falls back to the orange layout.
            switch (tagButtonType)
            {
                case Type.TAG_BUTTON_DARK_GROUP:
                    child = inflater.inflate(R.layout.rui_layout_tag_button_dark, rowGroup, false);
                    tagButton = (RUITagButton) child.findViewById(R.id.rui_tb_dark);
                    break;
                case Type.TAG_BUTTON_ORANGE_GROUP:
                default:
                    child = inflater.inflate(R.layout.rui_layout_tag_button_orange, rowGroup, false);
                    tagButton = (RUITagButton) child.findViewById(R.id.rui_tb_orange);
                    break;
            }

            rowGroup.addView(tagButton);

            LinearLayout.LayoutParams LayoutParams = (LinearLayout.LayoutParams) tagButton.getLayoutParams();

            // Zero width with weight 1 lets the row share its width by weight alone.
            LayoutParams.width = 0;
            LayoutParams.weight = 1f;

            // 1000: 标签按钮的文字属性
            RUIProps rUIProps = RUIProps.obtain();
            rUIProps.putData(1000, tagTexts.get(i));
            rUIProps.bind(tagButton);

            // Stored at the button's index so updateSelection can address this button later.
            tagButtonProps.add(rUIProps);

            tagButton.setActionListener(new RUIActionListener()
            {
                @Override
                public void onAction(int actionId, IRUIView view, Object... params)
                {
                    switch (actionId)
                    {
                        // 2000: 标签按钮的选中状态变化，选中属性同为2000
                        case 2000:

                            Boolean isSelected = (Boolean) view.getProp(2000);

                            if (isSelected == null || !isSelected)
                            {
                                // remove receives an Integer, so it removes that value from the
                                // list, not the element at that position.
                                selectedIndexes.remove(tagIndex);
                            }
                            else
                            {
                                // Appends in the order selections happen, so the list is not kept
                                // sorted.
                                selectedIndexes.add(tagIndex);
                            }

                            break;
                    }
                }
            });
        }
    }

    /**
     * 更新标签按钮的选中状态
     */
    private void updateSelection(@NonNull List<RUIProps> tagButtonProps, @NonNull List<Integer> selectedIndexes)
    {
        int tagButtonLength = tagButtonProps.size();
        final int selectedIndexLength = selectedIndexes.size();

        // 全部设置成为unSelected
        for (int i = 0; i < tagButtonLength; ++i)
        {
            // Every button is cleared first, so indexes left out of the list end up unselected.
            tagButtonProps.get(i).putData(2000, false);
        }
        // 设置选中的按钮是select
        for (int i = 0; i < selectedIndexLength; ++i)
        {
            int selectedTagButtonIndex = selectedIndexes.get(i);

            if (selectedTagButtonIndex >= tagButtonLength)
            {
                // An index at or past the button count throws only when RUIDebugControl reports
                // debug; otherwise it is skipped and the remaining indexes are still applied.
                if (RUIDebugControl.isDebug())
                {
                    throw new IllegalStateException("selectedTagButtonIndex must be smaller than tagButton length " +
                            "selectedTagButtonIndex: " + selectedTagButtonIndex + " tagButtonLength: " + tagButtonLength);
                }
            }
            else
            {
                tagButtonProps.get(selectedTagButtonIndex).putData(2000, true);
            }
        }
    }


    /**
     * Values for the tag button style read from XML or passed to setTagButtonType.
     */
    public static class Type
    {
        /**
         * 深色按钮
         */
        public static final int TAG_BUTTON_DARK_GROUP = 0;

        /**
         * 橙色按钮
         */
        public static final int TAG_BUTTON_ORANGE_GROUP = 1;
    }
}
