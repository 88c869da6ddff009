/*
 * A toast view that inflates a layout holding a progress bar, an icon and a text, and drives the
 * icon and the text through two RUIProps objects bound to those child views. Setting the icon prop
 * stores the image data and shows or hides the icon. Setting the content prop inserts a line break
 * after every 12 characters before storing it. An XML attribute or setShowProgress shows or hides
 * the progress bar.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.didi.nova.rui.widget.R;

import rui.RUIImage.ImageLoadData;
import rui.prop.PropControlFunction;
import rui.prop.RUIProps;
import rui.prop.annotation.PropData;

/**
 * 【文件】
 * <p/>
 * RUIToastView
 * <p/>
 * 【文件描述】
 * <p/>
 * Toast视图，包含加载条、图标和文字
 */
public class RUIToastView extends RUIFrameView
{
    /**
     * Prop key for the toast text, a CharSequence that is wrapped before it is stored.
     */
    @PropData(dataType = CharSequence.class)
    public static final int PROP_DATA_CONTENT = 2001;

    @PropData(dataType = RUIImage.ImageLoadData.class)
    public static final int PROP_DATA_ICON = 2000;

    // 加载条
    private ProgressBar progressBar;

    // 加载条的状态
    private boolean showProgress = false;

    //图标
    private RUIImage iconView;

    private static final int PROP_ICON_KEY = PROP_DATA_ICON;

    //图标属性
    private RUIProps iconProps;

    //文本
    private RUIProps contentProps;

    protected static final int RUI_VIEW_HIERARCHY = 2;

    /**
     * Number of characters per line used when wrapping the content.
     */
    private static final int MAX_LINE_LENGTH = 12;

    public RUIToastView(Context context)
    {
        this(context, null);
    }

    public RUIToastView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initDelegate(context, attrs);
    }

    public RUIToastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initDelegate(context, attrs);
    }

    private void initDelegate(Context context, @Nullable AttributeSet attrs)
    {
        // 初始化属性对象
        iconProps = RUIProps.obtain();
        // Both props objects must exist before initViews binds them, and initViews must run before
        // initShowProgress, which touches progressBar.
        contentProps = RUIProps.obtain();

        // 初始化View
        initViews(context);

        // 初始化其他属性
        initShowProgress(context, attrs);

        // 注册属性控制
        registerPropsControlFunctions();

    }

    /**
     * 初始化View
     */
    private void initViews(Context context)
    {
        // Inflates straight into this view, so the children can be found by id on this view
        // afterwards.
        LayoutInflater.from(context).inflate(R.layout.rui_view_toast_view, this, true);

        progressBar = (ProgressBar) findViewById(R.id.pb_toast_loading);

        iconView = (RUIImage) findViewById(R.id.rui_i_toast_icon);

        RUIText contentView = (RUIText) findViewById(R.id.rui_t_toast_content);

        iconProps.bind(iconView);

        contentProps.bind(contentView);
    }

    /**
     * 初始化是否显示进度条
     */
    private void initShowProgress(Context context, @Nullable AttributeSet attrs)
    {
        boolean showProgress = this.showProgress;

        if (attrs != null)
        {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RUIToastView);

            showProgress = array.getBoolean(R.styleable.RUIToastView_rui_tv_show_progress_bar, showProgress);

            array.recycle();
        }
        // With the default of false nothing changes here, because setShowProgress acts only on a
        // change, so the bar keeps the visibility given by the layout.
        setShowProgress(showProgress);
    }

    /**
     * 设置是否显示进度条
     *
     * @param show true是显示，false是不显示.
     */
    public void setShowProgress(boolean show)
    {
        // Equal values return early, so visibility is set only when the flag flips.
        if (showProgress != show)
        {
            showProgress = show;
            progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 注册属性控制方法
     */
    private void registerPropsControlFunctions()
    {
        //注册图标的控制
        registerPropsControlFunction(PROP_DATA_ICON, new PropControlFunction()
        {
            @Override
            public Object get()
            {
                return getIcon();
            }

            @Override
            public void update(@Nullable Object target)
            {
                applyIcon((ImageLoadData) target);
            }

            public void applyIcon(@Nullable ImageLoadData icon)
            {
                //存储图标属性(1000: 图标数据)
                iconProps.putData(1000, icon);

                //图标显示控制
                if (icon == null)
                {
                    // A null icon is still stored, so getIcon reads back null while the icon view
                    // takes no space.
                    iconView.setVisibility(GONE);
                }
                else
                {
                    iconView.setVisibility(VISIBLE);
                }
            }

            public ImageLoadData getIcon()
            {

                return (ImageLoadData) iconProps.getData(1000);
            }
        });

        //注册文本的控制
        registerPropsControlFunction(PROP_DATA_CONTENT, new PropControlFunction()
        {
            @Override
            public Object get()
            {
                return getContent();
            }

            @Override
            public void update(@Nullable Object target)
            {
                applyContent((CharSequence) target);
            }

            public void applyContent(@Nullable CharSequence content)
            {
                // 如果超过某一个长度，就将文字换到下一行显示
                if (TextUtils.isEmpty(content) == false)
                {
                    // Null or empty content is stored as is, and text of 12 characters or fewer is
                    // stored unchanged; existing line breaks count as ordinary characters.
                    int len = content.length();
                    if (len > MAX_LINE_LENGTH)
                    {
                        // Gives the number of breaks; using len - 1 avoids a trailing break at
                        // exact multiples of 12. For 30 characters this gives 2, for 24 it gives
                        // 1, for 25 it gives 2.
                        len = (len - 1) / MAX_LINE_LENGTH;
                        StringBuilder sb = new StringBuilder(content);
                        for (int i = 0; i < len; i++)
                        {
                            try
                            {
                                // Each earlier break shifts the text by one, hence + i: for 30
                                // characters the breaks go at 12 and then 25, giving lines of 12,
                                // 12 and 6.
                                sb.insert(MAX_LINE_LENGTH * (i + 1) + i, "\n");
                            }
                            catch (Throwable e)
                            {
                                // A failed insert stops the wrapping and keeps the breaks added so
                                // far.
                                break;
                            }
                        }
                        // The wrapped content is now a plain String, so styling spans in the given
                        // text are not kept.
                        content = sb.toString();
                    }
                }
                //存储文本属性(1000: 文字数据)
                contentProps.putData(1000, content);
            }

            public CharSequence getContent()
            {
                // Returns the stored text, which is already wrapped, not the value passed to
                // update.
                return (CharSequence) contentProps.getData(1000);
            }
        });
    }

}
