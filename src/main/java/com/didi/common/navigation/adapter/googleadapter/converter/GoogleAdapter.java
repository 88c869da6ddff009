/*
 * Converts values between the app's own map and navigation models and the Google Maps SDK and
 * Google navigation types, each through a stateless static method. Every converter turns null
 * input into null output, except convertToGoogleNavLogger, which always returns a wrapper. The
 * list converters call the single-point converters once per element, and
 * convertToCommonMarkOptions uses convertLatlngToCommon for the marker position. No state is
 * shared, so the methods can be called in any order.
 */
package com.didi.common.navigation.adapter.googleadapter.converter;

import com.didi.common.map.model.MarkerOptions;
import com.didi.common.navigation.callback.NavLogger;
import com.didi.common.navigation.data.DriverProperty;
import com.didi.common.navigation.data.GpsLocation;
import com.didi.hotpatch.Hack;
import com.didi.map.google.model.DriverNavType;
import com.didi.map.google.model.GoogleDriverProperty;
import com.didi.map.google.model.GoogleGpsLocation;
import com.didi.map.google.GoogleNavLogger;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.didi.common.map.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class GoogleAdapter {

    public GoogleAdapter() {
        if (Boolean.FALSE) {
            try {
                System.out.println(Hack.class);
            } catch (Throwable e) {}
        }
    }

    /**
     * Copies latitude and longitude into a new Google LatLng; a null point returns null instead of
     * throwing, which lets the list converter keep null entries.
     */
    public static com.google.android.gms.maps.model.LatLng convertLatlngToGms(LatLng latLng){
        com.google.android.gms.maps.model.LatLng gmsLatLng;
        if(latLng == null){
            gmsLatLng = null;
        }else {
            gmsLatLng = new com.google.android.gms.maps.model.LatLng(latLng.latitude,latLng.longitude);
        }
        return gmsLatLng;
    }

    public static LatLng convertLatlngToCommon(com.google.android.gms.maps.model.LatLng latLng){
        LatLng commonLatLng;
        if(latLng == null){
            commonLatLng = null;
        }else {
            commonLatLng = new LatLng(latLng.latitude,latLng.longitude);
        }
        return commonLatLng;
    }

    /**
     * Copies the eight shared fields one by one into a new object; the source's isCache and
     * localTime are not carried over.
     */
    public static GoogleGpsLocation convertToGoogleGpsLocation(GpsLocation gpsLocation){
        GoogleGpsLocation googleGps;
        if(gpsLocation == null){
            googleGps = null;
        }else {
            googleGps = new GoogleGpsLocation();
            googleGps.latitude = gpsLocation.latitude;
            googleGps.longitude = gpsLocation.longitude;
            googleGps.direction = gpsLocation.direction;
            googleGps.accuracy = gpsLocation.accuracy;
            googleGps.altitude = gpsLocation.altitude;
            googleGps.velocity = gpsLocation.velocity;
            googleGps.time = gpsLocation.time;
            googleGps.provider = gpsLocation.provider;
        }
        return googleGps;
    }

    /**
     * Only a null descriptor returns null early; otherwise its bitmap goes to
     * BitmapDescriptorFactory.fromBitmap unchanged.
     */
    public static BitmapDescriptor convertToGoogleBitmapDescriptor(com.didi.common.map.model.BitmapDescriptor bitmapDescriptor){
        BitmapDescriptor gmsBitmapDecr;
        if(bitmapDescriptor == null){
            gmsBitmapDecr = null;
        }else {
            gmsBitmapDecr = BitmapDescriptorFactory.fromBitmap(bitmapDescriptor.getBitmap());
        }
        return gmsBitmapDecr;
    }

    /**
     * Copies the four identity fields into a new Google property object, and null input gives
     * null.
     */
    public static GoogleDriverProperty convertToGoogleDriverProperty(DriverProperty driverProperty){
        GoogleDriverProperty driverProp;
        if(driverProperty == null){
            driverProp = null;
        }else {
            driverProp = new GoogleDriverProperty();
            driverProp.driverId = driverProperty.driverId;
            driverProp.driverPhoneNumber = driverProperty.driverPhoneNumber;
            driverProp.driverTicket = driverProperty.driverTicket;
            driverProp.traverId = driverProperty.traverId;
        }
        return driverProp;
    }

    /**
     * Matches on the toString text of each constant rather than on identity, because the two types
     * come from different packages; for example, input whose text is AMAP_THIRD yields
     * DriverNavType.AMAP_THIRD. Null input, or text that matches no branch, returns null.
     */
    public static DriverNavType convertToGoogleDriverNavType(com.didi.common.navigation.data.DriverNavType driverNavType){
        DriverNavType googleDriverNavType = null;
        if(driverNavType != null){
            if(driverNavType.toString().equals(DriverNavType.AMAP_NATIVE.toString())){
                googleDriverNavType = DriverNavType.AMAP_NATIVE;
            }else if(driverNavType.toString().equals(DriverNavType.AMAP_THIRD.toString())){
                googleDriverNavType = DriverNavType.AMAP_THIRD;
            }else if(driverNavType.toString().equals(DriverNavType.BAIDU_THIRD.toString())){
                googleDriverNavType = DriverNavType.BAIDU_THIRD;
            }else if(driverNavType.toString().equals(DriverNavType.SOSO_NATIVE.toString())){
                googleDriverNavType = DriverNavType.SOSO_NATIVE;
            }else if(driverNavType.toString().equals(DriverNavType.SOSO_THIRD.toString())){
                googleDriverNavType = DriverNavType.SOSO_THIRD;
            }else if(driverNavType.toString().equals(DriverNavType.GOOGLE_NATIVE.toString())){
                googleDriverNavType = DriverNavType.SOSO_NATIVE;
            }else if(driverNavType.toString().equals(DriverNavType.GOOGLE_THIRD.toString())){
                googleDriverNavType = DriverNavType.SOSO_THIRD;
            }
        }
        return  googleDriverNavType;
    }

    /**
     * Builds a new ArrayList in the same order and of the same size, converting one point per
     * input; a null element becomes a null entry, so [A, null] gives [A', null].
     */
    public static List<com.google.android.gms.maps.model.LatLng> convertToGoogleLatlngList(List<LatLng> latLngList){
        List<com.google.android.gms.maps.model.LatLng> gmsLatlngList;
        if(latLngList == null){
            gmsLatlngList = null;
        }else {
            gmsLatlngList = new ArrayList<com.google.android.gms.maps.model.LatLng>();
            for(LatLng commonLatlng : latLngList){
                gmsLatlngList.add(convertLatlngToGms(commonLatlng));
            }
        }
        return gmsLatlngList;
    }


    /**
     * Copies alpha, anchor (u, v), draggable, flat and position from the Google options, but takes
     * the icon from the separate icon argument rather than from the Google options. Null Google
     * options return null, and a null position converts to a null position.
     */
    public static MarkerOptions convertToCommonMarkOptions(com.google.android.gms.maps.model.MarkerOptions googleMeMarkerOpts, com.didi.common.map.model.BitmapDescriptor icon){

        MarkerOptions commonMeMarkerOpts;
        if(googleMeMarkerOpts == null){
            commonMeMarkerOpts = null;
        }else {
            commonMeMarkerOpts = new MarkerOptions();
            commonMeMarkerOpts.icon(icon).alpha(googleMeMarkerOpts.getAlpha()).anchor(googleMeMarkerOpts.getAnchorU(),googleMeMarkerOpts.getAnchorV()).draggable(googleMeMarkerOpts.isDraggable()).
                    flat(googleMeMarkerOpts.isFlat()).position(GoogleAdapter.convertLatlngToCommon(googleMeMarkerOpts.getPosition()));
        }
        return commonMeMarkerOpts;
    }

    /**
     * Mirror of convertToGoogleLatlngList: a new list in the same order, with null elements kept
     * as null.
     */
    public static List<LatLng> convertToCommonLatlngList(List<com.google.android.gms.maps.model.LatLng> gmsLatlngList){
        List<LatLng> latLngList;
        if(gmsLatlngList == null){
            latLngList = null;
        }else {
            latLngList = new ArrayList<LatLng>();
            for(com.google.android.gms.maps.model.LatLng gmsLatlng : gmsLatlngList){
                latLngList.add(convertLatlngToCommon(gmsLatlng));
            }
        }
        return latLngList;
    }

    /**
     * Wraps the given logger in an anonymous GoogleNavLogger that passes each onLog(level, msg)
     * straight through; with a null logger the wrapper is still returned and every message is
     * dropped.
     */
    public static GoogleNavLogger convertToGoogleNavLogger(final NavLogger navLoger){
        GoogleNavLogger googleNavLogger = new GoogleNavLogger() {
            {
                if (Boolean.FALSE) {
                    try {
                        System.out.println(Hack.class);
                    } catch (Throwable e) {}
                }
            }

            @Override
            public void onLog(int level, String msg) {
               if(navLoger != null){
                   navLoger.onLog(level,msg);
               }
            }
        };
        return googleNavLogger;
    }

}
