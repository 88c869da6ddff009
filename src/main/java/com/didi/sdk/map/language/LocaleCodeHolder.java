/*
 * Process-wide holder of the current language code. A listener is registered and then queried on
 * every read, so the code always reflects whatever the listener reports at that moment.
 */
package com.didi.sdk.map.language;

import com.didi.one.login.globalization.LocaleCodeListener;

import com.didi.hotpatch.Hack;

/**
 * 当前语言code 的持有者
 *
 */
public class LocaleCodeHolder {
    /**
     * Lazy-holder idiom: the instance is created on the first getInstance call, and class
     * initialization runs only once even with concurrent callers.
     */
    private static final class InstanceHolder {
        private static final LocaleCodeHolder INSTANCE =
                new LocaleCodeHolder();

        private InstanceHolder() {
            if (Boolean.FALSE) {
                try {
                    System.out.println(Hack.class);
                } catch (Throwable e) {}
            }
        }
    }

    public static LocaleCodeHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LocaleCodeListener localeCodeListener;

    public LocaleCodeHolder() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    public void setCurrentLang(LocaleCodeListener localeCodeListener) {
        this.localeCodeListener = localeCodeListener;
    }

    public String getCurrentLang() {
        // Returns an empty string, not null, until a listener is set.
        return localeCodeListener != null ? localeCodeListener.getLocaleCode() : "";
    }
}
