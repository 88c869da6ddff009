/*
 * A button that flips its selected state on each click and exposes that state as a Boolean prop. A
 * click raises ACTION_TYPE_SELECTED_CHANGED, and handleAction inverts the selection when it
 * receives that action type. Prop updates and toggles both go through setSelected. When the
 * boldTextWhenSelected attribute is set, setSelected also turns fake-bold text on or off to match.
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
import rui.prop.annotation.PropData;

public class RUITagButton extends RUIButton {
    @PropData(dataType = Boolean.class)
    public static final int PROP_DATA_SELECTED = 2000;
    @ActionType
    public static final int ACTION_TYPE_SELECTED_CHANGED = 2000;

    protected static final int RUI_VIEW_HIERARCHY = 2;

    /**
     * Prop key used to register the selected-state control function, equal to PROP_DATA_SELECTED.
     */
    private static final int selectedValue = PROP_DATA_SELECTED;

    /**
     * Stays false unless the XML attribute sets it, so by default selection never changes text
     * weight.
     */
    private boolean boldWhenSelected = false;

    public RUITagButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUITagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RUITagButton(Context context) {
        this(context, null);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        // Attributes are read before anything else, so boldWhenSelected is known before
        // setSelected can run from a click or prop update.
        readAttributes(context, attributeSet);
        registerTextProp();

        setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onAction(ACTION_TYPE_SELECTED_CHANGED);
            }
        });
    }

    private void readAttributes(Context context, @Nullable AttributeSet attributeSet) {
        if(null != attributeSet) {
            TypedArray arr = context.obtainStyledAttributes(attributeSet, R.styleable.RUITagButton);
            boldWhenSelected = arr.getBoolean(R.styleable.RUITagButton_rui_tb_boldTextWhenSelected, boldWhenSelected);
            // The TypedArray is recycled right after its one read.
            arr.recycle();
        }
    }

    @Override
    public void handleAction(int actionType) {
        super.handleAction(actionType);
        switch (actionType) {
            case ACTION_TYPE_SELECTED_CHANGED:
                // Each matching action inverts the current state, so two clicks return the button
                // to where it began.
                setSelected(!isSelected());
                break;
        }
    }

    private void registerTextProp() {
        registerPropsControlFunction(selectedValue,
                new PropControlFunction() {
                    @Override
                    public Object get() {
                        return getSelected();
                    }

                    @Override
                    public void update(@Nullable Object value) {
                        // A non-Boolean value fails the cast with a ClassCastException.
                        applySelected((Boolean) value);
                    }

                    public void applySelected(@Nullable Boolean value) {
                        // A null value falls back to false, which deselects the button.
                        Boolean s = value == null ? Defaults.defaultSelected : value;
                        RUITagButton.this.setSelected(s);
                    }

                    public Boolean getSelected() {
                        return RUITagButton.this.isSelected();
                    }
                });
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // When the flag is off, the paint's bold setting is left untouched.
        if(boldWhenSelected) {
            getPaint().setFakeBoldText(selected);
        }
    }

    private interface Defaults {
        Boolean defaultSelected = false;
    }

}
