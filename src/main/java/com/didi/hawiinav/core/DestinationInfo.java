package com.didi.hawiinav.core;

/**
 * The destination or pass point the guidance is heading for: its index among the pass points (the
 * pass point count means the destination) and where on the route it is reached. EMPTY stands for
 * no target.
 */
public class DestinationInfo {

    public static final DestinationInfo EMPTY = new DestinationInfo();

    public int passPointIndex;
    public int offsetIndex;
    public int segmentIndex;
}
