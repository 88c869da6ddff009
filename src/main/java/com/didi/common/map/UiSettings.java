/*
 * Passes gesture switches and the scroll query to the vendor's IUiSettingsDelegate. Each call
 * catches the checked MapNotExistApiException and hands it to MapExceptionHandler instead of
 * declaring it to the caller.
 */
package com.didi.common.map;

import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.throwable.MapNotExistApiException;

/**
 * Gesture switches of a map, forwarded to the vendor.
 */
public final class UiSettings {
    /**
     * Set once in the constructor and used by every method without a null check, so it must not be
     * null.
     */
    private final IUiSettingsDelegate delegate;

    public UiSettings(IUiSettingsDelegate delegate) {
        this.delegate = delegate;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        try {
            delegate.setAllGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        try {
            delegate.setRotateGesturesEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public void setTiltEnabled(boolean enabled) {
        try {
            delegate.setTiltEnabled(enabled);
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
        }
    }

    public boolean isScrollEnabled() {
        try {
            return delegate.isScrollEnabled();
        } catch (MapNotExistApiException e) {
            MapExceptionHandler.handleMapNotExistApiException(e);
            // When the handler returns normally, the query falls back to reporting scrolling as
            // off.
            return false;
        }
    }
}
