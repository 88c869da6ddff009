/*
 * Builds a vertical list of RUICheckableText rows, one per entry of the PROP_DATA_TEXT_LIST prop,
 * each followed by a divider, and tracks the checked rows as a list of indexes. Setting the text
 * list rebuilds every row and clears the checked indexes; setting the index list writes checked
 * data into each row's RUIProps through updateChecked. Row clicks come back through per-row action
 * listeners that update checkedIndexes. In single-choice mode checkedProps holds the one checked
 * row so that the previous row can be unchecked. texts, checkedIndexes, itemProps and checkedProps
 * are shared by the prop functions, the setters and the row callbacks.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.didi.nova.rui.widget.R;

import java.util.ArrayList;
import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.debug.RUIDebugControl;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

public class RUICheckableTextGroup extends RUILinearView {

    protected static final int RUI_VIEW_HIERARCHY = 2;

    /** {@link CharSequence} */
    @PropData(collectionDataType = CharSequence.class, dataType = List.class)
    public static final int PROP_DATA_TEXT_LIST = 2000;
    /** {@link Integer} */
    @PropData(collectionDataType = Integer.class, dataType = List.class)
    public static final int PROP_DATA_CHECKED_INDEX_LIST = 2001;


    /**
     * Key for each row's text in its RUIProps; it has the same value as
     * RUICheckableText.PROP_DATA_TEXT.
     */
    private static final int TEXT_PROP_KEY = 2000;

    private int horizontalPadding;
    private int itemHeight;
    private int dividerColor;
    private int dividerHeight;

    // props control data
    private List<CharSequence> texts;
    /**
     * Indexes into itemProps. In single-choice mode the shown paths keep at most one entry.
     */
    private List<Integer> checkedIndexes;
    /**
     * One RUIProps per row, in the same order as texts, rebuilt together with the rows.
     */
    private List<RUIProps> itemProps;
    /**
     * In single-choice mode, the props of the currently checked row, or null; each row's
     * interceptor compares it by identity.
     */
    private RUIProps checkedProps;

    // default value
    private boolean singleChoice;
    private int textMaxLines;

    {
        singleChoice = true;
        textMaxLines = Integer.MAX_VALUE;
    }

    public RUICheckableTextGroup(Context context) {
        this(context, null);
    }

    public RUICheckableTextGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUICheckableTextGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    /**
     * The lists are created before initAttributes, because setIsSingleChoice clears checkedIndexes
     * and walks itemProps when the attribute turns single choice off.
     */
    private void initDelegate(@NonNull Context context, @Nullable AttributeSet attrs) {
        horizontalPadding = getResources().getDimensionPixelOffset(R.dimen.rui_framework_common_container_horizontal_padding);
        itemHeight = getResources().getDimensionPixelSize(R.dimen.rui_bottom_alert_dialog_view_content_checkable_text_height);
        dividerColor = getResources().getColor(R.color.rui_color_grey_5);
        dividerHeight = getResources().getDimensionPixelSize(R.dimen.rui_bottom_alert_dialog_view_content_checkable_text_decorator_height);

        texts = new ArrayList<>();
        checkedIndexes = new ArrayList<>();
        itemProps = new ArrayList<>();

        setOrientation(LinearLayout.VERTICAL);

        initAttributes(context, attrs);
        initPropsControl();
    }

    private void initAttributes(@NonNull Context context, @Nullable AttributeSet attrs) {
        boolean singleChoice = this.singleChoice;
        int textMaxLines = this.textMaxLines;

        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RUICheckableTextGroup);
            singleChoice = ta.getBoolean(R.styleable.RUICheckableTextGroup_rui_ctg_singleChoice, singleChoice);
            textMaxLines = ta.getInt(R.styleable.RUICheckableTextGroup_rui_ctg_textMaxLines, textMaxLines);
            ta.recycle();
        }

        setIsSingleChoice(singleChoice);
        setTextMaxLines(textMaxLines);
    }

    private void initPropsControl() {
        // propTexts control function
        registerPropsControlFunction(PROP_DATA_TEXT_LIST, new PropControlFunction() {

            @Override
            public Object get() {
                return getTexts();
            }

            @Override
            public void update(@Nullable Object value) {
                setTexts((List<CharSequence>) value);
            }

            public void setTexts(@Nullable List<CharSequence> value) {
                // A null value always clears and rebuilds, leaving no rows; an equal list leaves
                // rows and checks as they are. Any change clears the checked indexes and rebuilds,
                // so the new rows start unchecked.
                if (value == null || !Util.isObjectEquals(texts, value)) {
                    checkedIndexes.clear();

                    texts.clear();
                    if (value != null)
                        texts.addAll(value);

                    buildItems(RUICheckableTextGroup.this, itemProps, texts);
                }
            }

            public List<CharSequence> getTexts() {
                // Returns the internal list itself, so a caller's edits change this group's state.
                return texts;
            }
        });

        registerPropsControlFunction(PROP_DATA_CHECKED_INDEX_LIST, new PropControlFunction() {

            @Override
            public Object get() {
                return getCheckedIndexes();
            }

            @Override
            public void update(@Nullable Object value) {
                setCheckedIndexes((List<Integer>) value);
            }

            public void setCheckedIndexes(@Nullable List<Integer> value) {
                if (value == null || !Util.isObjectEquals(checkedIndexes, value)) {
                    // Example in single-choice mode: [0, 2] keeps only the last entry, so
                    // checkedIndexes becomes [2] and, with at least 3 rows, checkedProps is the
                    // third row's props. With fewer rows checkedProps stays null and updateChecked
                    // deals with the out-of-range index.
                    if (singleChoice)
                        checkedProps = null;
                    checkedIndexes.clear();

                    if (value != null) {
                        final int valueSize = value.size();
                        if (singleChoice) {
                            if (valueSize > 0) {
                                int index = value.get(valueSize - 1);
                                checkedIndexes.add(index);
                                if (index < itemProps.size())
                                    checkedProps = itemProps.get(index);
                            }
                        } else {
                            // Multi-choice takes the list as given, order and duplicates included.
                            checkedIndexes.addAll(value);
                        }
                    }

                    updateChecked(itemProps, checkedIndexes);
                }
            }

            public List<Integer> getCheckedIndexes() {
                return checkedIndexes;
            }
        });
    }

    /**
     * Changing the mode drops all checked indexes and unchecks every row.
     */
    public void setIsSingleChoice(boolean isSingleChoice) {
        if (singleChoice != isSingleChoice) {
            singleChoice = isSingleChoice;
            checkedIndexes.clear();
            updateChecked(itemProps, checkedIndexes);
        }
    }

    /**
     * Only RUICheckableText children are updated; rows built later get the value in buildItems.
     */
    public void setTextMaxLines(int maxLines) {
        if (textMaxLines != maxLines) {
            textMaxLines = maxLines;
            final int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                // dividers sit between the items
                if (child instanceof RUICheckableText) {
                    RUICheckableText checkableText = (RUICheckableText) child;
                    checkableText.setTextMaxLines(maxLines);
                }
            }
        }
    }

    /**
     * Replaces every child and every item prop. For n texts it adds 2n children, alternating row
     * and divider, with a divider after the last row too; an empty list leaves the group empty.
     */
    private void buildItems(@NonNull LinearLayout root, @NonNull List<RUIProps> createdProps, @NonNull List<CharSequence> vmDatas) {
        root.removeAllViews();
        createdProps.clear();

        int dataSize = vmDatas.size();
        if (dataSize == 0)
            return;

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View childView;

        for (int i = 0; i < dataSize; i++) {
            // Boxed once so that both callbacks use this row's index; checkedIndexes.remove(index)
            // then removes by value rather than by position.
            final Integer index = Integer.valueOf(i);
            // Inflated against this group without attaching, so the row gets layout params for
            // this parent, which the height line below then edits.
            childView = layoutInflater.inflate(R.layout.rui_layout_checkable_text_checkbox_behind, this, false);
            final RUICheckableText checkableText = (RUICheckableText) childView.findViewById(R.id.rui_ct);
            root.addView(checkableText);
            checkableText.getLayoutParams().height = itemHeight;
            checkableText.setTextMaxLines(textMaxLines);

            final RUIProps item = RUIProps.obtain();
            item.putData(TEXT_PROP_KEY, vmDatas.get(i));
            createdProps.add(item);
            item.bind(checkableText);

            if (singleChoice) {
                // In single-choice mode the interceptor returns true for a checked-changed action
                // only when this row is the one already held in checkedProps, and false for
                // everything else.
                checkableText.setActionInterceptor(new RUIActionInterceptor() {
                    @Override
                    public boolean onAction(int actionType, IRUIView view, Object... args) {
                        switch (actionType) {
                            case RUICheckableText.ACTION_TYPE_CHECKED_CHANGED:
                                return checkedProps == item;
                        }
                        return false;
                    }
                });
            }

            checkableText.setActionListener(new RUIActionListener() {
                @Override
                public void onAction(int actionType, IRUIView view, Object... args) {
                    switch (actionType) {
                        case RUICheckableText.ACTION_TYPE_CHECKED_CHANGED:
                            // Reads the row's checked prop as it stands when the listener runs;
                            // the listener only records that result in checkedIndexes and
                            // checkedProps.
                            Boolean newSelectedProp = (Boolean) checkableText.getProp(RUICheckableText.PROP_DATA_CHECKED);
                            if (singleChoice) {
                                if (newSelectedProp != null && newSelectedProp) {
                                    // Unchecks the previous row through its props before this row
                                    // becomes checkedProps. checkedIndexes keeps its single slot
                                    // by replacing entry 0.
                                    if (checkedProps != null)
                                        checkedProps.putData(RUICheckableText.PROP_DATA_CHECKED, false);

                                    checkedProps = item;
                                    if (checkedIndexes.isEmpty())
                                        checkedIndexes.add(index);
                                    else
                                        checkedIndexes.set(0, index);
                                }
                            } else {
                                // Multi-choice: checking appends the index, and unchecking removes
                                // that value wherever it sits in the list.
                                if (newSelectedProp != null && newSelectedProp)
                                    checkedIndexes.add(index);
                                else
                                    checkedIndexes.remove(index);
                            }
                            break;
                    }
                }
            });

            // The divider spans the width less horizontalPadding on each side and is dividerHeight
            // pixels tall.
            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dividerHeight);
            dividerLp.leftMargin = horizontalPadding;
            dividerLp.rightMargin = horizontalPadding;
            root.addView(divider, dividerLp);
        }
    }

    /**
     * Two passes: first every row is unchecked, then each listed index is checked, so rows not in
     * the list end up unchecked. An index at or past the row count throws only when
     * RUIDebugControl reports debug, and is skipped otherwise. Example: 3 rows with [1, 5] checks
     * row 1 and, outside debug, ignores 5.
     */
    private void updateChecked(@NonNull List<RUIProps> itemProps, @NonNull List<Integer> checkedIndexes) {
        final int itemPropsSize = itemProps.size();
        for (int i = 0; i < itemPropsSize; i++)
            itemProps.get(i).putData(RUICheckableText.PROP_DATA_CHECKED, false);

        final int checkedIndexSize = checkedIndexes.size();
        for (int i = 0; i < checkedIndexSize; i++) {
            int checkedIndex = checkedIndexes.get(i);
            if (checkedIndex >= itemPropsSize) {
                if (RUIDebugControl.isDebug())
                    throw new IllegalStateException("checkedIndex must be smaller than checkableText length checkedIndex: " + checkedIndex + " checkableTextLength: " + itemPropsSize);
            } else {
                itemProps.get(checkedIndex).putData(RUICheckableText.PROP_DATA_CHECKED, true);
            }
        }
    }
}
