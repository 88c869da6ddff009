/*
 * Describes a text title-bar item: text plus optional size, color, typeface and click listener.
 * Builder takes the text up front, its chained setters each return the same builder, and build
 * copies the fields into a new TextAttr, so builder changes made after build don't reach it.
 */
package com.didi.app.nova.skeleton.title;

import android.graphics.Typeface;
import android.view.View;

import com.didi.hotpatch.Hack;

public class TextAttr implements Attr {
    String text;
    int textColor; //默认 0:未知
    int textSize; //默认 0:未知
    /**
     * Null unless the builder's type was called.
     */
    Typeface textType;
    View.OnClickListener listener;

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTextType() { return textType; }

    public View.OnClickListener getListener() {
        return listener;
    }

    TextAttr(Builder builder) {
        this.text = builder.text;
        this.textSize = builder.textSize;
        this.textColor = builder.textColor;
        this.textType = builder.textType;
        this.listener = builder.listener;
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    public static class Builder {
        String text;
        int textColor; //默认 0:未知
        int textSize; //默认 0:未知
        Typeface textType;
        View.OnClickListener listener;

        /**
         * Text is the only value set at construction; nothing here checks it for null.
         */
        public Builder(String text) {
            this.text = text;
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {
                }
            }
        }

        public Builder size(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder color(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder type(Typeface textType) {
            this.textType = textType;
            return this;
        }

        public Builder click(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Example: new Builder(s).size(16).build() gives textSize 16, textColor 0, textType null
         * and listener null.
         */
        public TextAttr build() {
            return new TextAttr(this);
        }
    }
}
