// Stand-in for the native route-guidance engine's SWIG display item kind enum (com.didi.hawiinav.swig): what a guidance display item is.
package com.didi.hawiinav.swig;

public enum RGDIKindEnum {
    RGDIKind_None, RGDIKind_Intersection, RGDIKind_Destination, RGDIKind_Marker, RGDIKind_Camera, RGDIKind_Hint,
    RGDIKind_EnlargeMap, RGDIKind_Lane
}
