/*
 * Common contract for turning a raw phone string into display form.
 */
package com.didi.one.login.utils.phoneformat;

public interface PhoneFormat {
    public String format(String phone);
}
