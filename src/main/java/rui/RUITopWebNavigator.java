/*
 * Builds a web-page navigation bar from an inflated layout with back and close buttons, a title,
 * an optional right button and a loading progress bar. Back and close clicks become their own
 * action types with no data, while the right button reports its current text. Three
 * PropControlFunctions, one per prop id, cast incoming values and apply them. Title and
 * right-button text go through RUIProps bound to those views, and progress is written straight to
 * the ProgressBar.
 */
package rui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.didi.nova.rui.widget.R;

import rui.action.annotation.ActionData;
import rui.action.annotation.ActionType;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;
import rui.util.Util;

public class RUITopWebNavigator extends RUIFrameView {

    protected static final int RUI_VIEW_HIERARCHY = 2;

    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_TITLE = 2000;

    @PropData(dataType = ButtonData.class)
    public static final int PROP_DATA_RIGHT_BUTTON_DATA = 2001;

    @PropData(dataType = Integer.class)
    public static final int PROP_DATA_PROGRESS = 2002;

    @ActionType
    public static final int ACTION_TYPE_BACK_BUTTON_CLICK = 2000;

    @ActionType
    public static final int ACTION_TYPE_CLOSE_BUTTON_CLICK = 2001;

    @ActionData(dataType = CharSequence.class)
    public static final int ACTION_DATA_NAVIGATOR_BUTTON_TEXT = 2000;

    @ActionType(data = ACTION_DATA_NAVIGATOR_BUTTON_TEXT)
    public static final int ACTION_TYPE_NAVIGATOR_BUTTON_CLICK = 2002;

    private static final int TITLE_PROP_ID = PROP_DATA_TITLE;

    /**
     * Progress is kept on a 0 to 100 scale; ProgressBar clamps values outside it.
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * Last applied right button data, or null while the button is hidden. Each update compares
     * against it to skip unchanged data.
     */
    private ButtonData rightButtonData;

    private RUIText rightButton;

    private ProgressBar progressBar;

    /**
     * Bound to the title in initViews. Like rightButtonProps, it holds its text under data id
     * 1000.
     */
    private RUIProps titleProps = RUIProps.obtain();

    private RUIProps rightButtonProps = RUIProps.obtain();

    public RUITopWebNavigator(Context context) {
        this(context, null);
    }

    public RUITopWebNavigator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUITopWebNavigator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    private void initDelegate(Context context, @Nullable AttributeSet attrs) {
        initViews(context);
        registerPropsControlFunctions();
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the layout's views become children of this frame before the
        // lookups below.
        LayoutInflater.from(context).inflate(R.layout.rui_view_top_web_navigator_view, this, true);

        RUIText back = (RUIText) findViewById(R.id.rui_ct_top_web_navigator_back);
        RUIText close = (RUIText) findViewById(R.id.rui_ct_top_web_navigator_close);
        RUIText title = (RUIText) findViewById(R.id.rui_t_top_web_navigator_title);
        rightButton = (RUIText) findViewById(R.id.rui_t_top_web_navigator_right_button);
        progressBar = (ProgressBar) findViewById(R.id.rui_pb_top_web_navigator_loading);

        // bind title to "props" object
        titleProps.bind(title);

        // bind right button to "props" object
        rightButtonProps.bind(rightButton);

        // Initialize progress
        progressBar.setProgress(ProgressDefaults.DEFAULT_PROGRESS);
        // Fixes the scale at 100 whatever the layout declares, matching MAX_PROGRESS.
        progressBar.setMax(MAX_PROGRESS);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_TYPE_BACK_BUTTON_CLICK);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_TYPE_CLOSE_BUTTON_CLICK);
            }
        });

        // The text is read when the click happens rather than captured, so it follows later
        // setRightButtonData calls.
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reported with the text the button shows.
                onAction(ACTION_TYPE_NAVIGATOR_BUTTON_CLICK, (CharSequence) rightButtonProps.getData(1000));
            }
        });
    }

    private void registerPropsControlFunctions() {
        registerPropsControlFunction(PROP_DATA_TITLE, new PropControlFunction() {
            @Override
            public Object get() {
                return getTitle();
            }

            @Override
            public void update(@Nullable Object data) {
                setTitle((CharSequence) data);
            }

            public void setTitle(@Nullable CharSequence title) {
                // Writes only into the bound props; getTitle reads the same entry back.
                titleProps.putData(1000, title);
            }

            public CharSequence getTitle() {
                return (CharSequence) titleProps.getData(1000);
            }
        });

        registerPropsControlFunction(PROP_DATA_RIGHT_BUTTON_DATA, new PropControlFunction() {
            @Override
            public Object get() {
                return getRightButtonData();
            }

            @Override
            public void update(@Nullable Object data) {
                setRightButtonData((ButtonData) data);
            }

            public void setRightButtonData(@Nullable ButtonData buttonData) {
                // Only handle when the button data is different from the current one
                if (Util.isObjectEquals(rightButtonData, buttonData)) {
                    // Do nothing
                    return;
                }

                rightButtonData = buttonData;

                // Switching to null hides the button with GONE but leaves its last text in
                // rightButtonProps. A later non-null value overwrites that text and shows the
                // button again.
                if (buttonData != null) {
                    rightButtonProps.putData(1000, buttonData.text);

                    // Visible
                    rightButton.setVisibility(View.VISIBLE);
                } else {
                    // Gone
                    rightButton.setVisibility(View.GONE);
                }
            }

            public ButtonData getRightButtonData() {
                return rightButtonData;
            }
        });

        registerPropsControlFunction(PROP_DATA_PROGRESS, new PropControlFunction() {
            @Override
            public Object get() {
                return getProgress();
            }

            @Override
            public void update(@Nullable Object data) {
                // Anything other than an Integer or null throws ClassCastException at this cast.
                setProgress((Integer) data);
            }

            public void setProgress(@Nullable Integer progress) {
                // Null resets the bar instead of keeping the old value; for example, update(null)
                // after 80 shows an empty bar.
                if (progress == null) {
                    progress = ProgressDefaults.DEFAULT_PROGRESS;
                }
                progressBar.setProgress(progress);
            }

            public Integer getProgress() {
                // Read back from the bar, so a clamped value is returned clamped: 150 comes back
                // as 100.
                return progressBar.getProgress();
            }
        });
    }

    /**
     * Data for the navigator right button
     */
    public static class ButtonData {
        /**
         * May be null. equals treats two instances with equal text as the same button.
         */
        private String text;

        private ButtonData() {
        }

        public static ButtonData create() {
            return new ButtonData();
        }

        public ButtonData setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof ButtonData)) {
                return false;
            }

            ButtonData another = (ButtonData) obj;
            return (Util.isObjectEquals(this.text, another.text));
        }
    }

    /**
     * Supplies the value used both at construction and whenever a null progress arrives.
     */
    private interface ProgressDefaults {
        // Default progress
        Integer DEFAULT_PROGRESS = 0;
    }
}
