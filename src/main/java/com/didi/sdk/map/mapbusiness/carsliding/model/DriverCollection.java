package com.didi.sdk.map.mapbusiness.carsliding.model;

import java.util.ArrayList;

/**
 * The cars to show in one update.
 */
public class DriverCollection extends ArrayList<Driver> {
}
