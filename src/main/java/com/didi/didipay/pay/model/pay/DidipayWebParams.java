/*
 * Serializable holder that pairs a ticket, a page type, a URL and extra display pairs for a web
 * page.
 */
package com.didi.didipay.pay.model.pay;

import java.io.Serializable;
import java.util.Map;

public class DidipayWebParams implements Serializable {
    public String ticket;
    public PageType pageType;
    /**
     *页面展示额外信息
     */
    public Map<String,String> extInfo;
    public String url;
}
