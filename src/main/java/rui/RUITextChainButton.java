/*
 * A button that can underline its text, switched on only by a boolean XML attribute read once
 * while the view is constructed.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.didi.nova.rui.widget.R;

/**
 * 【文件】
 * <p/>
 * RUITextChainButton
 * <p/>
 * 【文件描述】
 * <p/>
 * 文字链按钮，可通过属性设置下划线
 */
public class RUITextChainButton extends RUIButton
{
    /**
     * 构造函数
     */
    public RUITextChainButton(Context context)
    {
        // Passing null attributes means the underline stays off.
        this(context, null);
    }

    public RUITextChainButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initTextChain(context, attrs);
    }

    public RUITextChainButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initTextChain(context, attrs);
    }

    private void initTextChain(@NonNull Context context, @Nullable AttributeSet attributeSet)
    {
        readChainAttributes(context, attributeSet);
    }

    private void readChainAttributes(Context context, @Nullable AttributeSet attributeSet)
    {
        //设置默认属性
        boolean addUnderline = false;

        if (attributeSet != null)
        {
            // Only attributes given in XML or styles are read; without them addUnderline keeps its
            // default of false.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.RUITextChainButton);

            // 是否添加下划线
            addUnderline = typedArray.getBoolean(R.styleable.RUITextChainButton_rui_tcb_addUnderline, addUnderline);

            // The array is recycled before the paint is touched, since only the boolean is needed
            // from it.
            typedArray.recycle();
        }

        // The underline flag is joined with the paint flags set earlier, which are kept.
        // The underline is read only from XML.
        if (addUnderline)
        {
            // 设置下划线
            getPaint().setFlags(getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
