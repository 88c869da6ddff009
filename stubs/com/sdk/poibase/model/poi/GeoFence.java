// Stands in for the POI base SDK's geofence of a reverse-geocode reply.
package com.sdk.poibase.model.poi;

public class GeoFence {
}
