/*
 * Edit field that reports clicks, text changes and hitting a maximum length as numbered actions,
 * and exposes its text and hint as props, all routed through a RUIViewDelegate created first in
 * init. The maximum length is enforced by a TextLengthFilter appended to whatever input filters
 * callers set. The filter's callback turns a cut-off into an action carrying the limit. A cursor
 * drawable resource is applied by writing TextView's private cursor field through reflection. Both
 * the length and the cursor can come from XML attributes or from later setter calls.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.didi.nova.rui.R;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionData;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.support.TextLengthFilter;

@SuppressLint("AppCompatCustomView")
public class RUIEditText extends EditText implements IRUIView {

    /**
     * Declares that the max-length action carries an Integer payload, the limit passed to the
     * filter callback.
     */
    @ActionData(dataType = Integer.class)
    public static final int ACTION_DATA_MAX_TEXT_LENGTH = 1000;

    @ActionType
    public static final int ACTION_TYPE_CLICK = 1000;
    @ActionType
    public static final int ACTION_TYPE_ON_TEXT_CHANGED = 1001;
    /**
     * Linked to ACTION_DATA_MAX_TEXT_LENGTH through the annotation's data value; fired from
     * maxTextLengthCallback.
     */
    @ActionType(data = ACTION_DATA_MAX_TEXT_LENGTH)
    public static final int ACTION_TYPE_ON_MAX_TEXT_LENGTH = 1002;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TEXT = 1000;
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_HINT = 1001;

    protected static final int RUI_VIEW_HIERARCHY = 1;
    private static final int DEFAULT_PROP_TEXT = PROP_DATA_TEXT;

    private RUIViewDelegate delegate;

    private TextLengthFilter lengthFilter;
    private int cursorDrawableRes = 0;
    /**
     * -1 means no limit and no length filter; it is also the default when the attribute is absent.
     */
    private int maxTextLength = -1;
    private TextLengthFilter.MaxTextLengthCallback maxTextLengthCallback;
    /**
     * Filters as callers last gave them, without the length filter, so the length filter can be
     * re-appended without stacking copies.
     */
    private InputFilter[] inputFilters;

    public RUIEditText(Context context) {
        super(context);
        init(context,null);
    }

    public RUIEditText(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context, attrs);
    }

    public RUIEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context,attrs);
    }

    private void init(Context ctx,@Nullable AttributeSet attrs){
        // Created first because loadAttributes, the prop registration and the listeners below all
        // end up calling into it.
        delegate = new RUIViewDelegate(this);
        // Must exist before loadAttributes, because setMaxTextLength hands this callback to the
        // new filter.
        maxTextLengthCallback = new TextLengthFilter.MaxTextLengthCallback() {
            @Override
            public void onMaxTextLength(int MaxLength) {
                onAction(ACTION_TYPE_ON_MAX_TEXT_LENGTH,MaxLength);
            }
        };
        loadAttributes(ctx, attrs);
        registerDefaultProps();
        // Uses super directly to install the click action. A later call to the public
        // setOnClickListener replaces this listener, and the click action with it.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onAction(ACTION_TYPE_CLICK);
            }
        });

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Fires for every text change, including changes made through setText and the text
                // prop.
                onAction(ACTION_TYPE_ON_TEXT_CHANGED);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadAttributes(Context ctx,@Nullable AttributeSet attrs){
        // set defaults
        int defaultCursorRes = this.cursorDrawableRes;
        int defaultMaxTextLength = this.maxTextLength;
        if (attrs != null){
            TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.RUIEditText);
            defaultCursorRes = ta.getResourceId(R.styleable.RUIEditText_rui_editText_cursorDrawable,defaultCursorRes);
            defaultMaxTextLength = ta.getInt(R.styleable.RUIEditText_rui_editText_maxTextLength,defaultMaxTextLength);
            ta.recycle();
        }
        setCursorDrawable(defaultCursorRes);
        setMaxTextLength(defaultMaxTextLength);
    }

    private void registerDefaultProps(){
        // Binds the text and hint props to the widget's own text and hint. update casts the data,
        // so a value that is not a CharSequence throws ClassCastException.
        registerPropsControlFunction(PROP_DATA_TEXT,new PropControlFunction() {
            @Override
            public Object get() {
                return getTextValue();
            }

            @Override
            public void update(@Nullable Object data) {
                setTextValue((CharSequence) data);
            }

            public void setTextValue(@Nullable CharSequence data){
                setText(data);
            }

            public CharSequence getTextValue(){
                return getText();
            }
        });

        registerPropsControlFunction(PROP_DATA_HINT,new PropControlFunction() {
            @Override
            public Object get() {
                return getHintValue();
            }

            @Override
            public void update(@Nullable Object data) {
                setHintValue((CharSequence) data);
            }

            public void setHintValue(@Nullable CharSequence data){
                setHint(data);
            }

            public CharSequence getHintValue(){
                return getHint();
            }
        });
    }

    protected final void registerPropsControlFunction(int propId,@NonNull PropControlFunction controlFunction){
        delegate.registerControlFunction(propId, controlFunction);
    }

    protected final void unregisterPropsControlFunction(int propId){
        delegate.unregisterControlFunction(propId);
    }

    /**
     * Passing the current id does nothing. The id is recorded even when the reflective write
     * fails, for example when TextView has no field with that name; the Throwable is printed and
     * swallowed.
     */
    public void setCursorDrawable(int cursorDrawableRes) {
        if (this.cursorDrawableRes != cursorDrawableRes){
            this.cursorDrawableRes = cursorDrawableRes;
            try {
                Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                field.setAccessible(true);
                field.set(this, cursorDrawableRes);
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the length filter only when the limit changes. -1 removes it; any other value
     * creates a filter that reports through maxTextLengthCallback, with its cut-off hint disabled.
     */
    public void setMaxTextLength(int maxLength){
        if (this.maxTextLength != maxLength){
            this.maxTextLength = maxLength;
            if (maxLength == -1){
                this.lengthFilter = null;
            } else {
                lengthFilter = new TextLengthFilter(this.maxTextLength);
                lengthFilter.disableShowCutOffHint();
                lengthFilter.setMaxLengthCallback(maxTextLengthCallback);
            }
            // Re-applying the stored caller filters appends the new length filter or drops the old
            // one.
            setFilters(inputFilters);
            // Re-setting the current text runs it through the new filters, so existing text longer
            // than a new limit is cut. It also fires the text-changed action.
            setText(getText());
        }
    }

    protected int getMaxTextLength(){
        return maxTextLength;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }


    @Override
    public void setFilters(InputFilter[] filters) {
        this.inputFilters = filters;
        if (lengthFilter != null){
            InputFilter[] newFilters = Arrays.copyOf(filters, filters.length + 1);
            newFilters[filters.length] = lengthFilter;
            super.setFilters(newFilters);
        } else {
            super.setFilters(filters);
        }
    }

    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        delegate.setActionListener(actionListener);
    }

    @Override
    public final void setActionInterceptor(RUIActionInterceptor actionInterceptor) {
        delegate.setActionInterceptor(actionInterceptor);
    }

    /**
     * Does nothing in this class; overrides are marked to call super.
     */
    @Override
    @CallSuper
    public void handleAction(int actionType){
    }

    /**
     * Single entry point for emitted actions. The listener, interceptor and props methods below
     * likewise forward to the delegate unchanged.
     */
    @Override
    public final void onAction(int actionType, Object... data) {
        delegate.onAction(actionType, data);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props) {
        delegate.updateProps(props);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props, @Nullable List<Integer> changeKeys) {
        delegate.updateProps(props, changeKeys);
    }

    @Nullable
    @UiThread
    @Override
    public final RUIProps getProps() {
        return delegate.getProps();
    }

    @Nullable
    @Override
    public final <T> T getProp(int propKey) {
        return delegate.getProp(propKey);
    }

    @Override
    public final void unbindProps() {
        delegate.unbindProps();
    }
}
