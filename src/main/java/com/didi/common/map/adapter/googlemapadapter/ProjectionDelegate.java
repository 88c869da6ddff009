/*
 * Converts between common LatLng/PointF values and screen pixels using the Google map's
 * Projection. Each call fetches the Projection again, so results follow the camera at call time.
 * metersPerPixel estimates scale from the visible region's top edge divided by the screen width.
 */
package com.didi.common.map.adapter.googlemapadapter;

import android.content.Context;
import android.graphics.PointF;

import com.didi.common.map.adapter.googlemapadapter.converter.Converter;
import com.didi.common.map.internal.IProjectionDelegate;
import com.didi.common.map.model.LatLng;
import com.didi.common.map.model.VisibleRegion;
import com.didi.common.map.model.throwable.MapNotExistApiException;
import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.SphericalUtil;

/**
 * The google map projection<br/>
 * used for changing between geographic coordinate and screen pixel coordinate
 */
public class ProjectionDelegate implements IProjectionDelegate {
	private GoogleMap googleMap;
	private Context context;
	
	public ProjectionDelegate(GoogleMap googleMap) {
		this.googleMap = googleMap;
	}

	public ProjectionDelegate(GoogleMap googleMap, Context context) {
		this.googleMap = googleMap;
		this.context = context;
	}
	
	@Override
	public PointF toScreenLocation(LatLng latLng) throws MapNotExistApiException {
		return Converter.convertToPointF(googleMap.getProjection().toScreenLocation(Converter.convertToGoogleLatLng(latLng)));
	}

	@Override
	public LatLng fromScreenLocation(PointF point) throws MapNotExistApiException {
		return Converter.convertFromGoogleLatLng(googleMap.getProjection().fromScreenLocation(Converter.convertToPoint(point)));
	}

	@Override
	public VisibleRegion getVisibleRegion() {
		return Converter.fromGoogleVisibleRegion(googleMap.getProjection().getVisibleRegion());
	}

	/**
	 * Returns -1 when there is no map. Without a Context it falls back to a 1080-pixel width. It
	 * divides the great-circle distance between the far-left and far-right corners by that width,
	 * so a 2160 m top edge on a 1080-pixel screen gives 2.0. The latitude argument is not used.
	 */
	@Override
	public double metersPerPixel(double latitude) {
		if(googleMap == null){
			return -1;
		}
		int screenWidth = 1080;
		if (context != null ){
			screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		com.google.android.gms.maps.model.VisibleRegion visibleRegion = googleMap.getProjection().getVisibleRegion();
		return SphericalUtil.computeDistanceBetween(new com.google.android.gms.maps.model.LatLng(visibleRegion.farLeft.latitude, visibleRegion.farLeft.longitude),new com.google.android.gms.maps.model.LatLng(visibleRegion.farRight.latitude, visibleRegion.farRight.longitude)) / screenWidth;


	}

}
