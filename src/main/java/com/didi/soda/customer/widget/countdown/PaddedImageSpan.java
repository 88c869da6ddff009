/*
 * Draws a drawable as a padded background box behind the span's text, then draws the text over it
 * in its own colour and size. The setters chain so a span can be configured inline before it is
 * attached. The box grows to the widest and tallest text measured so far and never shrinks.
 */
package com.didi.soda.customer.widget.countdown;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class PaddedImageSpan extends ImageSpan {

    /**
     * Running maxima across draws keep the box from jumping as digit widths change, for example
     * between "11" and "00".
     */
    private int maxTextHeight = 0;

    private int maxTextWidth = 0;

    private int paddingLeft = 20;

    private int paddingRight = 20;

    private int paddingTop = 20;

    private int paddingBottom = 20;

    private int color = 0xFF00FF00;

    private int textSize = 50;

    private Rect textBounds = new Rect();

    public PaddedImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    public PaddedImageSpan setColor(int color) {
        this.color = color;
        return this;
    }

    public PaddedImageSpan setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * Parameters arrive in left, top, right, bottom order.
     */
    public PaddedImageSpan setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.paddingTop = paddingTop;
        return this;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        // The shared paint is modified here and left with this size and colour afterwards.
        paint.setTextSize(textSize);
        paint.getTextBounds(text.toString(), start, end, textBounds);
        maxTextWidth = maxTextWidth < textBounds.width() ? textBounds.width() : maxTextWidth;
        maxTextHeight = maxTextHeight < textBounds.height() ? textBounds.height() : maxTextHeight;
        getDrawable().setBounds(0, 0, maxTextWidth + paddingLeft + paddingRight, paddingTop + paddingBottom + maxTextHeight);
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
        paint.setColor(color);
        paint.setTextSize(textSize);
        // This reduces to half the horizontal padding. With 20/20 padding and a 60 px text width,
        // the box is 100 wide and the text starts 20 in.
        int xPos = (getDrawable().getBounds().width() - maxTextWidth) / 2;
        int yPos = (getDrawable().getBounds().height() - maxTextHeight) / 2;
        // The baseline is raised by half the vertical padding, then lowered by a third of the text
        // height.
        canvas.drawText(text.subSequence(start, end).toString(), x + xPos, y - yPos + (maxTextHeight / 3), paint);
    }
}
