/*
 * Validates credit-card input before it is sent on: a Luhn checksum on the card number, its
 * length, the expiry month and date, and a security-code length that depends on the card prefix.
 * The six-argument check runs these single checks in a fixed order and stops at the first failure.
 * On most failures it bumps the matching OmegaErrorCounter tally and shows a toast. It returns
 * true only when every step passes. The single checks are static and keep no state, so they can
 * also be called alone.
 */
package com.didi.sdk.payment.util;

import android.content.Context;
import android.text.TextUtils;

import com.didi.hotpatch.Hack;
import com.didi.payment.creditcard.china.omega.OmegaErrorCounter;
import com.didi.sdk.payment.R;
import com.didi.sdk.util.TextUtil;
import com.didi.sdk.util.ToastHelper;

import java.util.Calendar;

/**
 *
 * 卡号验证，Luhn 算法
 *
 */
public class CheckUtil {
	
	public static final String[] INVALID_CARD_TYPE = {"637", "638", "639", "6034","6706", "6771", "6709","5018", "5020", "5038","5893", "6304", "6759","6761", "6762", "6763"};
	/**
	 * Read by checkCVELength, which expects a four-character security code for numbers starting
	 * with either prefix.
	 */
	public static final String[] CARD_PREFIX_AMERICAN_EXPRESS ={"34","37"};//美国运通卡
	public static final String[] CARD_PREFIX_DINERS_CLUB_CARTE_BLANCHE ={"300","301","302","303","304","305","36","54"};//大莱卡
	public static final String[] CARD_PREFIX_INSTAPAYMENT = {"637", "638", "639"};//快速卡
	public static final String[] CARD_PREFIX_LASER={"6034","6706","6771","6709"};//镭射卡
	public static final String[] CARD_PREFIX_MAESTRO = {"5018", "5020", "5038", "5893", "6304", "6759", "6761", "6762", "6763"};//万事达Maestro卡
	public static final String[] CARD_PREFIX_MASTERCARD = {"51", "52", "53", "54", "55"};//万事达MasterCard
	public static final String[] CARD_PREFIX_VISA = {"4", "4026", "417500", "4508", "4844", "4913", "4917"};//维萨卡
	public static final String[] CARD_PREFIX_CPU = {"62"};//中国银联CPU卡前六文号段
	
	/**
	 * Only these exact two-character strings pass isMonth, so "1" or "13" is rejected.
	 */
	private static final String[] MONTHS = {"01","02","03","04","05","06","07","08","09","10","11","12"};

    public CheckUtil() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * 卡号验证
     * @param cardNum
     * @return
     */
    public static boolean check(String cardNum){
        // Luhn check: null or empty input gives false; otherwise spaces are stripped and digits
        // are summed from the right, doubling every second one.
        boolean result = false;

        if(!TextUtil.isEmpty(cardNum)){
            // Only spaces are removed, so any other non-digit makes Integer.parseInt throw
            // NumberFormatException. A string of only spaces becomes empty, sums to 0 and passes.
            cardNum = cardNum.replaceAll(" ", "");//去掉空格

            // 从后往前，偶数位上的乘以2，如果积大于9，积的数字个位与十位相加，结果相加，不是偶数位上的不操作
            int length = cardNum.length();
            // even starts false for the rightmost digit, so the check digit itself is never
            // doubled.
            boolean even = false;
            int sum = 0, digit, dd;
            for (int i = length - 1; i >= 0; i--) {
                digit = Integer.parseInt(cardNum.substring(i, i + 1));
                if (even) {
                    dd = digit * 2;
                    if (dd > 9) {
                        // For a doubled value of 10 to 18, dd % 10 + 1 equals the sum of its two
                        // digits: 7 doubles to 14, giving 4 + 1 = 5.
                        dd = dd % 10 + 1;
                    }
                    digit = dd;
                }
                sum += digit;
                even = !even;
            }

            //把结果和0比较
            if (sum % 10 == 0) {
                result = true;
            }
        }
        return result;
    }
    
    
    /**
     * @param month
     * @return
     */
    public static boolean isMonth(String month) {
    	boolean result = false;
    	
    	if(!TextUtil.isEmpty(month)) {
    		for (String str : MONTHS) {
    			if(str.equals(month)) {
    				result = true;
    				break;
                }
            }
    	}
    	return result;
    }
    
    /**
     * @param year
     * @param month
     * @return
     */
    public static boolean isFutureDate(String year, String month) {
    	boolean result = false;
    	int nYear,nMonth;

    	Calendar calendar = Calendar.getInstance();
        int year1 = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1.
        int month1 = calendar.get(Calendar.MONTH)+1;
    	// Both strings go through Integer.parseInt, which throws on null or non-numeric input.
    	nYear = Integer.parseInt(year);
    	nMonth = Integer.parseInt(month);
    	
    	// The current month itself counts as future, so a card expiring this month passes.
    	if((nYear > year1) || (nYear == year1 && nMonth >= month1)) {
    		result = true;
    	}
    	else if((nYear < year1)||(nYear == year1 && nMonth < month1)){
    		result = false;
    	}
    	
    	return result;
    }
    
    /**
     * 验证银行卡是否属于校验类
     * @param cardNum
     * @return
     */
    public static boolean checkCardType(String cardNum) {
    	boolean result = false;
    	
    	// Any non-empty number is accepted; no prefix table is consulted here.
    	if(!TextUtil.isEmpty(cardNum)) {
    		result =true;
    	}
    	return result;
    }
    
    /**
     * 校验CVE长度
     * @param cardNum, cve
     * @return
     */
    public static boolean checkCVELength(String cardNum, String cve) {
    	boolean result = false;
    	if(TextUtil.isEmpty(cardNum) || TextUtil.isEmpty(cve)) {
    		return false;
    	}
    	
    	// Only prefixes 34 and 37 need four characters; every other number needs three. Length is
    	// counted in chars, so digits are not enforced.
    	if(cardNum.startsWith(CARD_PREFIX_AMERICAN_EXPRESS[0]) || cardNum.startsWith(CARD_PREFIX_AMERICAN_EXPRESS[1])){
    		if(cve.length() == 4) {
    			result = true;
    		}
    	}
    	else {
    		if(cve.length() == 3) {
    			result = true;
    		}
    	}
    	
    	return result;
    }
    
    /**
     * 验证卡号长度
     * @param cardNum
     * @return
     */
    public static boolean checkLength(String cardNum) {
    	boolean result = false;
    	
    	// The length includes any spaces, because the raw string is passed in; "4111 1111 1111
    	// 1111" is 19 chars and passes.
    	if(!TextUtil.isEmpty(cardNum) && (cardNum.length() >= 13 && cardNum.length() <= 19)) {
    		result = true;
    	}
    	
    	return result;
    }
    
    /**
     *
     * 初步校验信用卡信息 （只做信用卡信息初步验证，详细验证在服务端）
     * @param context
     * @param cardNum
     * @param validityDate
     * @param cvv
     * @return
     */
    public static boolean check(Context context, String cardNum, String validityDate, String cvv, String securityID, boolean isRequireSecurityID) {
    	boolean result = false;
    	String strYear,strMonth;
    	
    	// Only the first failure is reported, and the same card-number message is shown for Luhn
    	// and length failures.
    	if(!check(cardNum)) {
			//校验卡号是否有效
            OmegaErrorCounter.addInvalidCardNoCount();
            ToastHelper.showShortInfo(context, R.string.one_payment_credit_card_error_cardnumber);
        }
    	else if(!checkLength(cardNum)) {
			//校验卡号长度
            OmegaErrorCounter.addInvalidCardNoLengthCount();
            ToastHelper.showShortInfo(context, R.string.one_payment_credit_card_error_cardnumber);
        }
    	else if(!checkCardType(cardNum)) {
    		//校验卡类型是否有效
    	    ToastHelper.showShortInfo(context, R.string.one_payment_toast_invalid_card_type);
        }
    	else if(validityDate.length() == 4) {
    		// validityDate must be MMYY: "0927" gives month "09" and a year made of the
    		// one_payment_twenty string followed by "27".
    		strYear = context.getString(R.string.one_payment_twenty) + validityDate.substring(2,4);
    		strMonth = validityDate.substring(0,2);
    		// isMonth runs first, so isFutureDate only parses a month that is one of the twelve
    		// valid strings.
    		if(!isMonth(strMonth) || !isFutureDate(strYear, strMonth)) {
    			//检验卡是否已过期，即有效期
                OmegaErrorCounter.addInvalidDateCount();
                ToastHelper.showShortInfo(context, R.string.one_payment_credit_card_error_date);
            }
    		else if(!checkCVELength(cardNum, cvv)) {
    			//检验CVE长度
                OmegaErrorCounter.addInvalidCvvCount();
                ToastHelper.showShortInfo(context, R.string.one_payment_credit_card_error_safe_code);
            }
    		else if(!isRequireSecurityID || (!TextUtils.isEmpty(securityID) && securityID.length() == 14)) {
                //需要时校验证件号长度，不符合时不提示直接返回 false
                result = true;
            }
    	}
    	else {
    		//检验卡是否已过期，即有效期
            OmegaErrorCounter.addInvalidDateCount();
            // Any validityDate that is not exactly four characters long is reported as a date
            // error.
            ToastHelper.showShortInfo(context, R.string.one_payment_credit_card_error_date);
    	}
    	
    	// result is set only in the security-ID branch; a required securityID that is empty or not
    	// exactly 14 characters leaves it false, with no toast or counter.
    	return result;
    }
}
