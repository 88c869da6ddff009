package com.didi.sdk.map.mapbusiness.carsliding.model;

/**
 * A car on the map, known by its id, with its latest positions.
 */
public class Driver {
    private final String id;
    private VectorCoordinateList vectorCoordinateList;

    public Driver(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public VectorCoordinateList getVectorCoordinateList() {
        return vectorCoordinateList;
    }

    public void setVectorCoordinateList(VectorCoordinateList list) {
        this.vectorCoordinateList = list;
    }
}
