/*
 * Chooses the base host for payment requests and keeps it in the mutable static ONLINE_URL.
 * ONLINE_URL starts as the production CN host and changes only when initUrl runs, so callers that
 * read it earlier get that default.
 */
package com.didi.sdk.payment.util;

import com.didi.hotpatch.Hack;
import com.didi.sdk.pay.base.PayCommonParamsUtil;

public class NetConstant {
	
	private static final int REGION_CN = 1;
	
	private static final int REGION_GLOBAL = 7;
	
	private static final String URL_CN = "https://checkout.example";
	
	private static final String URL_GLOBAL = "https://checkout-intl.example";
	
	private static final String TEST_URL_GLOBAL = "http://10.94.66.47:9050";
	
	private static final String TEST_URL_CN = "http://10.94.66.31:9050";

	/**
	 * A setting (system property) that points the pay calls at another host, e.g. this machine's.
	 */
	public static final String SERVER_URL_PROPERTY = "payment.server.url";
	
	public static String ONLINE_URL = URL_CN;

    public NetConstant() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }
	
    public static void initUrl() {
    	
    	boolean isTest = PayCommonParamsUtil.getInstance().isTestNow();

    	// 区域在构建时固定为国内
    	switch(REGION_CN) {
	    	// The switch is on the constant REGION_CN, so this case is the one taken; test mode
	    	// from PayCommonParamsUtil picks the test host.
	    	case REGION_CN:
	    		if(isTest) {
	    			ONLINE_URL = TEST_URL_CN;
	    		}
	    		else {
	    			ONLINE_URL = URL_CN;
	    		}
	    		break;
	    	case REGION_GLOBAL:
	    		if(isTest) {
	    			ONLINE_URL = TEST_URL_GLOBAL;
	    		}
	    		else {
	    			ONLINE_URL = URL_GLOBAL;
	    		}
	    		break;
    	}
    	// If the payment.server.url system property is set, it replaces the chosen host in both
    	// test and production mode.
    	ONLINE_URL = System.getProperty(SERVER_URL_PROPERTY, ONLINE_URL);
    }
}
