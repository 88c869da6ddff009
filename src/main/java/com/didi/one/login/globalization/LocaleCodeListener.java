/*
 * Supplies the locale code; an empty or null result leaves the language unset.
 */
package com.didi.one.login.globalization;

public interface LocaleCodeListener {
    String getLocaleCode();
}
