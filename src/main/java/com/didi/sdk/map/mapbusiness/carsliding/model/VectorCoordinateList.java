package com.didi.sdk.map.mapbusiness.carsliding.model;

import java.util.ArrayList;

/**
 * A car's positions in the order they were taken.
 */
public class VectorCoordinateList extends ArrayList<VectorCoordinate> {
}
