/*
 * A key listener that accepts digits and, when requested, a leading sign and a single decimal
 * point. Its constructor turns the sign and decimal flags into a bitmask that indexes
 * ACCEPTED_CHARS_TABLE. getInstance(boolean, boolean) caches one listener per flag combination.
 * filter first lets NumberKeyListener drop characters that are not accepted, then removes any
 * second sign or second point from the text being inserted.
 */
package com.didi.sdk.payment.util;

import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

import com.didi.hotpatch.Hack;

public class NoChineseKeyListener extends NumberKeyListener {

    private static final int FLAG_SIGN = 1;
	private static final int FLAG_DECIMAL = 2;
     
    /**
     * Row order must match the flag bits: index 0 is plain, 1 is sign, 2 is decimal and 3 is both.
     */
    private static final char[][] ACCEPTED_CHARS_TABLE = new char[][] {
    	new char[] { //不接受带+，负号的,不接受小数点
	    	'0', '1', '2', '3', '4',
	    	'5', '6', '7', '8', '9'
	    },
	    new char[] { //接受带+负号的,不接受小数点
	    	'0', '1', '2', '3', '4',
	    	'5', '6', '7', '8', '9',
	    	'-', '+' 
	    },
	    new char[] { //不接受带+负号的,接受小数点
	    	'0', '1', '2', '3', '4',
	    	'5', '6', '7', '8', '9',
	        '.'
	    },
	    new char[] { //接受带+负号的,接受小数点
	    	'0', '1', '2', '3', '4',
	    	'5', '6', '7', '8', '9',
	    	'-', '+', '.'
	    }
    };
    
    /**
     * One slot per flag combination; each slot is filled lazily by getInstance(boolean, boolean).
     */
    private static NoChineseKeyListener[] INSTANCES = new NoChineseKeyListener[4];

    private char[] acceptedChars;
    private boolean signed;
    private boolean decimal;

    @Override
	protected char[] getAcceptedChars()
    {
        return acceptedChars;
    }

    private static boolean isSign(char c) {
        return c == '-' || c == '+';
    }

    private static boolean isDecimalPoint(char c) {
        return c == '.';
    }
    
    public NoChineseKeyListener() {
        this(false, false);
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
    
    public NoChineseKeyListener(boolean sign, boolean decimal)
    {
        this.signed = sign;
        this.decimal = decimal;
        // Example: sign=false and decimal=true give idx 0 | 2 = 2, the row with '.'.
        int idx = (sign ? FLAG_SIGN : 0) | (decimal ? FLAG_DECIMAL : 0);
        acceptedChars = ACCEPTED_CHARS_TABLE[idx];
    } 
    
    public static NoChineseKeyListener getInstance() {
		return getInstance(false, false);
    }
    
    public static NoChineseKeyListener getInstance(boolean sign, boolean decimal) {
        int idx = (sign ? FLAG_SIGN : 0); 
        idx |= (decimal ? (FLAG_DECIMAL ) : 0);
        NoChineseKeyListener newInstance;
        if (INSTANCES[idx] != null){
        	newInstance = INSTANCES[idx];
        }else {
        	newInstance = new NoChineseKeyListener(sign, decimal);
            INSTANCES[idx] = newInstance;
        }
        return newInstance;
    }
    
    /**
     * The listener accepts exactly the characters of s. signed and decimal stay false, so filter
     * does only the base filtering. A new object is made on each call and is not cached.
     */
    public static NoChineseKeyListener getInstance(String s)
    {
    	NoChineseKeyListener nckl = new NoChineseKeyListener();
        nckl.acceptedChars = new char[s.length()];
        s.getChars(0, s.length(), nckl.acceptedChars, 0);
        return nckl;
    }

	@Override
	public int getInputType() {
		return InputType.TYPE_TEXT_VARIATION_PASSWORD;
	}
    
	@Override
	public CharSequence filter(
		CharSequence source, int start, int end, Spanned dest, int dstart, int dend){

        // super.filter returns null when source is kept as is, otherwise the filtered text, so the
        // later checks work on out when it exists.
        CharSequence out = super.filter(source, start, end, dest, dstart, dend); //筛去未经键盘允许的字符
        if (signed || decimal)
        {
            if (out != null) //清除非数字或小数点字符
            {
                source = out;
                start = 0;
                end = out.length();
            }
    
            int sign = -1;
            int dec = -1;
            int dlen = dest.length();
            int i = 0;
    
            // Records the last sign and point found before the insertion point.
            for (; i < dstart; i++) //找出原来字符串中符号位与小数点位置
            {
                char c = dest.charAt(i);
    
                if (isSign(c)) sign = i;
                else if(isDecimalPoint(c)) dec = i;
            }
    
            int iterDend = dend; //iterDend,iterDstart用于迭代
    
            while (iterDend < dlen) //找出原来字符串中第二次出现的小数点位置
            {
                char c = dest.charAt(iterDend);
    
                // A sign after the replaced range rejects the whole insertion, because nothing may
                // be typed in front of a sign.
                if (isSign(c)) return "";
                else if (isDecimalPoint(c)) dec = iterDend;
                iterDend += 1;
            }
    
            SpannableStringBuilder spannablePat = null;
            int iterSourceStart, iterSourceEnd; //epattern可能对spannable的子集操作
            iterSourceEnd = end - 1;
            iterSourceStart = start;
    
            // Walks source from right to left, so deleting a character does not shift the offsets
            // still to be visited.
            while (iterSourceEnd >= iterSourceStart)
            {
                boolean delete = false;
                char c = source.charAt(iterSourceEnd);
    
                if(isSign(c)) {
                    // A sign is kept only as the first inserted character at position 0 when no
                    // sign exists yet; e.g. "-" typed before "12" is kept.
                    if(iterSourceEnd == iterSourceStart
                        && dstart == 0) {
                        if(sign >= 0) delete = true;
                        else sign = iterSourceEnd;
                    }
                    else delete = true; //删除中间字符，但在begin处插入是合法的
                }
                else if(isDecimalPoint(c)) {
                    // Typing "." into "1.5" finds the existing point, so it is marked for
                    // deletion.
                    if(dec >= 0) delete = true;
                    else dec = iterSourceEnd;
                }
    
                if(delete == true) { //第二个“点”，则跳过
                    // When the insertion is a single character, deleting it means rejecting the
                    // edit outright.
                    if (end == start + 1) return ""; //只有一个点会删除后没有字符
                    else{
                        if(spannablePat == null)
                            spannablePat = new SpannableStringBuilder(source, start, end);
                        // Offsets are taken relative to iterSourceStart, because the builder holds
                        // only source[start, end).
                        spannablePat.delete(
                            iterSourceEnd - iterSourceStart,
                            iterSourceEnd + 1 - iterSourceStart);
                    }
                }
                
                iterSourceEnd -= 1;
            }
    
            if (spannablePat != null) return spannablePat;
            else return out;
        }
        else return out;
    }
}
