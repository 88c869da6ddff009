/*
 * Response fields for the add-card page's notice text, safety tips and OCR switches, given as
 * integer flags and strings.
 */
package com.didi.payment.creditcard.china.model.bean;

import com.didi.payment.base.net.PayBaseResponse;

public class SignConfig extends PayBaseResponse
{
    //提示信息
    public String notice_msg;
    //ocr开关
    public int ocr_flag;
    //是否调用证件OCR识别
    public int ocr_verify_flag;
    //安全提示信息
    public String safe_tips;
    //证件OCR识别名字
    public String validator_name;
}
