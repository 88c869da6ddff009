// Stand-in for the native map engine's route-name section (com.didi.map.base): the road name (zero-terminated
// UTF-16, as the engine takes it) over the route's points startNum..endNum, and the label type.
package com.didi.map.base;

import java.nio.charset.StandardCharsets;

public class RouteSectionWithName {

    public byte[] roadName;
    public int startNum;
    public int endNum;
    public int type;

    @Override
    public String toString() {
        String name = roadName == null ? "" : new String(roadName, StandardCharsets.UTF_16LE).replace("\u0000", "");
        return "RouteSectionWithName{roadName=" + name + ", startNum=" + startNum + ", endNum=" + endNum + ", type=" + type + "}";
    }
}
