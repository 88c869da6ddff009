package com.didi.app.nova.skeleton;

import android.os.Bundle;

/**
 * Builds a page from its class (public no-argument constructor) and gives it the arguments.
 */
public final class PageFactory {

    private PageFactory() {
    }

    public static <P extends Page> P newInstance(Class<P> pageClass, Bundle args) {
        try {
            P page = pageClass.newInstance();
            page.setArgs(args);
            return page;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create page " + pageClass.getName(), e);
        }
    }
}
