/*
 * UI settings delegate with no map controls behind it: each setter drops its values, and each
 * query returns false no matter what was set before. Nothing throws the declared
 * MapNotExistApiException, and the two logo methods declare no exception at all.
 */
package com.didi.common.map.adapter.emptymapadapter;

import android.widget.RelativeLayout;

import com.didi.common.map.internal.IUiSettingsDelegate;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.didi.hotpatch.Hack;

public class UiSettingsDelegate implements IUiSettingsDelegate {

    /**
     * The string argument is unused, and no state is kept between calls.
     */
    public UiSettingsDelegate(String str) {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void setCompassEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setCompassPadding(int i, int i1) throws MapNotExistApiException {

    }

    @Override
    public void setScaleViewEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setMyLocationButtonEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setLogoGravity(int i) throws MapNotExistApiException {

    }

    /**
     * All five integers are ignored, so the logo position never changes; the scale variant below
     * behaves the same way.
     */
    @Override
    public void setLogoGravityWithMargin(int i, int i1, int i2, int i3, int i4) throws MapNotExistApiException {

    }

    @Override
    public void setScaleGravity(int i) throws MapNotExistApiException {

    }

    @Override
    public void setScaleGravityWithMargin(int i, int i1, int i2, int i3, int i4) throws MapNotExistApiException {

    }

    /**
     * Returns false even after setZoomControlsEnabled(true), since the setter stores nothing.
     */
    @Override
    public boolean isZoomControlsEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setZoomControlsEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public boolean isZoomEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setZoomEnabled(boolean b) throws MapNotExistApiException {

    }

    /**
     * The zoom-from-center and touch flags have no getters here and no effect.
     */
    @Override
    public void setZoomFromCenterByDoubleClickEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setZoomFromCenterByGestureEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public void setTouchEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public boolean isScrollEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setScrollEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public boolean isTiltEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setTiltEnabled(boolean b) throws MapNotExistApiException {

    }

    @Override
    public boolean isRotateGesturesEnabled() throws MapNotExistApiException {
        return false;
    }

    @Override
    public void setRotateGesturesEnabled(boolean enabled) throws MapNotExistApiException {

    }

    /**
     * Does not cascade: after setAllGesturesEnabled(true), isZoomEnabled, isScrollEnabled,
     * isTiltEnabled and isRotateGesturesEnabled all still return false.
     */
    @Override
    public void setAllGesturesEnabled(boolean enabled) throws MapNotExistApiException {

    }

    /**
     * The layout params are neither applied nor retained, so this call leaves the caller's object
     * untouched.
     */
    @Override
    public void setGoogleLogoLocation(RelativeLayout.LayoutParams layoutParams) {

    }

    /**
     * Any visibility code, valid or not, is accepted and ignored.
     */
    @Override
    public void setGoogleLogoVisible(int visibility) {

    }
}
