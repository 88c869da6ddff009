/*
 * Shares one instance of each of the seven specs as public static fields, so that screens can
 * pass, for example, AbnormalSpecs.netError to AbnormalView.setSpec. The fields are not final, so
 * assigning one replaces it for every later reader.
 */
package com.didi.soda.customer.widget.abnormal.spec;

import com.didi.soda.customer.widget.abnormal.spec.impl.AreaUnavailableSpec;
import com.didi.soda.customer.widget.abnormal.spec.impl.CartEmptySpec;
import com.didi.soda.customer.widget.abnormal.spec.impl.ClassifyEmptySpec;
import com.didi.soda.customer.widget.abnormal.spec.impl.LoadingSpec;
import com.didi.soda.customer.widget.abnormal.spec.impl.NetErrorSpec;
import com.didi.soda.customer.widget.abnormal.spec.impl.WebBadUrlSpec;
import com.didi.soda.customer.widget.abnormal.spec.impl.WebTimeoutSpec;

/**
 * 各种页面常用的场景类
 *
 */

public class AbnormalSpecs {

    public static AbnormalSpec classifyEmpty = new ClassifyEmptySpec();

    public static AbnormalSpec cartEmpty = new CartEmptySpec();

    public static AbnormalSpec netError = new NetErrorSpec();

    public static AbnormalSpec loading = new LoadingSpec();

    public static AbnormalSpec areaUnavailable = new AreaUnavailableSpec();

    public static AbnormalSpec webBadUrl = new WebBadUrlSpec();

    public static AbnormalSpec webTimeout = new WebTimeoutSpec();

    /**
     * The private constructor keeps this a holder of static fields only.
     */
    private AbnormalSpecs() {

    }
}
