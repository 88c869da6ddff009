/*
 * Extends TextView with the RUI prop and action model. An RUIViewDelegate holds the registered
 * prop get/update functions, the action listener and the interceptor, and the final IRUIView
 * methods forward to it. init reads the max length and typeface type from XML, applies them, and
 * registers text and text colour as props. A length limit is kept as a filter appended after the
 * caller's own filters, so setFilters and setMaxTextLength work on one stored array.
 */
package rui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.didi.nova.rui.widget.R;

import java.util.Arrays;
import java.util.List;

import rui.action.RUIActionInterceptor;
import rui.action.RUIActionListener;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.support.TextLengthFilter;

/**
 * A TextView with props and actions. Its typeface type is 0 (normal), 1 (protruding, bold) or 2
 * (the icon font, assets "rui/fonts/rui_iconfont.ttf", for IconStringConst glyphs). Clicks send
 * ACTION_TYPE_CLICK once enableClickAction was called.
 */
@SuppressLint("AppCompatCustomView")
public class RUIText extends TextView implements IRUIView {

    @ActionType
    public static final int ACTION_TYPE_CLICK = 1000;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TEXT = 1000;

    @PropData(dataType = Integer.class)
    public static final int PROP_DATA_TEXT_COLOR = 1001;

    public static final int TYPEFACE_NORMAL = 0;
    public static final int TYPEFACE_PROTRUDE = 1;
    public static final int TYPEFACE_ICON = 2;

    static final String ICON_FONT_ASSET = "rui/fonts/rui_iconfont.ttf";

    protected static final int RUI_VIEW_HIERARCHY = 1;

    /**
     * Shared by every RUIText and loaded only on the first request for the icon typeface.
     */
    private static Typeface iconTypeface;

    private RUIViewDelegate delegate;
    /**
     * -1 means no limit. Starting at -1 means a setMaxTextLength(-1) from init changes nothing.
     */
    private int maxTextLength = -1;
    /**
     * Holds the caller's filters without the length filter, so each setFilters call can append it
     * again.
     */
    private InputFilter[] filters;
    private TextLengthFilter lengthFilter;

    public RUIText(Context context) {
        this(context, null);
    }

    public RUIText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RUIText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        delegate = new RUIViewDelegate(this);
        // Taken before any limit is applied, so these are the filters the view already has.
        filters = getFilters();
        int maxLength = -1;
        int typefaceType = TYPEFACE_NORMAL;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RUIText);
            maxLength = a.getInt(R.styleable.RUIText_rui_text_maxTextLength, -1);
            typefaceType = a.getInt(R.styleable.RUIText_rui_text_typefaceType, TYPEFACE_NORMAL);
            a.recycle();
        }
        setMaxTextLength(maxLength);
        setTypefaceType(typefaceType);
        registerPropsControlFunction(PROP_DATA_TEXT, new PropControlFunction() {
            @Override
            public Object get() {
                return getText();
            }

            @Override
            public void update(@Nullable Object data) {
                // A null value gives empty text, as TextView.setText(null) does.
                setText((CharSequence) data);
            }
        });
        registerPropsControlFunction(PROP_DATA_TEXT_COLOR, new PropControlFunction() {
            @Override
            public Object get() {
                return getCurrentTextColor();
            }

            @Override
            public void update(@Nullable Object data) {
                // A null colour is ignored and the current colour stays.
                if (data != null) {
                    setTextColor((Integer) data);
                }
            }
        });
    }

    public void setTypefaceType(int typefaceType) {
        if (typefaceType == TYPEFACE_ICON) {
            if (iconTypeface == null) {
                iconTypeface = Typeface.createFromAsset(getContext().getApplicationContext().getAssets(), ICON_FONT_ASSET);
            }
            setTypeface(iconTypeface);
        } else if (typefaceType == TYPEFACE_PROTRUDE) {
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // Any type other than 1 or 2 falls back to the default typeface.
            setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * -1 removes the limit.
     */
    public void setMaxTextLength(int maxTextLength) {
        // An unchanged value returns early, so repeated calls don't reset the text.
        if (this.maxTextLength != maxTextLength) {
            this.maxTextLength = maxTextLength;
            lengthFilter = maxTextLength == -1 ? null : new TextLengthFilter(maxTextLength);
            // Re-applying the stored filters puts the new length filter in place, or takes the old
            // one out for -1.
            setFilters(filters);
            // Setting the text again runs it through the new filters, so existing text is cut to
            // the new limit.
            setText(getText());
        }
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        this.filters = filters;
        if (lengthFilter != null) {
            // For example, two filters give a three-item array with the length filter last, at
            // index 2.
            InputFilter[] allFilters = Arrays.copyOf(filters, filters.length + 1);
            allFilters[filters.length] = lengthFilter;
            super.setFilters(allFilters);
        } else {
            super.setFilters(filters);
        }
    }

    /**
     * Clicks send ACTION_TYPE_CLICK; a later setOnClickListener replaces this.
     */
    public void enableClickAction() {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click goes out through onAction as ACTION_TYPE_CLICK with no data.
                onAction(ACTION_TYPE_CLICK);
            }
        });
    }

    protected final void registerPropsControlFunction(int dataType, @NonNull PropControlFunction setter) {
        delegate.registerControlFunction(dataType, setter);
    }

    protected final void unregisterPropsControlFunction(int dataType) {
        delegate.unregisterControlFunction(dataType);
    }

    @Override
    public final void setActionListener(RUIActionListener actionListener) {
        delegate.setActionListener(actionListener);
    }

    @Override
    public final void setActionInterceptor(RUIActionInterceptor interceptor) {
        delegate.setActionInterceptor(interceptor);
    }

    /**
     * Does nothing here; subclasses that override it must call super.
     */
    @Override
    @CallSuper
    public void handleAction(@ActionType int actionType) {
    }

    @Override
    public final void onAction(@ActionType int actionType, Object... data) {
        // Every action goes to the delegate with its data, and because the method is final,
        // subclasses can't route it elsewhere.
        delegate.onAction(actionType, data);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props) {
        delegate.updateProps(props);
    }

    @Override
    public final void updateProps(@NonNull RUIProps props, @Nullable List<Integer> keys) {
        delegate.updateProps(props, keys);
    }

    @Override
    @Nullable
    @UiThread
    public final RUIProps getProps() {
        return delegate.getProps();
    }

    @Override
    @Nullable
    public final <T> T getProp(int dataType) {
        return delegate.getProp(dataType);
    }

    @Override
    public final void unbindProps() {
        delegate.unbindProps();
    }
}
