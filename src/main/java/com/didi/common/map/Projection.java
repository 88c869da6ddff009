/*
 * Wraps a vendor IProjectionDelegate to convert between LatLng and screen points, read the visible
 * region and compute meters per pixel. With no delegate, each method returns a placeholder: a zero
 * point, (0,0) coordinates or -1. When the vendor throws MapNotExistApiException, the exception
 * goes to MapExceptionHandler and the method returns null, or -1 for metersPerPixel.
 */
package com.didi.common.map;

import android.graphics.PointF;

import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.internal.MapExceptionHandler;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;

public final class Projection {

    private IProjectionDelegate delegate;

    public Projection(IProjectionDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 经纬度坐标转屏幕坐标
     * @param latLng 待转换的经纬度坐标
     * @return 转换后的屏幕坐标
     */
    public PointF toScreenLocation(LatLng latLng){
        if (delegate == null) {
            // A missing delegate gives a PointF at (0,0), while an unsupported call gives null, so
            // callers must check for both.
            return new PointF();
        } else {
            try {
                return delegate.toScreenLocation(latLng);
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleMapNotExistApiException(e);
                return null;
            }
        }
    }

    /**
     * 屏幕坐标转经纬度坐标
     * @param pointF 待转换的屏幕坐标
     * @return 转换后的经纬度坐标
     */
    public LatLng fromScreenLocation(PointF pointF){
        if (delegate == null) {
            // Without a delegate this returns (0,0), a real coordinate that callers cannot tell
            // apart from a genuine result.
            return new LatLng(0, 0);
        } else {
            try {
                return delegate.fromScreenLocation(pointF);
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleMapNotExistApiException(e);
                return null;
            }
        }
    }

    /**
     * 取得当前的可视区域
     * @return 当前的可视区域的四个包围点的经纬度
     */
    public VisibleRegion getVisibleRegion() {
        if (delegate == null) {
            // All four corners are (0,0), giving a degenerate region rather than null.
            return new VisibleRegion(new LatLng(0, 0),
                                     new LatLng(0, 0),
                                     new LatLng(0, 0),
                                     new LatLng(0, 0));
        } else {
            try {
                return delegate.getVisibleRegion();
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleMapNotExistApiException(e);
                return null;
            }
        }
    }

    /**
     * 计算指定地图缩放级别下1像素所对应的地理坐标之间的距离
     * @param zoomLevel 待比较的地图缩放级别
     * @return 距离（米）
     */
    public double metersPerPixel(double zoomLevel) {
        if (delegate != null) {
            try {
                return delegate.metersPerPixel(zoomLevel);
            } catch (MapNotExistApiException e) {
                MapExceptionHandler.handleMapNotExistApiException(e);
            }
        }

        // -1 marks both a missing delegate and a caught MapNotExistApiException, since the catch
        // block falls through to this line.
        return -1;
    }

}
