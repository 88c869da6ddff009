/*
 * Keeps static width and height scale factors derived from screen density, relative to 320 and 480
 * baselines, and resizes bitmaps by them. It also sends analytics events through Omega with a
 * fixed platform field.
 */
package com.didi.hawiinav.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.didi.hotpatch.Hack;
import com.didichuxing.omega.sdk.Omega;

import java.util.HashMap;

public class ScaleUtils {
	
	private static float widthScale = 1f;
	private static float heightScale = 1f;

	static {
		if (Boolean.FALSE) {
			try {
				System.out.println(Hack.class);
			} catch (Throwable e) {}
		}
	}
	
	/**
	 * Both factors use densityDpi, and each is computed only while it still equals 1f. At 480 dpi,
	 * widthScale becomes 0.667 and heightScale 1.0, so heightScale is recomputed on every call.
	 */
	public static void initScale(Context context) {
		if (widthScale == 1f) {
			float widthPixels = context.getResources().getDisplayMetrics().densityDpi;
			widthScale = 320f / widthPixels;
		}
		if (heightScale == 1f) {
			float heightPixels = context.getResources().getDisplayMetrics().densityDpi;
			heightScale = 480f / heightPixels;
		}
	}
	
	/**
	 * Divides both dimensions by widthScale and returns a new bitmap. For example, 90×60 with
	 * widthScale 0.667 becomes 135×90. Zero-sized or null bitmaps are returned unchanged.
	 */
	public static Bitmap scaleByWidth(Bitmap bitmap) {
		if ( bitmap != null && widthScale != 1f && bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ) {
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			width = width / widthScale;
			height = height / widthScale;
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, true);
		}
		return bitmap;
	}
	
	/**
	 * Same as scaleByWidth but with heightScale and no size check. For example, 90×60 with
	 * heightScale 1.5 becomes 60×40.
	 */
	public static Bitmap scaleByHeight(Bitmap bitmap) {
		if ( bitmap != null && heightScale != 1f) {
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			width = width / heightScale;
			height = height / heightScale;
			bitmap = Bitmap.createScaledBitmap(bitmap, (int)width, (int)height, true);
		}
		return bitmap;
	}

	/**
	 * A null eventName falls back to "HAWII_PARAMS_OP". A null mapName sends nothing, and a null
	 * mapDetail is simply omitted. Both Exception and Error are caught, so tracking failures do
	 * not reach the caller.
	 */
	public static void trackEvent(String eventName,String mapName,String mapDetail) {
		if(eventName == null){
			eventName = "HAWII_PARAMS_OP";
		}
		if(eventName == null || mapName == null){
			return ;
		}
		try {
			HashMap<String, Object> omegaMap=new HashMap<String, Object>();
			if(mapName!=null){
				omegaMap.put("map_name", mapName);
			}
			if(mapDetail!=null){
				omegaMap.put("map_detail", mapDetail);
			}
			omegaMap.put("platform", "Android");
			Omega.trackEvent(eventName,omegaMap);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
	}
}
