/*
 * Draws a character counter such as "12/50" in the bottom-right corner of the edit field, on top
 * of the normal text drawing. Styled attributes set the two colors, the text size and the right
 * and bottom margins once at construction. The setters change them later, and each triggers a
 * redraw. The count is read from the current text and from the limit kept by the parent class, so
 * every redraw reflects the latest text without extra bookkeeping.
 */
package rui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.didi.nova.rui.widget.R;

public class RUIDisplayNumberEditText extends RUIEditText{

    /**
     * Shared by both drawText calls in onDraw; its color is switched between the two parts of the
     * counter on every draw.
     */
    private Paint paint;
    private int currentNumberColor;
    private int maxNumberColor;
    private float numberMarginRight;
    private float numberMarginBottom;
    /**
     * Distance from the baseline to the lowest glyph pixel at the configured text size, truncated
     * to whole pixels. It is computed once in loadAttributes, so changing the paint's text size
     * afterwards would not update it.
     */
    private float fontBottom;

    public RUIDisplayNumberEditText(Context context) {
        this(context,null);
    }

    public RUIDisplayNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public RUIDisplayNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * The paint has to exist before loadAttributes, which sets its text size and reads its font
     * metrics.
     */
    private void init(@NonNull Context context,@Nullable AttributeSet attrs){
        paint = new Paint();
        paint.setAntiAlias(true);
        loadAttributes(context,attrs);
    }

    private void loadAttributes(Context context,@Nullable AttributeSet attrs){
        // Attribute fallbacks are the fields' current values, zero unless set earlier, and 0 for
        // the text size.
        int defaultCurrentNumberColor = currentNumberColor;
        int defaultMaxNumberColor = maxNumberColor;
        float defaultNumberTextSize = 0;
        float defaultNumberMarginRight = numberMarginRight;
        float defaultNumberMarginBottom = numberMarginBottom;
        if (attrs != null){
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RUIDisplayNumberEditText);
            defaultCurrentNumberColor = ta.getColor(
                    R.styleable.RUIDisplayNumberEditText_rui_dnet_currentNumberTextColor, defaultCurrentNumberColor);
            defaultMaxNumberColor = ta.getColor(
                    R.styleable.RUIDisplayNumberEditText_rui_dnet_maxNumberTextColor, defaultMaxNumberColor);
            defaultNumberTextSize = ta.getDimension(
                    R.styleable.RUIDisplayNumberEditText_rui_dnet_numberTextSize, 0);
            defaultNumberMarginRight = ta.getDimension(
                    R.styleable.RUIDisplayNumberEditText_rui_dnet_numberMarginRight, defaultNumberMarginRight);
            defaultNumberMarginBottom = ta.getDimension(
                    R.styleable.RUIDisplayNumberEditText_rui_dnet_numberMarginBottom, defaultNumberMarginBottom);
            ta.recycle();
        }
        // Going through the setters means a value equal to the current one causes no invalidate.
        setCurrentNumberColor(defaultCurrentNumberColor);
        setMaxNumberColor(defaultMaxNumberColor);
        setNumberMarginRight(defaultNumberMarginRight);
        setNumberMarginBottom(defaultNumberMarginBottom);
        paint.setTextSize(defaultNumberTextSize);
        fontBottom = (int)paint.getFontMetrics().bottom;
    }

    public void setCurrentNumberColor(int color){
        if (currentNumberColor != color){
            currentNumberColor = color;
            invalidate();
        }
    }

    public void setMaxNumberColor(int color){
        if (maxNumberColor != color){
            maxNumberColor = color;
            invalidate();
        }
    }

    public void setNumberMarginRight(float marginRight){
        if (numberMarginRight != marginRight){
            numberMarginRight = marginRight;
            invalidate();
        }
    }

    public void setNumberMarginBottom(float marginBottom){
        if (numberMarginBottom != marginBottom){
            numberMarginBottom = marginBottom;
            invalidate();
        }
    }

    /**
     * Redraws so the limit shown after the slash follows the new maximum.
     */
    @Override
    public void setMaxTextLength(int maxLength) {
        super.setMaxTextLength(maxLength);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: three characters and a limit of 50 give "3", "50" and wholeNumber "3/50".
        String strCurrentNumber = String.valueOf(getText().length());
        String strMaxNumber = String.valueOf(getMaxTextLength());
        String wholeNumber = strCurrentNumber + "/" + strMaxNumber;
        // Adding the scroll offsets keeps the counter on the visible corner while the text
        // scrolls, since the canvas is translated by the scroll. Example: width 600, scrollX 0,
        // right margin 20 and "3/50" measuring 40 give startX 540.
        int startX = (int)(getScrollX() + getWidth() - numberMarginRight - paint.measureText(wholeNumber));
        // Subtracting fontBottom lifts the baseline so the descenders end numberMarginBottom above
        // the view's bottom edge.
        int baseY = (int)(getScrollY() + getHeight() - numberMarginBottom - fontBottom);
        int currentFontWidth = (int)paint.measureText(strCurrentNumber);
        paint.setColor(currentNumberColor);
        // The count and the "/max" part are drawn separately so each gets its own color. The
        // second part starts where the first ends, e.g. at 550 when "3" measures 10 pixels.
        canvas.drawText(strCurrentNumber,startX,baseY,paint);
        paint.setColor(maxNumberColor);
        canvas.drawText("/" + strMaxNumber,startX + currentFontWidth,baseY,paint);
    }
}
